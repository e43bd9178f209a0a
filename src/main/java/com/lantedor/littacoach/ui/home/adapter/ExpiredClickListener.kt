/*
 * Click handler for expired appointment rows: the tap only reaches analytics tracking, with no
 * navigation or callback.
 */
package com.lantedor.littacoach.ui.home.adapter

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * A stateless singleton, so every expired row shares this one instance.
 */
object ExpiredClickListener : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
