/*
 * A ConfirmListener singleton whose confirm callback does nothing, for dialogs needing no
 * follow-up action.
 */
package com.lantedor.littacoach.ui.member.ui

import com.lantedor.littacoach.view.ConfirmListener

object EmptyConfirmListener: ConfirmListener {
    override fun onConfirm() {
        // 空实现，不做任何操作
    }
}
