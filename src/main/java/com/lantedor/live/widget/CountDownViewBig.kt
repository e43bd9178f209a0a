/*
 * A larger countdown widget driven by BigCountDownTicker, which calls startCountDown every second
 * with 1000 ms less. Once time is 1000 ms or below, the ticker hides the controls, marks the count
 * finished, hides this view and releases it. isRunning, time and hideTime are internal so the
 * ticker can read and change them. It has no add, cut or skip and no total label, and its progress
 * maximum is set only by setCountDownTimeAndStart.
 */
package com.lantedor.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.lantedor.live.CountDownDialog
import com.lantedor.live.R
import com.lantedor.live.task.TimeFormatter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CountDownViewBig : FrameLayout {
    var isFinish: Boolean = false
    var roomId: Int = -1

    private var listener: CountDownDialog.DialogClickListener? = null
    /**
     * Cleared by cancel, release or the ticker's finish path; the ticker checks it before each
     * restart.
     */
    internal var isRunning: Boolean = false

    internal var time: Long = 0
    private val runnable = BigCountDownTicker(this)

    var countDownListener: BigCountDownListener? = null

    var progressBar: ProgressBar? = null

    var countdownText: TextView? = null

    var countDownTime: ImageView? = null
    var countDownDeleteBG: View? = null
    private var countDownDialog: CountDownSelectDialog? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    init {
        View.inflate(getContext(), R.layout.coutdown_view_big, this)

        progressBar = findViewById(R.id.progress)
        countdownText = findViewById(R.id.countdownText)
        countDownTime = findViewById(R.id.countDownTime)
        countDownDeleteBG = findViewById(R.id.countDownDeleteBG)

        hideTime()

        countDownDialog = CountDownSelectDialog(getContext())
        countDownDialog?.setCourseData()
    }


    internal fun hideTime() {
        countDownDeleteBG?.visibility = View.GONE
        countDownTime?.visibility = View.GONE

    }

    /**
     * Each call posts the next tick, keeping the once-per-second chain going until the ticker
     * takes its finish path.
     */
    internal fun startCountDown(time: Long) {
        isRunning = true
        this.time = time

        countDownDeleteBG?.visibility = View.VISIBLE
        countDownTime?.visibility = View.GONE

        progressBar?.progress = TimeFormatter.convertSecond(time)
        countdownText?.text = TimeFormatter.convertSecond(time).toString()

        this.postDelayed(runnable, 1000)
    }

    /**
     * The pending tick is removed here, so no further tick runs after a cancel. The view itself
     * stays visible and no onTimeFinish is sent.
     */
    fun cancel() {
        if (isRunning) {
            removeCallbacks(runnable)
            hideTime()
            isFinish = false
            countDownListener?.onTimeCancel()
            isRunning = false
        }
    }

    /**
     * Called by the ticker right after onTimeFinish; clears time and any pending tick without
     * notifying anyone.
     */
    fun release() {
        isRunning = false
        time = 0
        removeCallbacks(runnable)
    }

    /**
     * The bar maximum comes from the full duration; starting from 60000 ms, the 59th tick reaches
     * 1000 and the 60th takes the finish path, about 60 s later.
     */
    fun setCountDownTimeAndStart(time: Long) {
        isFinish = false
        progressBar?.max = TimeFormatter.convertSecond(time)
        startCountDown(time)
    }

    fun setDialogClickListener(click: CountDownDialog.DialogClickListener) {
        listener = click
        countDownDialog?.setDialogClickListener(click)
        countDownTime?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                countDownDialog?.show()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })

    }

    interface BigCountDownListener {
        fun onTimeCancel()
        fun onTimeFinish()
    }
}
