/*
 * Bottom dialog offering take photo, choose photo or cancel. The layout and click handlers are
 * wired in init, at construction. Each photo option calls the listener and then dismisses.
 * setDialogClickListener must be called before the user taps, or the choice is dropped. Cancel
 * only dismisses and reports nothing.
 */
package com.lantedor.littacoach.ui.mine.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.lantedor.littacoach.R

class ChoosePhotoDialog(context: Context) :Dialog(context,R.style.CommonBottomDialog) {
    private var tvTipCancel: TextView? = null
    private var tv_choose_photo: TextView? = null
    private var tv_take_photo: TextView? = null
    /**
     * Stays null until setDialogClickListener is called; taps then still dismiss the dialog but
     * report nothing.
     */
    private var dialogClickListener: ChoosePhotoListener? = null;

    interface ChoosePhotoListener{
        fun onTakePhoto()
        fun onChoosePhoto()
    }

    init {
        setContentView(R.layout.dialog_chose_photo)
        initView();
    }
    private fun initView() {
        tvTipCancel = findViewById<TextView>(com.lantedor.player.R.id.tvTipCancel)
        tv_choose_photo = findViewById<TextView>(R.id.tv_choose_photo)
        tv_take_photo = findViewById<TextView>(R.id.tv_take_photo)
        tvTipCancel?.setOnClickListener {
            dismiss()
        }
        tv_choose_photo?.setOnClickListener {
            dialogClickListener?.onChoosePhoto()
            dismiss()
        }
        tv_take_photo?.setOnClickListener {
            dialogClickListener?.onTakePhoto()
            dismiss()
        }
    }

    fun setDialogClickListener(dialogClickListener: ChoosePhotoListener) {
        this.dialogClickListener = dialogClickListener
    }

    /**
     * dimAmount sets how dark the area behind the dialog gets, from 0 (no dimming) to 1 (black).
     * The attributes are assigned back so the window applies the change.
     */
    private fun setBgAlpha(alpha: Float) {
        val lp = window!!.attributes
        lp.dimAmount = alpha
        window!!.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate rather than init, once the dialog is being shown and its window is set
        // up.
        setBgAlpha(0.7f)
        window?.run {
             val window = window!!
             val params = window.attributes
             params?.gravity = Gravity.BOTTOM
             params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
