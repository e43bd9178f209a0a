/*
 * Receives the time picked on the wheel picker and formats it as 24-hour hours and minutes. It
 * then shows that text in the label and stores it on the day as its reminder time.
 */
package com.lantedor.live2.widget

import android.widget.TextView
import com.lantedor.live2.bean.TrainingDay
import com.lantedor.widget.wheelview.TimePickerView
import com.lantedor.widget.wheelview.WheelDateUtils
import java.util.Date

internal class TimeSelectListener(private val resultView: TextView, private val bean: TrainingDay) : TimePickerView.OnTimeSelectListener {
    override fun onTimeSelect(date: Date) {
        val time = WheelDateUtils.DateFormatter.formatDate(date, "HH:mm")
        resultView.text = time
        bean.remindTime = time
    }
}
