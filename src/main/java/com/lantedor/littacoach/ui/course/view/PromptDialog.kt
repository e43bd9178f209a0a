/*
 * Shows a centered, dimmed prompt dialog with content text, an optional description and up to two
 * buttons, Cancel and Confirm. The init block sets default button labels from string resources,
 * inflates dialog_prompt and wires the buttons, so the views exist right after construction.
 * onCreate then applies a 0.7 dim, center gravity and the window animation. Callers set content,
 * desc, cancel or confirm and the ConfirmListener, then call showSuspend, which shows the dialog
 * and copies those fields into the views. Each button calls its listener method, dismisses the
 * dialog and reports the click to analytics.
 */
package com.lantedor.littacoach.ui.course.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lantedor.littacoach.R
import com.lantedor.littacoach.view.ConfirmListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 通用提示Dialog
 */
class PromptDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    /**
     * If no listener has been set, the buttons still dismiss the dialog.
     */
    private var dialogClickListener: ConfirmListener? = null
    private var tvTipContent: TextView? = null
    private var tvTipCancel: TextView? = null
    private var tvTipConfirm: TextView? = null
    private var tvTipDesc: TextView? = null
    private var vLineBottom: View? = null
    /**
     * An empty or null cancel or confirm hides that button in showSuspend, and the init block
     * replaces both with resource strings.
     */
    var cancel: String? = ""
    var confirm: String? = ""
    var content: String? = ""
    var desc: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBgAlpha(0.7f)
        window!!.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.commonbns_anim_inout_dialog)
    }

    private fun initView() {
        // These two ids come from the com.lantedor.player R class rather than this module's.
        tvTipContent = findViewById(com.lantedor.player.R.id.tvTipContent)
        tvTipCancel = findViewById(com.lantedor.player.R.id.tvTipCancel)
        tvTipConfirm = findViewById(R.id.tvTipConfirm)
        tvTipDesc = findViewById(R.id.tv_tip_desc)
        vLineBottom = findViewById(R.id.v_line_bottom)
        tvTipConfirm?.setOnClickListener(object : View.OnClickListener {

            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                // The listener runs before dismiss, while the dialog is still showing.
                dialogClickListener?.onConfirm()
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        tvTipCancel?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                dialogClickListener?.onCancel()
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    /**
     * Runs after the property initializers, so the empty defaults of cancel and confirm are
     * overwritten here.
     */
    init {
        cancel = context.getString(R.string.live_tip_cancel)
        confirm = context.getString(R.string.live_tip_confirm)
        setContentView(R.layout.dialog_prompt)
        initView()
    }

    fun dismissSuspend() {
        super.dismiss()
    }

    /**
     * 设置背景灰色深浅 0-1 1为全黑
     *
     * @param alpha
     */
    fun setBgAlpha(alpha: Float) {
        // dimAmount runs from 0, no dimming, to 1, fully black, and the attributes are set back on
        // the window so the new value takes effect.
        val params = getWindow()!!.attributes
        params.dimAmount = alpha
        window!!.attributes = params
    }

    /**
     * 设置按钮的点击事件
     *
     * @param dialogClickListener
     */
    fun setDialogClickListener(dialogClickListener: ConfirmListener) {
        this.dialogClickListener = dialogClickListener
    }

    fun showSuspend() {
        // Texts and visibility are applied on every call, so field changes made between calls
        // appear on the next showSuspend.
        show()
        tvTipCancel?.text = cancel
        tvTipConfirm?.text = confirm
        tvTipContent?.text = content
        tvTipDesc?.text = desc
        tvTipDesc?.visibility = if (TextUtils.isEmpty(desc)) View.GONE else View.VISIBLE
        tvTipCancel?.visibility = if (TextUtils.isEmpty(cancel)) View.GONE else View.VISIBLE
        tvTipConfirm?.visibility = if (TextUtils.isEmpty(confirm)) View.GONE else View.VISIBLE
        // The divider shows only when both buttons do; with confirm set and cancel empty, for
        // example, the cancel button and the divider are both hidden.
        vLineBottom?.visibility =
            if (TextUtils.isEmpty(confirm) || TextUtils.isEmpty(cancel)) View.GONE else View.VISIBLE
    }
}
