/*
 * Shows a dialog anchored at the bottom that offers to pick an existing photo, take a new one, or
 * cancel. Each photo option calls the matching DialogClickListener method, if one was set through
 * setDialogClickListener, and then dismisses the dialog; cancel only dismisses it. onCreate dims
 * the background to 0.7 and places the window at the bottom at full width.
 */
package com.lantedor.littacoach.ui.promotion.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.lantedor.littacoach.R

class ChoosePhotoDialog(context: Context): Dialog(context, R.style.CommonBottomDialog) {
    private var tvTipCancel: TextView? = null
    private var tv_choose_photo: TextView? = null
    private var tv_take_photo: TextView? = null
    /**
     * Stays null until setDialogClickListener is called; until then the photo options only dismiss
     * the dialog.
     */
    private var dialogClickListener: DialogClickListener? = null
    init {
        setContentView(com.lantedor.littacoach.R.layout.dialog_choose_photo)
        initView()
    }
    private fun initView() {
        tvTipCancel = findViewById(com.lantedor.player.R.id.tvTipCancel)
        tv_choose_photo = findViewById(com.lantedor.littacoach.R.id.tv_choose_photo)
        tv_take_photo = findViewById(com.lantedor.littacoach.R.id.tv_take_photo)

        tvTipCancel?.setOnClickListener { dismiss() }
        tv_choose_photo?.setOnClickListener {
            dialogClickListener?.onChoosePhoto()
            dismiss()
        }
        tv_take_photo?.setOnClickListener {
            dialogClickListener?.onTakePhoto()
            dismiss()
        }
    }

    /**
     * Reads the window attributes, changes dimAmount and assigns them back so the window takes the
     * new dim value.
     */
    private fun setBgAlpha(dimAmount: Float){
        val lp = window!!.attributes
        lp.dimAmount = dimAmount
        window!!.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBgAlpha(0.7f)
        val wls = this.window!!.attributes             //获取当前布局
        wls.gravity = Gravity.BOTTOM                   //设置对话框显示在底部
        wls.width = WindowManager.LayoutParams.MATCH_PARENT //重置宽度充满父窗体
    }
    fun setDialogClickListener(listener: DialogClickListener){
        dialogClickListener = listener
    }

    interface DialogClickListener{
        fun onChoosePhoto()
        fun onTakePhoto()
    }
}
