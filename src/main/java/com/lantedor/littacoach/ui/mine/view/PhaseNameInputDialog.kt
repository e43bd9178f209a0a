/*
 * Centered dialog for editing a phase name, prefilled with the name passed in. A text watcher
 * strips emoji from the field as the user types. Confirm and cancel forward to the listener
 * without closing the dialog, so dismissal is left to the caller. Unlike the nickname dialog,
 * confirm sends the text even when it is empty.
 */
package com.lantedor.littacoach.ui.mine.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.lantedor.littacoach.R
import java.util.regex.Pattern

class PhaseNameInputDialog(context: Context, phaseName:String) : Dialog(context, R.style.CustomDialog) {
    private val mContext = context
    private val mPhaseName = phaseName
    private var tvTipCancel: TextView? = null
    private var tvTipConfirm: TextView? = null
    private var et_nick_name: EditText? = null
    private var dialogClickListener: PhaseNameInputListener? = null

    interface PhaseNameInputListener {
        fun onConfirm(name: String?)
        fun onCancel()
    }

    init {
        setContentView(R.layout.dialog_edit_phase_name)
        initView()
    }

    /**
     * The pattern is compiled on every call, which means on every text change. Its ranges must
     * match those in removeEmoji. If a character matched here but were not removed there, the
     * watcher would keep resetting the same text and trigger itself again without end.
     */
    private fun containsEmoji(source: String): Boolean {
        val emojiPattern = Pattern.compile("[\\x{1F600}-\\x{1F64F}\\x{1F300}-\\x{1F5FF}\\x{1F680}-\\x{1F6FF}\\x{1F700}-\\x{1F77F}\\x{1F780}-\\x{1F7FF}\\x{1F800}-\\x{1F8FF}\\x{1F900}-\\x{1F9FF}\\x{1FA00}-\\x{1FA6F}\\x{2600}-\\x{26FF}]+")
        return emojiPattern.matcher(source).find()
    }

    private fun initView() {
        tvTipCancel = findViewById<TextView>(com.lantedor.player.R.id.tvTipCancel)
        tvTipConfirm = findViewById<TextView>(R.id.tvTipConfirm)
        et_nick_name = findViewById(R.id.et_nick_name)

        // Prefills the name and puts the cursor at the end; for "Phase 1" the cursor lands after
        // the "1".
        if (!TextUtils.isEmpty(mPhaseName)) {
            et_nick_name?.setText(mPhaseName)
            et_nick_name?.text?.let {
                et_nick_name?.setSelection(it.length)
            }
        }

        tvTipConfirm?.setOnClickListener {
            // The text is sent as it stands, with no empty check.
            dialogClickListener?.onConfirm(et_nick_name?.text?.toString())
        }
        tvTipCancel?.setOnClickListener {
            dialogClickListener?.onCancel()
        }

        et_nick_name?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Calling setText here fires this watcher again. The second pass finds no emoji
                // and does nothing, so the re-entry is only one level deep.
                if (containsEmoji(sequence.toString())) {
                    et_nick_name?.setText(removeEmoji(sequence.toString()))
                    // setText resets the selection, so the cursor is moved back to the end; "ab😀"
                    // becomes "ab" with the cursor at 2.
                    et_nick_name?.text?.let {
                        et_nick_name?.setSelection(it.length)
                    }
                }
            }
            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    /**
     * Deletes every run of characters in the listed ranges, e.g. "Run😀1" becomes "Run1".
     */
    private fun removeEmoji(source: String): String {
        return source.replace("[\\x{1F600}-\\x{1F64F}\\x{1F300}-\\x{1F5FF}\\x{1F680}-\\x{1F6FF}\\x{1F700}-\\x{1F77F}\\x{1F780}-\\x{1F7FF}\\x{1F800}-\\x{1F8FF}\\x{1F900}-\\x{1F9FF}\\x{1FA00}-\\x{1FA6F}\\x{2600}-\\x{26FF}]+".toRegex(), "")
    }

    /**
     * Empties the field, which also drops the name that was prefilled at construction.
     */
    fun clear() {
        et_nick_name?.setText("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dims the screen behind the dialog to 0.7 once its window is being set up.
        setBgAlpha(0.7f)
        window?.run {
            window!!.setGravity(android.view.Gravity.CENTER)
            getWindow()?.setWindowAnimations(R.style.commonbns_anim_inout_dialog)
        }
    }

    fun setBgAlpha(alpha: Float) {
        val lp = window!!.attributes
        lp.dimAmount = alpha
        window!!.attributes = lp
    }

    fun setDialogClickListener(dialogClickListener: PhaseNameInputListener) {
        this.dialogClickListener = dialogClickListener
    }
}
