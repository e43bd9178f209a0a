/*
 * Forwards a tap on a pending appointment row to the adapter's onClickListener with the row's
 * message, then reports the click to the Sensors Data analytics SDK.
 */
package com.lantedor.littacoach.ui.home.adapter

import android.view.View
import com.lantedor.littacoach.model.response.HomeMessage
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class AppointmentClickListener(private val adapter: HomeMessageAdapter, private val bean: HomeMessage) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Reads the adapter's listener at click time, so a listener set after binding still
        // receives the click; nothing happens if it is null.
        adapter.onClickListener?.onAppointmentClick(bean)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
