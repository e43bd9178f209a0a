/*
 * Ticks CountDownView: each run restarts it with 1000 ms less until time reaches 0, then finishes
 * it.
 */
package com.lantedor.live.widget

internal class CountDownTicker(private val countDownView: CountDownView) : Runnable {

    override fun run() {
        if (countDownView.time > 0 && countDownView.isRunning) {
            countDownView.startCountDown(countDownView.time - 1000)
        } else {
            countDownView.finish()
        }
    }
}
