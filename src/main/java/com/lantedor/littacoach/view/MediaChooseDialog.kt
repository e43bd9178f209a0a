/*
 * Offers a choice between photo and video, with a tips text, as a centered and dimmed dialog.
 * Views are bound in the constructor, so setDialogClickListener can be called at any time before a
 * tap. Photo and video taps report to the listener and then dismiss, while cancel only dismisses.
 */
package com.lantedor.littacoach.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.lantedor.littacoach.R
import com.lantedor.player.R as PlayerR

class MediaChooseDialog(context: Context, private val tips: String) :
    Dialog(context,R.style.CustomDialog) {

    private var tvTipPhoto: TextView? = null
    private var tvTipCancel: TextView? = null
    private var tvTipVideo: TextView? = null
    private var dialogClickListener: MediaChooseListener? = null
    private var tv_tip_desc: TextView? = null

    init {
        setContentView(R.layout.dialog_media_choose)
        initView()
    }

    private fun initView() {
        tvTipPhoto = findViewById<TextView>(R.id.tvTipPhoto)
        // This id comes from the player module's resources, not from this module's.
        tvTipCancel = findViewById<TextView>(PlayerR.id.tvTipCancel)
        tvTipVideo = findViewById<TextView>(R.id.tvTipVideo)
        tv_tip_desc = findViewById<TextView>(R.id.tv_tip_desc)
        tv_tip_desc?.setText(tips)
        tvTipPhoto?.setOnClickListener {
            dialogClickListener?.onPhoto()
            dismiss()
        }
        tvTipVideo?.setOnClickListener {
            dialogClickListener?.onVideo()
            dismiss()
        }
        tvTipCancel?.setOnClickListener { dismiss() }
    }

    fun dismissSuspend() {
        // Calls Dialog.dismiss directly; this class does not override dismiss.
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the dim behind the dialog to 0.7, on a scale where 0 is no dimming and 1 is fully
        // dark.
        setBgAlpha(0.7f)
        window!!.setGravity(Gravity.CENTER)
        this.window?.setWindowAnimations(R.style.commonbns_anim_inout_dialog)
    }

    fun setBgAlpha(alpha: Float) {
        val lp = window!!.attributes
        lp.dimAmount = alpha
        // The attributes are written back so the window applies the new dim amount.
        window!!.attributes = lp
    }

    fun setDialogClickListener(dialogClickListener: MediaChooseListener) {
        this.dialogClickListener = dialogClickListener
    }

    fun showSuspend() {
        show()
    }

    interface MediaChooseListener {
        fun onPhoto()
        fun onVideo()
    }
}
