/*
 * A timer widget that counts down in milliseconds by reposting a CountDownTicker every second.
 * Each tick calls startCountDown with 1000 ms less, which refreshes the bar and text and posts the
 * next tick, until the ticker calls finish. isRunning is the flag that the ticker, cancel, finish
 * and skipTime all check to tell whether the count is live. addTime and cutTime change remaining
 * and total time together without reposting, so the pending tick carries on from the new value.
 */
package com.lantedor.live.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.lantedor.live.CountDownDialog
import com.lantedor.live.R
import com.lantedor.live.task.TimeFormatter
import com.lantedor.sensordata.BusinessLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CountDownView : FrameLayout {
    private val TAG: String = "CountDownView"
    /**
     * Set true by finish and skipTime, and false by cancel and setCountDownTimeAndStart.
     */
    var isFinish: Boolean = false
    var roomId: Int = -1

    private var listener: CountDownDialog.DialogClickListener? = null
    /**
     * Read by CountDownTicker; while false, the next tick finishes instead of continuing.
     */
    internal var isRunning: Boolean = false

    var time: Long = 0
    private val runnable = CountDownTicker(this)

    /**
     * Total milliseconds, used as the progress bar maximum and shown in tvTotal.
     */
    var maxTime: Long = 0
    var countDownListener: CountDownListener? = null

    var progressBar: ProgressBar? = null

    var countdownText: TextView? = null

    var tvTotal: TextView? = null
    var countDownTime: ImageView? = null
    var countDownDeleteBG: View? = null
    var countDownDelete: View? = null
    private var countDownDialog: CountDownSelectDialog? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    init {
        View.inflate(getContext(), R.layout.coutdown_view, this)

        progressBar = findViewById(R.id.progress)
        countdownText = findViewById(R.id.countdownText)

        tvTotal = findViewById(R.id.tvTotal)
        countDownTime = findViewById(R.id.countDownTime)
        countDownDeleteBG = findViewById(R.id.countDownDeleteBG)
        countDownDelete = findViewById(R.id.countDownDelete)

        countDownDelete?.setOnClickListener(DeleteClickListener(this))

        hideTime()

        countDownDialog = CountDownSelectDialog(getContext())
        countDownDialog?.setCourseData()
    }


    private fun hideTime() {
        countDownDeleteBG?.visibility = View.GONE
        countDownDelete?.visibility = View.GONE
        countDownTime?.visibility = View.GONE

    }

    /**
     * Each call posts the next tick, so the chain stops only when a tick takes the finish path or
     * the callbacks are removed.
     */
    internal fun startCountDown(time: Long) {
        isRunning = true
        this.time = time

        countDownDeleteBG?.visibility = View.VISIBLE
        countDownDelete?.visibility = View.VISIBLE
        countDownTime?.visibility = View.GONE

        progressBar?.progress = TimeFormatter.convertSecond(time)
        countdownText?.text = TimeFormatter.convertSecond(time).toString()

        // Fires on every tick below 10 s, not once: counting down from 10000 it fires at 9000,
        // 8000 and so on down to 0, ten times.
        if (this.time < 10 * 1000) {
            countDownListener?.on10sListener()
        }
        this.postDelayed(runnable, 1000)
    }

    /**
     * Raises remaining and total by the same amount, so 30000 of 60000 plus 10000 becomes 40000 of
     * 70000; the pending tick is left in place.
     */
    fun addTime(time: Long) {
        val addS = time
        this.time += addS
        maxTime += addS
        progressBar?.max = TimeFormatter.convertSecond(maxTime)
        progressBar?.progress = TimeFormatter.convertSecond(this.time)
        countdownText?.text = TimeFormatter.convertSecond(this.time).toString()
        tvTotal?.text = TimeFormatter.convertSecond(maxTime).toString()
    }

    /**
     * The pending tick is removed here, so no further tick runs after a cancel.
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
     * Opens the duration dialog only when it is not already showing and no countdown is running.
     */
    fun clickTime() {
        BusinessLogger.logBusiness("class_room_timer_click", "i", "", "计时器 按钮点击")
        if (countDownDialog != null && countDownDialog!!.isShowing) {
            return
        } else if (isRunning) {
            return
        }
        countDownDialog?.show()
    }

    /**
     * If the cut would reach or pass zero, the count is skipped instead: with 5000 ms left,
     * cutTime(5000) calls skipTime. Otherwise remaining and total both drop by the amount.
     */
    fun cutTime(time: Long) {
        if (this.time <= time) {
            skipTime()
            return
        }
        val addS = time
        this.time -= addS
        maxTime -= addS
        progressBar?.max = TimeFormatter.convertSecond(maxTime)
        progressBar?.progress = TimeFormatter.convertSecond(this.time)
        countdownText?.text = TimeFormatter.convertSecond(this.time).toString()
        tvTotal?.text = TimeFormatter.convertSecond(maxTime).toString()
    }

    /**
     * Reached from the ticker once time is 0 or isRunning is false; onTimeFinish fires only if the
     * count was still running.
     */
    fun finish() {
        hideTime()
        if (isRunning) {
            isRunning = false
            isFinish = true
            countDownListener?.onTimeFinish()
        }
        Log.i(TAG, "--------------:onTimeFinish ")
    }

    /**
     * Stops the count without hiding views or notifying the listener, unlike cancel.
     */
    fun release() {
        isRunning = false
        time = 0
        removeCallbacks(runnable)
    }

    /**
     * Sets the total to the full duration before the first tick, so maxTime and the bar maximum
     * match the starting time.
     */
    fun setCountDownTimeAndStart(time: Long) {
        Log.i(TAG, "setCountDownTimeAndStart: $time")
        isFinish = false
        maxTime = time
        progressBar?.max = TimeFormatter.convertSecond(time)
        tvTotal?.text = TimeFormatter.convertSecond(time).toString()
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

    /**
     * The pending tick is not removed; it later sees isRunning false and calls finish, which hides
     * the views again without sending onTimeFinish.
     */
    fun skipTime() {
        hideTime()
        if (isRunning) {
            isRunning = false
            isFinish = true
            countDownListener?.onTimeSkip()
        }
        Log.i(TAG, "--------------:onTimeSkip ")
    }

    interface CountDownListener {
        fun on10sListener()
        fun onTimeCancel()
        fun onTimeFinish()
        fun onTimeSkip()
    }
}
