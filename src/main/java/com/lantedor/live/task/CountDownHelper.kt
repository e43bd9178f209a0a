/*
 * Runs one shared, effectively endless countdown that calls a tick lambda about once a second,
 * posted to the main thread. The timer is built on the first start call and reused afterwards.
 * cancel stops it without discarding it.
 */
package com.lantedor.live.task

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper

object CountDownHelper {

    private val handler: Handler = Handler(Looper.getMainLooper())

    private var countDown: CountDownTimer? = null


    fun cancel() {
        countDown?.cancel()
    }


    fun start(tick: (Long) -> Unit) {
        if (null == countDown)
            // Only the first call's tick lambda is ever used; later start calls ignore their
            // argument and restart the same timer.
            countDown = TickCountDownTimer(tick, Long.MAX_VALUE, 1000)
        countDown?.start()
    }


    private class TickCountDownTimer(private val tick: (Long) -> Unit, millisInFuture: Long, countDownInterval: Long)
        : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
        }

        override fun onTick(millisUntilFinished: Long) {
            handler.post {
                tick(millisUntilFinished)
            }
        }
    }
}
