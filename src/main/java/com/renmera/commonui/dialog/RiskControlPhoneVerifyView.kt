/*
 * Builds a phone-verification panel from a layout with a close icon that finishes the hosting
 * Activity, an account label, a code input and a send button. The host wires the send button and
 * code callback, calls preCountdown to reveal the input and disable the button, then calls
 * startCountDown to tick the button label once per second. Each tick message is tagged
 * R.id.input_code, so dismissDialog and detaching from the window cancel pending ticks by that
 * tag.
 */
package com.renmera.commonui.dialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renmera.commonui.R
import com.renmera.commonui.input.InputCodeView

/**
 * 根据手机号 发送验证码的View
 */
class RiskControlPhoneVerifyView : LinearLayout,
    InputCodeView.OnCodeCompleteListener {
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private lateinit var ivClose: ImageView
    private lateinit var tvAccount: TextView
    private lateinit var inputCode: InputCodeView
    private lateinit var tvHint: TextView
    private lateinit var btnSend: Button
    /**
     * Main-looper handler shared by all ticks; pending ticks are cancelled by their what tag
     * rather than by reference.
     */
    private val countHandler = Handler(Looper.getMainLooper())

    private fun init() {
        LayoutInflater.from(context)
            .inflate(
                R.layout.commonui_ui_risk_control_phone_verify,
                this
            )
        findViewById<InputCodeView>(R.id.input_code).setSquareGreyBackground()
        ivClose = findViewById<ImageView>(R.id.iv_close)
        tvAccount = findViewById<TextView>(R.id.tv_phone)
        inputCode = findViewById<InputCodeView>(R.id.input_code)
        tvHint = findViewById<TextView>(R.id.tv_hint)
        btnSend = findViewById<Button>(R.id.btn_send)

        ivClose.setOnClickListener {
            (context as Activity).finish()
        }
        inputCode.setOnCodeFinishListener(this)
        // Clicks on the panel itself go to the shared analytics tracker.
        setOnClickListener(ViewClickTracker)
        countHandler.removeMessages(R.id.input_code)
    }

    /**
     * Shows the remaining seconds, then posts one tick that recurses with one less; for 3 the
     * label reads 3, 2, 1, and after the third second the button is re-enabled and restyled.
     */
    private fun startCountdownInner(countdown: Int) {
        btnSend.text = "重新发送 ($countdown)"

        val msg = Message.obtain(countHandler, object : Runnable {

            override fun run() {
                val next = countdown - 1
                if (next > 0) {
                    startCountdownInner(next)

                } else {
                    btnSend.isEnabled = true
                    btnSend.text = "重新发送"
                    btnSend.setBackgroundResource(R.drawable.bg_phone_verify_btn_enable)
                    btnSend.setTextColor(context.resources.getColor(R.color.white))
                }
            }
        }).apply {
            what = R.id.input_code
        }
        // View.handler is non-null only while the view is attached to a window, so a detached view
        // schedules no further ticks.
        if (handler != null) countHandler.sendMessageDelayed(msg, 1000)
    }


    fun dismissDialog() {
        // Removing the view from its parent triggers onDetachedFromWindow if it was attached; the
        // explicit removal below still cancels ticks when there is no parent.
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
        countHandler.removeMessages(R.id.input_code)
    }

    fun initAccount(account: String) {
        tvAccount.text = "当前账号 " + account
    }

    /**
     * Must be set through setInputReceiverCb before a code completes, otherwise onComplete throws
     * on the uninitialized property.
     */
    private lateinit var inputReceiverCb: (code: String) -> Unit

    fun setInputReceiverCb(cb: (code: String) -> Unit) {
        inputReceiverCb = cb
    }

    override fun onComplete(content: String?) {
        // A null completion is ignored and never reaches the callback.
        if (content == null) return
        inputReceiverCb.invoke(content)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countHandler.removeMessages(R.id.input_code)
    }

    fun preCountdown() {
        inputCode.visibility = View.VISIBLE
        btnSend.isEnabled = false
        btnSend.setBackgroundResource(R.drawable.bg_phone_verify_btn_disable)
        btnSend.setTextColor(context.resources.getColor(R.color.FFBBBBBB))
        tvHint.text = "已发送，请留意语音电话"
        tvHint.setTextColor(context.resources.getColor(R.color.FFFF6040))
    }

    fun startCountDown(countdown: Int) {
        startCountdownInner(countdown)
    }

    fun setSendBtnOnClickListener(listener: OnClickListener) {
        btnSend.setOnClickListener(listener)
    }
}
