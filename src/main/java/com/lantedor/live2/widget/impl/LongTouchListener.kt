/*
 * Routes the long-press circle button: a completed press advances through doNext, and a cancelled
 * press posts the safety toast.
 */
package com.lantedor.live2.widget.impl

import com.common.business.ui.AppExecutors

class LongTouchListener(private val manager: OperateViewManager) : TouchCircleView.OnFinishListener {


    override fun onStart() {
    }

    override fun onFinish() {
        manager.operateListener?.doNext()
    }

    override fun onCancle() {
        AppExecutors.getInstance().runOnUiThread(SafetyTipRunnable)
    }
}
