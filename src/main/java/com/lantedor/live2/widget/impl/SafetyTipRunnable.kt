/*
 * Shows a short toast asking for a long press to finish the safety confirmation.
 */
package com.lantedor.live2.widget.impl

internal object SafetyTipRunnable : Runnable {
    override fun run() {
        com.renmera.sdk.common.utils.ToastUtils.showShort("请长按确认按钮以完成安全确认")
    }
}
