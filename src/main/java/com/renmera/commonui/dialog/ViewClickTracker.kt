/*
 * Forwards each click it receives to the Sensors Data auto-track helper for analytics reporting.
 */
package com.renmera.commonui.dialog

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal object ViewClickTracker : View.OnClickListener {
    override fun onClick(v: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
