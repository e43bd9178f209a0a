/*
 * Click handler for CountDownView's delete control: it cancels the countdown, then reports the
 * click to the SensorsData auto-track helper.
 */
package com.lantedor.live.widget

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class DeleteClickListener(private val countDownView: CountDownView) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        countDownView.cancel()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
