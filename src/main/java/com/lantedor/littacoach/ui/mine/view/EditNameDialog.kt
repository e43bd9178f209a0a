/*
 * Centered dialog for entering a nickname. Confirm passes the typed text to the listener only when
 * it is non-empty, and cancel calls onCancel. Neither button dismisses the dialog, so the caller
 * must close it. The caller can also call clear to reset the field before reuse.
 */
package com.lantedor.littacoach.ui.mine.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.lantedor.littacoach.R

class EditNameDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    private var tvTipCancel: TextView? = null
    private var tvTipConfirm: TextView? = null
    private var et_nick_name: EditText? = null
    private var dialogClickListener: EditNameListener? = null

    interface EditNameListener {
        fun onConfirm(name: String?)
        fun onCancel()
    }

    init {
        setContentView(R.layout.dialog_edit_name)
        initView()
    }


    private fun initView() {
        tvTipCancel = findViewById<TextView>(com.lantedor.player.R.id.tvTipCancel)
        tvTipConfirm = findViewById<TextView>(R.id.tvTipConfirm)
        et_nick_name = findViewById(R.id.et_nick_name)
        tvTipConfirm?.setOnClickListener {
            val nickName = et_nick_name?.text?.toString()
            // TextUtils.isEmpty treats both null and "" as empty, so a tap on a blank field does
            // nothing. Whitespace-only text such as " " still passes.
            if (TextUtils.isEmpty(nickName)) {
                return@setOnClickListener
            }
            dialogClickListener?.onConfirm(et_nick_name?.text?.toString())
        }
        tvTipCancel?.setOnClickListener {
            dialogClickListener?.onCancel()
        }

    }

    /**
     * Empties the field so a reused dialog does not show the previous name.
     */
    fun clear(){
        et_nick_name?.setText("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBgAlpha(0.7f)
        window?.run {
            // Centers the dialog and gives it the show/hide animation from a style resource.
            window!!.setGravity(android.view.Gravity.CENTER)
            getWindow()?.setWindowAnimations(R.style.commonbns_anim_inout_dialog)
        }
    }

    fun setBgAlpha(alpha: Float) {
        val lp = window!!.attributes
        lp.dimAmount = alpha
        window!!.attributes = lp
    }

    fun setDialogClickListener(dialogClickListener: EditNameListener) {
        this.dialogClickListener = dialogClickListener
    }
}
