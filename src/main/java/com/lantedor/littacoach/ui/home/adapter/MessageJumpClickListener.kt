/*
 * Click handler for confirmed appointments: opens the message's jump target using its id, jump
 * type and path, then tracks the tap.
 */
package com.lantedor.littacoach.ui.home.adapter

import android.view.View
import com.lantedor.littacoach.model.response.HomeMessage
import com.lantedor.littacoach.utils.AppNavigator
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class MessageJumpClickListener(private val bean: HomeMessage) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Runs even when jumpInfoModel is null, passing null type and path.
        AppNavigator.messageRouterJump(bean.id, bean.jumpInfoModel?.type, bean.jumpInfoModel?.path)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
