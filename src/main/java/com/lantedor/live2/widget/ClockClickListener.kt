/*
 * Click handler for a day's clock row. It asks the owning WeekPlanView to open the time picker for
 * that day and write the result into the given label.
 */
package com.lantedor.live2.widget

import android.view.View
import android.widget.TextView
import com.lantedor.live2.bean.TrainingDay

internal class ClockClickListener(private val tvWeekPlanClock: TextView, private val day: TrainingDay, private val weekPlanView: WeekPlanView) : View.OnClickListener {
    override fun onClick(v: View?) {
        weekPlanView.showTimeSelectorDialog(tvWeekPlanClock, day)
    }
}
