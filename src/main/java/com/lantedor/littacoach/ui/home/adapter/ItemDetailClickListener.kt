/*
 * Click handler for non-appointment rows: opens the message's jump target only when the row was
 * bound with a non-empty path, and always tracks the tap.
 */
package com.lantedor.littacoach.ui.home.adapter

import android.view.View
import com.lantedor.littacoach.model.response.HomeMessage
import com.lantedor.littacoach.utils.AppNavigator
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ItemDetailClickListener(private val hasDetail: Boolean, private val bean: HomeMessage) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // hasDetail is fixed at bind time from the jump path, so a row without one does nothing
        // but track.
        if (hasDetail) {
            AppNavigator.messageRouterJump(bean.id, bean.jumpInfoModel?.type, bean.jumpInfoModel?.path)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
