/*
 * Click handler for appointment rows whose status is none of the known values: the tap is tracked
 * and nothing else happens.
 */
package com.lantedor.littacoach.ui.home.adapter

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * A stateless singleton shared by every such row.
 */
object FallbackClickListener : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
