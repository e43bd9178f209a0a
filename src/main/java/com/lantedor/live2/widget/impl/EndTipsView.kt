/*
 * Shows a title and a content line from one inflated layout, both filled by setEndTips.
 */
package com.lantedor.live2.widget.impl

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import com.lantedor.live.R

/**
 * @Description:结束提示View
 */
class EndTipsView : RelativeLayout {

    private val TAG = "EndTipsView"

    constructor(context: Context?) : super(context) {
        inflate(context, R.layout.view_end_tips, this)
    }

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.view_end_tips, this)
    }

    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_end_tips, this)
    }

    fun setEndTips(title: String?, content: String?) {
        // Null maps to an empty string, so each call overwrites both fields and clears text left
        // by an earlier call instead of keeping it.
        findViewById<TextView>(R.id.tvEndTipsTitle).text = title ?: ""
        findViewById<TextView>(R.id.tvEndTipsContent).text = content ?: ""
    }

}
