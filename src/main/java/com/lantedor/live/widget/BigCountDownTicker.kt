/*
 * Ticks CountDownViewBig once per posted run, either shortening its time by 1000 ms or ending it.
 */
package com.lantedor.live.widget

import android.view.View

internal class BigCountDownTicker(private val countDownViewBig: CountDownViewBig) : Runnable {

    override fun run() {
        // Stops at 1000 ms, not at 0: from 3000 the runs go to 2000, then 1000, then take the
        // finish path.
        if (countDownViewBig.time > 1000 && countDownViewBig.isRunning) {
            countDownViewBig.startCountDown(countDownViewBig.time - 1000)
        } else {
            countDownViewBig.hideTime()
            if (countDownViewBig.isRunning) {
                countDownViewBig.isRunning = false
                countDownViewBig.isFinish = true
                countDownViewBig.visibility = View.GONE
                countDownViewBig.countDownListener?.onTimeFinish()
                countDownViewBig.release()
            }
        }
    }
}
