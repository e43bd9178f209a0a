/*
 * Shows the account-cancellation screen: a WebView with terms, an agreement line with two tappable
 * links, and one of two bottom bars chosen by the server's cancellation state. getUserCancelInfo
 * runs on create, again whenever a launched screen returns RESULT_OK, and after a successful
 * revoke; each response switches between the apply bar and the revoke bar. Applying requires the
 * agreement checkbox and then opens CancelAccountVerifyActivity for a result. Revoking asks for
 * confirmation, calls the revoke API and posts AccountEvent(2). The WebView first shows the fixed
 * agreement page and switches to the server's cancelTextUrl only when a cancellation is already
 * submitted.
 */
package com.lantedor.littacoach.ui.login

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.common.business.config.ProtocolConfig
import com.common.business.router.UrlRouter
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.eventbus.EventBusHolder
import com.renmera.sdk.common.utils.AppTypeUtil
import com.renmera.sdk.common.utils.ToastUtils
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.course.AccountEvent
import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.ui.login.api.LoginApi
import com.lantedor.littacoach.ui.login.bean.CancelInfoResponse
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity
import com.lantedor.littacoach.view.ConfirmListener
import com.lantedor.login.utils.LantedorUrlConfig

import okhttp3.Request

/**
 * 注销账号界面
 */
class CancelAccountActivity : LantedorBaseActivity() {

    /**
     * Last cancellation info from the server; each successful fetch replaces it, and a response
     * with no data leaves it unchanged.
     */
    private var mCancelAccountDetailBean: CancelInfoResponse.CancelInfo? = null

