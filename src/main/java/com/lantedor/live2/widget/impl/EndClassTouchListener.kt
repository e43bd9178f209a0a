/*
 * Relays the end-class circle view's press events to the manager's OperateListener, posting each
 * callback to the UI thread through AppExecutors. A start shows the end tips view. A finish ends
 * the class and then dismisses the tips. A cancel queues the end-class toast and dismisses the
 * tips. The listener is read from the manager at event time, so one set after construction is
 * still used.
 */
package com.lantedor.live2.widget.impl

import com.common.business.ui.AppExecutors

class EndClassTouchListener(private val manager: OperateViewManager) : EndClassTouchCircleView.OnFinishListener {

    override fun onStart() {
        AppExecutors.getInstance().runOnUiThread(object : Runnable {
            override fun run() {
                manager.operateListener?.showEndTipsView()
            }
        })
    }

    override fun onFinish() {
        AppExecutors.getInstance().runOnUiThread(object : Runnable {
            override fun run() {
                // The class is ended before the tips view is dismissed, so the host handles
                // onEndClassClick while the tips are still showing.
                manager.operateListener?.onEndClassClick()
                manager.operateListener?.dismissEndTipsView()
            }
        })
    }

    override fun onCancle() {
        AppExecutors.getInstance().runOnUiThread(object : Runnable {
            override fun run() {
                AppExecutors.getInstance().runOnUiThread(EndClassTipRunnable)
                manager.operateListener?.dismissEndTipsView()
            }
        })
    }
}
