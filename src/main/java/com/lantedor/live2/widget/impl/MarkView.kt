/*
 * Presents a three-choice rating with scores "1", "5" and "10" as radio buttons and reports the
 * chosen score to a listener. A tap goes through onClick to checkBtn, which checks exactly one
 * button, leaves a label only on the chosen one and, if needCallback is set, calls onMarked.
 * setMarkedValue resets every button to unchecked with all three labels shown, and it is the only
 * place needCallback becomes true, so it must be called once before taps notify the listener.
 * hasMarked reads the checked states directly from the buttons.
 */
package com.lantedor.live2.widget.impl

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RelativeLayout
import com.lantedor.live.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * @Description: 评分通用视图
 */
class MarkView : RelativeLayout, View.OnClickListener {

    /**
     * A fun interface, so callers can assign a lambda taking the score string.
     */
    fun interface MarkedListener {
        fun onMarked(score: String?)
    }

    var markedListener: MarkedListener? = null

    private val TAG = "MarkView"
    val SCORE_BAD = "1"
    val SCORE_MID = "5"
    val SCORE_GOOD = "10"
    /**
     * Starts false, so no tap triggers onMarked until setMarkedValue has run; setMarkedValue holds
     * it false during its own reset.
     */
    private var needCallback = false

    constructor(context: Context?) : super(context) {
        inflate(context, R.layout.view_mark, this)
        findViewById<RadioButton>(R.id.rbMarkBad).setOnClickListener(this)
        findViewById<RadioButton>(R.id.rbMarkMid).setOnClickListener(this)
        findViewById<RadioButton>(R.id.rbMarkGood).setOnClickListener(this)
    }

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.view_mark, this)
        findViewById<RadioButton>(R.id.rbMarkBad).setOnClickListener(this)
        findViewById<RadioButton>(R.id.rbMarkMid).setOnClickListener(this)
        findViewById<RadioButton>(R.id.rbMarkGood).setOnClickListener(this)
    }

    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_mark, this)
        findViewById<RadioButton>(R.id.rbMarkBad).setOnClickListener(this)
        findViewById<RadioButton>(R.id.rbMarkMid).setOnClickListener(this)
        findViewById<RadioButton>(R.id.rbMarkGood).setOnClickListener(this)
    }

    /**
     * 设置checkbox与监听
     */
    private fun checkBtn(score: String?) {
        // Each matching branch sets all three checked states explicitly and blanks the labels of
        // the two unchosen buttons; for example "5" leaves only the middle button checked and
        // labelled.
        if (score == SCORE_BAD) {
            findViewById<RadioButton>(R.id.rbMarkBad).isChecked = true
            findViewById<RadioButton>(R.id.rbMarkMid).isChecked = false
            findViewById<RadioButton>(R.id.rbMarkGood).isChecked = false
            findViewById<RadioButton>(R.id.rbMarkBad).text = "差"
            findViewById<RadioButton>(R.id.rbMarkMid).text = ""
            findViewById<RadioButton>(R.id.rbMarkGood).text = ""
            Log.i(TAG, "onCheckedChanged: 差")
            if (needCallback) {
                markedListener?.onMarked(SCORE_BAD)
            }
        } else if (score == SCORE_MID) {
            findViewById<RadioButton>(R.id.rbMarkBad).isChecked = false
            findViewById<RadioButton>(R.id.rbMarkMid).isChecked = true
            findViewById<RadioButton>(R.id.rbMarkGood).isChecked = false
            findViewById<RadioButton>(R.id.rbMarkBad).text = ""
            findViewById<RadioButton>(R.id.rbMarkMid).text = "中"
            findViewById<RadioButton>(R.id.rbMarkGood).text = ""
            Log.i(TAG, "onCheckedChanged: 中")
            if (needCallback) {
                markedListener?.onMarked(SCORE_MID)
            }
        } else if (score == SCORE_GOOD) {
            findViewById<RadioButton>(R.id.rbMarkBad).isChecked = false
            findViewById<RadioButton>(R.id.rbMarkMid).isChecked = false
            findViewById<RadioButton>(R.id.rbMarkGood).isChecked = true
            findViewById<RadioButton>(R.id.rbMarkBad).text = ""
            findViewById<RadioButton>(R.id.rbMarkMid).text = ""
            findViewById<RadioButton>(R.id.rbMarkGood).text = "好"
            Log.i(TAG, "onCheckedChanged: 好")
            if (needCallback) {
                markedListener?.onMarked(SCORE_GOOD)
            }
        } else {
            // Any other score, null included, unchecks all three and restores every label; no
            // callback fires on this path.
            findViewById<RadioButton>(R.id.rbMarkBad).isChecked = false
            findViewById<RadioButton>(R.id.rbMarkMid).isChecked = false
            findViewById<RadioButton>(R.id.rbMarkGood).isChecked = false
            findViewById<RadioButton>(R.id.rbMarkBad).text = "差"
            findViewById<RadioButton>(R.id.rbMarkMid).text = "中"
            findViewById<RadioButton>(R.id.rbMarkGood).text = "好"
        }
    }

    /**
     * False right after setMarkedValue, true after any tap on one of the three buttons.
     */
    fun hasMarked(): Boolean {
        return findViewById<RadioButton>(R.id.rbMarkBad).isChecked
                || findViewById<RadioButton>(R.id.rbMarkMid).isChecked
                || findViewById<RadioButton>(R.id.rbMarkGood).isChecked
    }

    /**
     * 点击事件处理
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rbMarkBad -> {
                checkBtn(SCORE_BAD)
            }
            R.id.rbMarkMid -> {
                checkBtn(SCORE_MID)
            }
            R.id.rbMarkGood -> {
                checkBtn(SCORE_GOOD)
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 只记录传入的分数，评分状态被重置为未选中
     */
    fun setMarkedValue(score: String?) {
        needCallback = false
        Log.i(TAG, "setMarkedValue: $score")
        // The score argument is only logged; checkBtn gets null, so the view always ends in the
        // unmarked state with all labels visible.
        checkBtn(null)
        // From here on, taps call onMarked; for example a tap on the good button then reports
        // "10".
        needCallback = true
    }


}
