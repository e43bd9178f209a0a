/*
 * Shows a centered confirm/cancel dialog whose texts are set through public properties and copied
 * into the layout's views only by showSuspend, after show(). The init block inflates the layout
 * and wires both buttons, so each tap calls the optional ConfirmListener and then dismisses.
 * onCreate sets the dim amount, gravity and animation when the dialog is first shown.
 */
package com.lantedor.littacoach.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lantedor.littacoach.R

class CommonDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    private var dialogClickListener: ConfirmListener? = null
    var cancel: String? = ""
    var content: String? = ""
    var desc: String? = ""
    var confirm: String? = ""
    var dialogType = DialogType.NORMAL
    private var tvTipContent: TextView? = null
    private var tvTipCancel: TextView? = null
    private var tvTipConfirm: TextView? = null
    private var tvTipDesc: TextView? = null
    private var vLineBottom: View? = null

    /**
     * Cancel and confirm default to string resources, while content and desc stay empty unless
     * they are set before showSuspend.
     */
    init {
        cancel = context.getString(R.string.live_tip_cancel)
        confirm = context.getString(R.string.live_tip_confirm)
        setContentView(R.layout.dialog_common)
        initView()
    }

    private fun initView() {
        tvTipContent = findViewById(R.id.tvTipContent)
        tvTipCancel = findViewById(R.id.tvTipCancel)
        tvTipConfirm = findViewById(R.id.tvTipConfirm)
        tvTipDesc = findViewById(R.id.tv_tip_desc)
        vLineBottom = findViewById(R.id.v_line_bottom)
        tvTipConfirm?.setOnClickListener {
            dialogClickListener?.onConfirm()
            dismiss()
        }
        tvTipCancel?.setOnClickListener {
            dialogClickListener?.onCancel()
            dismiss()
        }
    }

    /**
     * Closes the dialog without calling either listener method.
     */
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

    fun setDialogClickListener(dialogClickListener: ConfirmListener) {
        this.dialogClickListener = dialogClickListener
    }

    fun showSuspend() {
        show()
        tvTipCancel?.text = cancel
        tvTipConfirm?.text = confirm
        tvTipContent?.text = content
        tvTipDesc?.text = desc
        // An empty or null text hides its view, and the divider shows only when both buttons show;
        // with cancel set to an empty string, only confirm remains and the line is gone.
        tvTipDesc?.visibility = if (TextUtils.isEmpty(desc)) View.GONE else View.VISIBLE
        tvTipCancel?.visibility = if (TextUtils.isEmpty(cancel)) View.GONE else View.VISIBLE
        tvTipConfirm?.visibility = if (TextUtils.isEmpty(confirm)) View.GONE else View.VISIBLE
        vLineBottom?.visibility = if (!TextUtils.isEmpty(confirm) && !TextUtils.isEmpty(cancel)) View.VISIBLE else View.GONE
        // WARN gives the confirm text the color_f02525 resource, and any other type gets the
        // accent color.
        tvTipConfirm?.setTextColor(context.resources.getColor(if (dialogType == DialogType.WARN) R.color.color_f02525 else R.color.color_accent))
    }

    enum class DialogType {
        NORMAL, WARN
    }
}
