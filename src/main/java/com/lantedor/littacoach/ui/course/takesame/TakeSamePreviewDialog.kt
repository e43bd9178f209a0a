/*
 * Shows a centered, dimmed dialog that plays a preview video of an action from a local URL and
 * lets the user confirm or cancel. Playback starts in the constructor, because init calls
 * initView, so the video begins once the dialog is created rather than when it is shown. Confirm
 * reports to the PreviewDialogListener whether the "no tips" checkbox is ticked, and both buttons
 * then dismiss the dialog.
 */
package com.lantedor.littacoach.ui.course.takesame

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.lantedor.littacoach.R
import com.lantedor.player.EasyPlayerView

class TakeSamePreviewDialog(context: Context, private var localUrl: String) : Dialog(context, R.style.CustomDialog) {

    private var easyPlayerView: EasyPlayerView? = null

    private var tvTipCancel: TextView? = null
    private var tvTipConfirm: TextView? = null
    private var vLineBottom: View? = null
    private var cb_no_tips : CheckBox? = null
    init {
        setContentView(R.layout.dialog_take_same_action_preview)
        initView()
    }

    private fun initView() {
        cb_no_tips = findViewById(R.id.cb_no_tips)
        this.easyPlayerView = findViewById<EasyPlayerView>(R.id.easyPlayerView)
        easyPlayerView?.play(localUrl)
        this.tvTipCancel = findViewById(com.lantedor.player.R.id.tvTipCancel)
        this.tvTipConfirm = findViewById(R.id.tvTipConfirm)
        this.vLineBottom = findViewById(R.id.v_line_bottom)
        tvTipConfirm?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // Passes false if the checkbox is not found in the layout.
                dialogClickListener?.onConfirm(cb_no_tips?.isChecked?:false)
                dismiss()
            }
        })
        tvTipCancel?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                dialogClickListener?.onCancel()
                dismiss()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBgAlpha(0.7F)
        window!!.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.commonbns_anim_inout_dialog)
    }

    /**
     * Reads the window attributes, changes dimAmount and writes them back so the window applies
     * the new dimming.
     */
    fun setBgAlpha(alpha: Float) {
        val lp = window!!.attributes
        lp.dimAmount = alpha
        window!!.attributes = lp
    }

    private var dialogClickListener: PreviewDialogListener? = null

    fun setDialogClickListener(dialogClickListener: PreviewDialogListener) {
        this.dialogClickListener = dialogClickListener
    }

    /**
     * onCancel has an empty default body, so a caller only has to implement onConfirm; nextNoShow
     * carries the checkbox state.
     */
    interface PreviewDialogListener {
        fun onConfirm(nextNoShow:Boolean)
        fun onCancel() {
        }

    }
}
