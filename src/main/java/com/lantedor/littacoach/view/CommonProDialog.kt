/*
 * Shows a centered dialog with a title and one confirm button. The title is stored by setTitle or
 * the property and copied into the view by showSuspend, which also sets a fixed confirm label.
 * Tapping confirm calls the optional listener and then dismisses.
 */
package com.lantedor.littacoach.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.lantedor.littacoach.R

class CommonProDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    private var dialogClickListener: ConfirmListener? = null
    var title: String? = ""
    private var tv_title: TextView? = null
    private var tv_confirm: TextView? = null

    init {
        setContentView(R.layout.dialog_pro_common)
        initView()
    }

    private fun initView() {
        tv_title = findViewById(R.id.tv_title)
        tv_confirm = findViewById(R.id.tv_confirm)
        tv_confirm?.setOnClickListener {
            dialogClickListener?.onConfirm()
            dismiss()
        }
    }

    fun dismissSuspend() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBgAlpha(0.7f)
        window!!.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.commonbns_anim_inout_dialog)
    }

    fun setBgAlpha(alpha: Float) {
        val lp = window!!.attributes
        lp.dimAmount = alpha
        window!!.attributes = lp
    }

    // Kotlin callers' setTitle(title) reaches Dialog.setTitle(CharSequence), not the title property.
    override fun setTitle(title: CharSequence?) {
        // Stores the text for showSuspend instead of passing it to Dialog, so the window title is
        // not set and a null clears the stored title.
        this.title = title?.toString()
    }

    fun setDialogClickListener(dialogClickListener: ConfirmListener) {
        this.dialogClickListener = dialogClickListener
    }

    fun showSuspend() {
        // The views are filled after show(), so a later title change needs another call.
        show()
        tv_title?.text = title
        tv_confirm?.text = "立即查看"

    }

}
