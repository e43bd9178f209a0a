/*
 * Writes the picked time back into the bound TextView as HH:mm text. This is the same pattern
 * showTimeSelectorDialog uses to read the starting time.
 */
package com.lantedor.live2.widget.impl

import android.widget.TextView
import com.lantedor.widget.wheelview.TimePickerView
import com.lantedor.widget.wheelview.DateFormatter
import java.util.Date

class TimeSelectListener(private val resultView: TextView) : TimePickerView.OnTimeSelectListener {

    override fun onTimeSelect(date: Date) {
        resultView.text = DateFormatter.formatDate(date,"HH:mm")
    }
}
