/*
 * Shows a short toast prompting the user to complete the long press.
 */
package com.lantedor.live2.widget.impl

internal object EndClassTipRunnable : Runnable {

        override fun run() {
            com.renmera.sdk.common.utils.ToastUtils.showShort("请长按确认按钮以完成完课")
        }

}
