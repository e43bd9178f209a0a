/*
 * Runnable that hides the given TRTCVideoTab whenever it runs.
 */
package com.lantedor.live.widget

internal class HideRunnable(private val tab: TRTCVideoTab) : Runnable {
    override fun run() {
        tab.hide()
    }
}
