/*
 * Shows a bottom-sheet dialog with cancel, edit-goods and take-off-goods actions. The two goods
 * actions report to an optional listener and then dismiss the dialog. Cancel only dismisses it.
 */
package com.lantedor.littacoach.ui.promotion.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.lantedor.littacoach.R

/**
 * The content view and click handlers are set in init, before onCreate runs. So the listener may
 * be attached at any time before the user taps.
 */
class EditGoodsDialog(context: Context) : Dialog(context, R.style.CommonBottomDialog) {
    /**
     * Stays null until setDialogClickListener is called; taps made before then only dismiss.
     */
    private var dialogClickListener: DialogClickListener? = null

    init {
        setContentView(R.layout.dialog_edit_goods)
        initView()
    }


    /**
     * Each action calls the listener before dismiss(), so the callback runs while the dialog is
     * still showing.
     */
    private fun initView() {
        findViewById<TextView>(R.id.tvTipCancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_edit_goods).setOnClickListener {
            dialogClickListener?.onEditGoods()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_off_goods).setOnClickListener {
            dialogClickListener?.onOffGoods()
            dismiss()
        }
    }

    /**
     * Sets how strongly the screen behind the dialog is dimmed, then writes the params back to the
     * window.
     */
    private fun setBgAlpha(alpha: Float) {

        val lp: WindowManager.LayoutParams = this.window!!.attributes
        lp.dimAmount = alpha

        this.window!!.attributes = lp

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A dim amount of 0.7 darkens the content behind the sheet.
        setBgAlpha(0.7f)
        // 布局位于dialog底部
        val window = window
        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
    }

    fun setDialogClickListener(dialogClickListener: DialogClickListener) {
        this.dialogClickListener = dialogClickListener
    }

    /**
     * Callbacks for the two goods actions; cancel has no callback.
     */
    interface DialogClickListener {
        fun onEditGoods()
        fun onOffGoods()
    }
}