    private fun getUserCancelInfo() {
        // Only onSuccess is overridden, so errors and failures fall through to ApiCallback's own
        // handling and leave the screen as it is.
        pend(LoginApi.getUserCancelInfo(object : ApiCallback<CancelInfoResponse>() {
            override fun onSuccess(response: CancelInfoResponse?) {
                if (response?.data != null) {
                    mCancelAccountDetailBean = response.data
                    // A true cancelSubmit means an application is pending, so the revoke bar is
                    // shown and the apply bar hidden; false or null shows the apply bar instead.
                    if (mCancelAccountDetailBean?.cancelSubmit == true) {
                        mCancelAccountDetailBean?.cancelTextUrl?.let {
                            // Replaces the agreement page loaded in initView; if cancelTextUrl is
                            // null, the WebView keeps showing that page.
                            findViewById<WebView>(R.id.webview).loadUrl(it)
                        }
                        findViewById<LinearLayout>(R.id.ll_bottom_revocation_cancel_account).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_bottom_cancel_account).visibility = View.GONE
                        // The server's cancelDateTime is spliced into the sentence as given, with
                        // no formatting.
                        findViewById<TextView>(R.id.tv_cancel_account_date).text =
                            "在" + mCancelAccountDetailBean?.cancelDateTime + "申请注销，您享有7天犹豫期"
                    } else {
                        findViewById<LinearLayout>(R.id.ll_bottom_revocation_cancel_account).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_bottom_cancel_account).visibility = View.VISIBLE
                    }
                }
            }
        }))

    }

    /**
     * requestCode is not checked, so any screen that returns RESULT_OK triggers a re-fetch. The
     * verify screen returns it after a successful submit, so the bottom bar then follows the new
     * server state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            getUserCancelInfo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_account)
        // initView runs before initData so the WebView is configured before any URL is loaded into
        // it, including the one from the fetch.
        initView()
        initData()
    }

    private fun initData() {
        getUserCancelInfo()
    }

    private fun initView() {
        setTitleWithStatusBar("注销账号", false)
        val webSettings = findViewById<WebView>(R.id.webview).settings
        // JavaScript and DOM storage are enabled for the pages shown here; wide viewport plus
        // overview mode fit the page width to the screen.
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)
        webSettings.domStorageEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allows mixed HTTP/HTTPS content in compatibility mode; the setting exists only from
            // Lollipop, hence the version check.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        try {
            // Enables WebView remote debugging through reflection, only when the app carries
            // FLAG_DEBUGGABLE. The static method is invoked with a null receiver, and any
            // exception is swallowed so setup continues.
            val clazz: Class<*> = Class.forName("android.webkit.WebView")
            val method = clazz.getMethod(
                "setWebContentsDebuggingEnabled",
                Boolean::class.javaPrimitiveType
            )
            method.isAccessible = true
            method.invoke(null, (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        } catch (e: Exception) {
        }

        findViewById<WebView>(R.id.webview).loadUrl("https://h5.coach.example/h5/#/h5Agreement?token=YOUR_AGREEMENT_TOKEN")
        // Without LinkMovementMethod the ClickableSpans below would render but not receive taps.
        findViewById<TextView>(R.id.tv_agreement).setMovementMethod(LinkMovementMethod.getInstance())
        val spannableString = SpannableString("已阅读并同意《用户协议》和《隐私政策》")
        // Span ranges are character offsets into the text: 6 to 12 covers the six characters of
        // 《用户协议》 (indices 6-11), and 13 to 19 covers 《隐私政策》 (indices 13-18). Editing the text
        // means moving these offsets.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Custom app builds open the user agreement in the in-app web screen; other builds
                // hand ProtocolConfig.protocol to UrlRouter.
                if (AppTypeUtil.isCustomApp()) {
                    val intent = Intent(this@CancelAccountActivity, LantedorWebviewActivity::class.java)
                    intent.putExtra("bundle_webview_title", "用户协议")
                    intent.putExtra("bundle_webview_url", LantedorUrlConfig.PRIVACY_LANTEDOR_USER_URL_NEW)
                    startActivity(intent)
                } else {
                    UrlRouter(this@CancelAccountActivity).router(ProtocolConfig.protocol)
                }
            }
        }, 6, 12,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@CancelAccountActivity, LantedorWebviewActivity::class.java)
                intent.putExtra("bundle_webview_title", "隐私政策")
                intent.putExtra("bundle_webview_url", LantedorUrlConfig.PRIVACY_LANTEDOR_URL_NEW)
                startActivity(intent)
            }
        },13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // These UnderlineSpans only recolor the same two link ranges with color_accent, layered
        // over the ClickableSpans above.
        spannableString.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.color_accent)
                ds.isUnderlineText = false//去掉下划线  默认true
            }
        }, 6, 12,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableString.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.color_accent)
                ds.isUnderlineText = false
            }
        }, 13, 19,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.tv_agreement).text = spannableString
        findViewById<TextView>(R.id.tv_agreement).isSelected = true

        // The activity itself is the click listener, so taps on these three buttons are dispatched
        // in onClick below.
        findViewById<Button>(R.id.btn_revocation_cancel_account).setOnClickListener(this)
        findViewById<Button>(R.id.btn_cancel_account).setOnClickListener(this)
        findViewById<Button>(R.id.btn_cancel).setOnClickListener(this)
    }

    private fun revokeUserCancel() {
        // Error and failure both show the same failure toast. Success refreshes the cancellation
        // info so the bars follow the new server state, and posts AccountEvent(2) for other
        // subscribers.
        pend(LoginApi.revokeUserCancel(object : ApiCallback<BaseResponse>() {
            override fun onError(response: ApiResponse?) {
                super.onError(response)
                showToast("撤回注销失败")
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                showToast("撤回注销失败")
            }

            override fun onSuccess(response: BaseResponse?) {
                showToast("撤回注销成功")
                getUserCancelInfo()
                EventBusHolder.getInstance().post(AccountEvent(2))
            }
        }))
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btn_revocation_cancel_account -> {
                // Revocation runs only after the user confirms; cancelling the dialog does
                // nothing.
                showDialog("", "确认要撤销申请吗？", "确认", "取消", false, object : ConfirmListener {
                    override fun onConfirm() {
                        revokeUserCancel()
                    }

                    override fun onCancel() {

                    }
                })
            }
            R.id.btn_cancel_account -> {
                val cbAgreement = findViewById<CheckBox>(R.id.cb_agreement)
                // The verify screen opens only with the agreement box checked. Request code 0 is
                // never read back, since onActivityResult reacts to the result code alone.
                if (cbAgreement.isChecked) {
                    startActivityForResult(Intent(this,CancelAccountVerifyActivity::class.java),0)
                } else {
                    ToastUtils.showShort("请阅读并同意COACHLY平台协议")
                }
            }
            R.id.btn_cancel -> {
                finish()
            }
            else -> {

            }
        }
    }

}
