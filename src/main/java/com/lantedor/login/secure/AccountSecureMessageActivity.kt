/*
 * Screen that explains account deactivation and submits the request. When the Lantedor app check
 * passes, the submit button stays disabled and grey until the agreement box is ticked. The
 * checkbox listener keeps the button's enabled state and colour in step with the box. The
 * agreement line gets a tappable, accent-coloured span that routes to the platform agreement URL.
 * In the Lantedor case the span lies over fixed text; otherwise it lies over the layout's own
 * text. Submitting only shows a toast and posts a ReLoginRequest event.
 */
package com.lantedor.login.secure

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.common.business.base.BaseActivity
import com.common.business.model.UserEvents
import com.common.business.router.UrlRouter
import com.renmera.commonui.view.CustomTextView
import com.renmera.login.R
import com.renmera.sdk.common.eventbus.EventBusHolder
import com.renmera.sdk.common.utils.AppTypeUtil
import com.lantedor.login.utils.LantedorUrlConfig

/**
 * 账号注销说明
 *
 * */
class AccountSecureMessageActivity :  BaseActivity(){

    /**
     * Handler for views that reference it from the layout. Only the back view is acted on, and it
     * closes the screen.
     */
    public fun click(v: View) {
        val id = v.getId()
        if (id == R.id.login_account_secure_msg_back) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_secure_message)
        // Outside the Lantedor app there is no agreement box and the button is enabled at once. In
        // Lantedor the box must be ticked first.
        if (!AppTypeUtil.isLantedorApp()) {
            findViewById<CheckBox>(R.id.cb_account_secure_agreement).setVisibility(View.GONE)
            findViewById<CustomTextView>(R.id.login_account_secure_btn).setEnabled(true)
        }else{
            findViewById<CustomTextView>(R.id.login_account_secure_btn).setEnabled(false)
            findViewById<CustomTextView>(R.id.login_account_secure_btn).setSolidColor(ContextCompat.getColor(this, R.color.login_button_disabled))
            findViewById<CheckBox>(R.id.cb_account_secure_agreement).setVisibility(View.VISIBLE)
        }

        // The click listener is always attached, so when the box is shown the enabled flag alone
        // stops taps before the agreement is ticked.
        findViewById<CustomTextView>(R.id.login_account_secure_btn).setOnClickListener {
            showToast("注销申请提交成功")
            EventBusHolder.getInstance().post(UserEvents.ReLoginRequest())
        }
        // Enabled state and colour are switched together, so unticking greys the button out again.
        findViewById<CheckBox>(R.id.cb_account_secure_agreement).setOnCheckedChangeListener { button, ischeack ->
            findViewById<CustomTextView>(R.id.login_account_secure_btn).setEnabled(ischeack)
            findViewById<CustomTextView>(R.id.login_account_secure_btn).setSolidColor(if (ischeack) ContextCompat.getColor(this@AccountSecureMessageActivity, R.color.login_button_enable) else ContextCompat.getColor(this@AccountSecureMessageActivity, R.color.login_button_disabled))
        }

        if (AppTypeUtil.isLantedorApp()){
            findViewById<TextView>(R.id.login_account_secure_msg_title_detail).setText(getString(R.string.lantedor_logout_tip))
        }
        //设置可点击文字
        val agreementStr = findViewById<TextView>(R.id.login_account_secure_agreement_txt).text
        // The link movement method is needed for the ClickableSpan below to receive taps.
        findViewById<TextView>(R.id.login_account_secure_agreement_txt).setMovementMethod(LinkMovementMethod.getInstance())
        var  spannedString =  SpannableString(agreementStr)

        if (AppTypeUtil.isLantedorApp()){
            // The span range 6 to 17 covers the quoted agreement name. Counting from 0, the
            // opening quote is at index 6, and the string is 17 characters long, so the range ends
            // at its closing quote.
            spannedString  =  SpannableString("已阅读并同意\"LITTA平台协议\"")

            spannedString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                UrlRouter(this@AccountSecureMessageActivity).router(LantedorUrlConfig.PRIVACY_LANTEDOR_PLATFORM_URL)
            }
        }, 6, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The UnderlineSpan subclass only recolours the text to the accent colour and turns
            // the underline off, so the link looks highlighted rather than underlined.
            spannedString.setSpan(object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.setColor(resources.getColor(R.color.login_color_accent))
                    ds.setUnderlineText(false)
                }
            }, 6, 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }else{
        // These fixed indices apply to the layout text. SpannableString throws
        // IndexOutOfBoundsException if that text is shorter than 25 characters. The colour span
        // (11 to 25) is wider than the tap span (11 to 21).
        spannedString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                UrlRouter(this@AccountSecureMessageActivity).router(LantedorUrlConfig.PRIVACY_LANTEDOR_PLATFORM_URL)
            }
        }, 11, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannedString.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(resources.getColor(R.color.login_color_accent))
                ds.setUnderlineText(false)
            }
        }, 11, 25, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        }
        // The spanned text must be set after the spans are added. Marking the view selected alters
        // how it is drawn.
        findViewById<TextView>(R.id.login_account_secure_agreement_txt).text=spannedString
        findViewById<TextView>(R.id.login_account_secure_agreement_txt).setSelected(true)
    }
}
