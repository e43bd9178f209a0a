/*
 * Click handler that finds the WeekPlanSetView inside the given WeekPlanView and shows it for the
 * clicked day, so that day can be edited there.
 */
package com.lantedor.live2.widget

import android.view.View
import com.lantedor.live.R
import com.lantedor.live2.bean.TrainingDay

internal class ItemClickListener(private val day: TrainingDay, private val weekPlanView: WeekPlanView) : View.OnClickListener {
    override fun onClick(v: View?) {
        weekPlanView.findViewById<WeekPlanSetView>(R.id.weekPlanSetView).show(day)
    }
}
