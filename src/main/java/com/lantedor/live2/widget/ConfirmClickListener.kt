/*
 * Writes the editor's choice into its TrainingDay bean in place when confirm is clicked, then
 * calls onConfirm and hides the editor.
 */
package com.lantedor.live2.widget

import android.text.TextUtils
import android.view.View

internal class ConfirmClickListener(private val weekPlanSetView: WeekPlanSetView): View.OnClickListener {
    override fun onClick(view: View?) {
        weekPlanSetView.customWeekPlanBean?.status = true
        // Content "1" copies the chosen mode's id, desc and otherDesc into the bean; with no mode
        // chosen, these become null.
        if (TextUtils.equals(weekPlanSetView.selectedTrainContent, "1")) {
            weekPlanSetView.customWeekPlanBean?.isGuidClass = false
            weekPlanSetView.customWeekPlanBean?.selectedTrainingModeType = "1"
            weekPlanSetView.customWeekPlanBean?.modeName = weekPlanSetView.selectedTrainMode?.desc
            weekPlanSetView.customWeekPlanBean?.selectedTrainingMode = weekPlanSetView.selectedTrainMode?.id
            weekPlanSetView.customWeekPlanBean?.classDuration = weekPlanSetView.selectedTrainMode?.otherDesc
        } else {
            // Only the guided flag and label change here, so earlier mode fields stay in the bean.
            weekPlanSetView.customWeekPlanBean?.isGuidClass = true
            weekPlanSetView.customWeekPlanBean?.modeName = "指导课"

        }
        weekPlanSetView.onConfirm?.onConfirm()
        weekPlanSetView.visibility = View.GONE
    }
}
