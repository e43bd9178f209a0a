/*
 * Lists help lines passed in the "helpList" string-array extra. Each entry gets its own TextView
 * with a small drawable bullet in front. onCreate sets the layout before initData runs, so
 * ll_content can be found.
 */
package com.lantedor.littacoach.ui.course

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.view.CenteredImageSpan
import com.lantedor.live.task.ViewUtils

import java.util.Objects

class AppointmentCourseHelpActivity : LantedorBaseActivity() {

    private fun initData() {
        setTitleWithStatusBar("核销权益说明", false)
        val intent = intent
        // If the extra is missing, list is null and the container stays empty.
        val list = intent?.getStringArrayListExtra(
            "helpList")
        findViewById<LinearLayout>(R.id.ll_content).removeAllViews()
        list?.let {
            val size = list.size
            for (i in 0 until size) {
                val textView = TextView(this)
                textView.setTextColor(getColor(R.color.color_333333))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                textView.gravity = Gravity.CENTER_VERTICAL
                // A spacing multiplier of 1.2 gives entries that wrap some room between their
                // lines.
                textView.setLineSpacing(0f, 1.2f)
                textView.setPadding(0, ViewUtils.dpToPx(20f), 0, 0)
                val ss = SpannableStringBuilder()
                // This single space is a placeholder that the image span covers at index 0 to 1.
                ss.append(" ")
                val drawable = Objects.requireNonNull(ContextCompat.getDrawable(
                    this, R.drawable.bg_1890ff_r5_oval))
                drawable?.let {
                    // The bounds are set to the drawable's intrinsic size because the span draws
                    // the drawable at its bounds.
                    it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                }
                val centeredImageSpan = drawable?.let {
                    CenteredImageSpan(it)
                }
                // The span covers only the placeholder. The two spaces appended next keep the
                // bullet apart from the entry text.
                ss.setSpan(centeredImageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                ss.append("  ")
                ss.append(it[i])
                textView.text = ss
                findViewById<LinearLayout>(R.id.ll_content).addView(textView)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appointment_course_help)
        initData()

    }
}
