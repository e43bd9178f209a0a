/*
 * Reports each click on its view to the Sensors Data auto-track helper and does nothing else; as a
 * stateless object, one instance can serve any number of views.
 */
package com.lantedor.littacoach.ui.course.takesame.adapter

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal object AutoTrackClickListener : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
