/*
 * Shows a three-button countdown control and forwards taps on its add, cut and next buttons to a
 * single listener held in a public property. Each constructor inflates the same layout and
 * registers the view itself as the click handler for all three buttons, so onClick routes by view
 * id. The add button's enabled state is set from outside through setAddEnable, and a cut tap
 * re-enables it.
 */
package com.lantedor.live2.widget.impl

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lantedor.live.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * @Description: 倒计时管理View
 */
class CountDownManagerView : RelativeLayout, View.OnClickListener {

    interface CountDownManagerListener {
        fun onTimeAdd()
        fun onTimeCut()
        fun onTimeNext()
    }

    private val TAG = "CountDownManagerView"
    /**
     * Null until a caller assigns it; while null, taps still reach the analytics call but trigger
     * no callback.
     */
    var countdownManagerListener: CountDownManagerListener? = null


    constructor(context: Context?) : super(context) {
        inflate(context, R.layout.lantedor_live_layout_countdown_manager, this)
        findViewById<TextView>(R.id.tv_add).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cut).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_next).setOnClickListener(this)
    }

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.lantedor_live_layout_countdown_manager, this)
        findViewById<TextView>(R.id.tv_add).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cut).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_next).setOnClickListener(this)
    }

    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.lantedor_live_layout_countdown_manager, this)
        findViewById<TextView>(R.id.tv_add).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cut).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_next).setOnClickListener(this)
    }

    /**
     * @param enable 加时按钮是否可点击
     */
    fun setAddEnable(enable: Boolean) {
        val addView = findViewById<TextView>(R.id.tv_add)
        addView.isEnabled = enable
    }

    /**
     * 点击事件处理
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {

        // Ids other than the three buttons fall through with no callback.
        when (v?.id) {
            R.id.tv_add -> {
                //加时
                countdownManagerListener?.onTimeAdd()
            }
            R.id.tv_cut -> {
                //减时
                countdownManagerListener?.onTimeCut()
                // Runs after onTimeCut returns, so a listener that disables add inside that
                // callback is overridden and add ends up enabled.
                setAddEnable(true)
            }
            R.id.tv_next -> {
                //下一个
                countdownManagerListener?.onTimeNext()
            }
        }

        // Reached for every click, whatever the id, after any callback has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
