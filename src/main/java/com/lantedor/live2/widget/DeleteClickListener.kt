/*
 * Click handler that passes its day to WeekPlanView.doDelete, which clears that day and redraws
 * the rows.
 */
package com.lantedor.live2.widget

import android.view.View
import com.lantedor.live2.bean.TrainingDay

internal class DeleteClickListener(private val day: TrainingDay, private val weekPlanView: WeekPlanView) : View.OnClickListener {
    override fun onClick(v: View?) {
        weekPlanView.doDelete(day)
    }
}
