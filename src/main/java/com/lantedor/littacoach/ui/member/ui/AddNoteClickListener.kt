/*
 * Handles a tap on the add-note view: if the callback still holds its fragment, it opens the
 * add-note screen for that fragment's member ID, then reports the click to Sensors Data.
 */
package com.lantedor.littacoach.ui.member.ui

import android.view.View
import com.lantedor.littacoach.utils.AppNavigator
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 详细资料备注点击事件
 */
internal class AddNoteClickListener(private val callback: ProfileInfoCallback?) : View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        callback?.fragment?.let {
            AppNavigator.toAddMemberNoteActivity(
                    it.activity, it.mMemberUserId)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
