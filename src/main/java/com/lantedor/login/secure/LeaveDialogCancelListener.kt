/*
 * Stateless shared cancel handler for the leave dialog: pressing cancel only dismisses it, keeping
 * the user on the page.
 */
package com.lantedor.login.secure

import android.view.View
import com.common.business.dialog.CustomDialog
import com.common.business.dialog.listener.DialogCancelListener

/**
 * 返回弹框取消监听
 */
object LeaveDialogCancelListener : DialogCancelListener {
    override fun onDialogCancleClick(view: View?, dialog: CustomDialog?) {
        dialog!!.dismiss()
    }
}
