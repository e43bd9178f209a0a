/*
 * Account-deactivation step where the user confirms by entering an SMS or voice code sent to the
 * phone of the logged-in user. onCreate reads the phone from UserInfoManager, wires the code view
 * and CaptchaShowTask, and sends the first SMS at once. Send results come back through
 * mIGetCapture, which starts the countdown. The countdown calls back into onCountDown and
 * onCountComplete to drive the resend button. Filling in the full code posts a ReLoginRequest
 * event. The back key is intercepted so a confirmation dialog appears before leaving.
 */
package com.lantedor.login.secure

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import core.feature.base.captcha.CaptchaShowTask
import com.common.business.base.BaseActivity
import com.common.business.dialog.CustomDialog
import com.common.business.manager.UserInfoManager
import com.common.business.model.UserEvents
import com.common.business.ui.BusinessUtils
import com.common.business.ui.ClickUtils
import com.renmera.commonui.input.InputCodeView
import com.renmera.log.LeoLog
import com.renmera.login.R
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonBean
import com.renmera.sdk.common.eventbus.EventBusHolder
import com.renmera.sdk.common.manager.SharedPreferencesManager
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.lantedor.login.activity.CaptchaHelper
import com.lantedor.login.model.bizenum.CheckUserTypeEnum
import org.json.JSONException
import org.json.JSONObject

class AccountSecureInputCaptureActivity : BaseActivity(),CaptchaShowTask.CountDownListener, InputCodeView.OnCodeCompleteListener{
    private val TAG = "InputCaptchaFragment"
    private val LOG_PAGENAME = "Login_SecurityCode"

    private var mPhone: String? = null

    private var  sceneModify : Int = 0

    val SCENE_LOGIN_HIT_THIEF = 5

    //当前场景模式
    private var mScene = 0

    //倒计时
    private var captchaShowTask: CaptchaShowTask? = null

    /**
     * Builds one JSON record for each send attempt and hands it to LeoLog under Login/sendSms. A
     * JSONException is only printed, so logging never interrupts the send flow.
     */
    private fun logGetCaptcha(isSuccess: Boolean, code: Int, msg: String, isVoice: Boolean, scene: Int) {
        val json = JSONObject()
        try {
            json.put("status", if (isSuccess) "success" else "fail")
            json.put("code", code)
            json.put("msg", msg)
            json.put("isVoice", isVoice)
            json.put("scene", "logout")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        LeoLog.logBusiness("Login", "sendSms", json)
    }

    /**
     * The dialog is shown first and then configured. It cannot be cancelled by touch or back, so
     * only its two buttons close it. Confirm calls onBackPressed, which does not pass through
     * onKeyDown, so the activity leaves without prompting again. Cancel only dismisses.
     */
    private fun promptWhenLeave() {

        val dialog = CustomDialog(this@AccountSecureInputCaptureActivity, 0)
        dialog.show()
        dialog.setTitle("返回")
        dialog.setContent("验证码短信可能略有延迟，确定返回并重新开始？")
        dialog.setCancelable(false)
        dialog.setConfirmText("确定")
        dialog.setCancelText("取消")
        dialog.setConfirmListener { _, _ -> onBackPressed() }
        dialog.setCancleListener(LeaveDialogCancelListener)
    }

    /**
     * Checks for an empty number before checking the format, so each case gets its own error tip
     * and no request is sent. Valid numbers are sent with CHECK_HAS_USER so the request targets an
     * existing account.
     */
    private fun requestSendCaptcha(isVoice: Boolean) {
        LogUtils.d(TAG, "requestSendCaptcha")
        val phone = this.mPhone
        if (TextUtils.isEmpty(phone)) {
            BusinessUtils.TipError(this, "手机号不能为空")
        } else if (!BusinessUtils.isPhoneNum(phone)) {
            BusinessUtils.TipError(this, "请输入正确的手机号")
        } else {
            var cute = CheckUserTypeEnum.CHECK_HAS_USER
            CaptchaHelper.getCaptcha(this, CaptchaHelper.CaptchaRequest(phone, isVoice, cute),mIGetCapture)

        }
    }
    /**
     * Handles the result of every send made by requestSendCaptcha. A failure is only logged. On
     * success, only a text (non-voice) send shows the toast and starts the countdown, so a voice
     * call leaves the resend button as it is.
     */
    var mIGetCapture : CaptchaHelper.CaptchaCallback = object : CaptchaHelper.CaptchaCallback{
        override fun onError(response: ApiResponse, getCaptureBO: CaptchaHelper.CaptchaRequest) {
            logGetCaptcha(false, response.code, response.resultmessage, getCaptureBO.isVoice, mScene)
        }

        override fun onSuccess(commonBean: CommonBean, getCaptureBO: CaptchaHelper.CaptchaRequest) {

            if (!  getCaptureBO.isVoice){
                BusinessUtils.TipSuccess(this@AccountSecureInputCaptureActivity, "验证码发送成功")
                captchaShowTask?.showCaptchaTime(true, mPhone)
            }
            logGetCaptcha(true, 0, "success", getCaptureBO.isVoice, mScene)
        }

    }


    fun clearColde() {
        val codeview = findViewById<InputCodeView>(R.id.verification_codeview)!!
        codeview.clearCode()
    }

    /**
     * Fast double taps are dropped before any view is matched. Views are matched by identity
     * against freshly looked-up views: the voice link sends a voice code, the send button resends
     * an SMS, and the back image finishes directly without the leave dialog.
     */
    override fun onClick(view: View) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        if (view === findViewById<TextView>(R.id.tv_voice)) {
            requestSendCaptcha(true)
            LeoLog.logElementClick("VoiceCode", LOG_PAGENAME)
        } else if (view === findViewById<Button>(R.id.btn_send)) {
            requestSendCaptcha(false)
            LeoLog.logElementClick("Resend", LOG_PAGENAME)
        }else if (view == findViewById<ImageView>(R.id.login_account_secure_msg_back)){
            finish()
        }
    }

    override fun onComplete(content: String?) {
        // 验证码输入完成后提示注销成功并发送事件
        if (content != null) {
            ToastUtils.showLong("注销成功!")
            EventBusHolder.getInstance().post(UserEvents.ReLoginRequest())
        }
    }

    /**
     * Restores the plain send label, formatted with an empty suffix, and re-enables the button
     * once the countdown ends.
     */
    override fun onCountComplete() {
        findViewById<Button>(R.id.btn_send).setText(getString(R.string.login__input_captcha_send, ""))
        findViewById<Button>(R.id.btn_send).setEnabled(true)
    }

    /**
     * Each tick formats the seconds into the label and keeps the button disabled. For example, 42
     * becomes " (42)" appended to the send text.
     */
    override fun onCountDown(second: Int) {
        findViewById<Button>(R.id.btn_send).setText(getString(R.string.login__input_captcha_send, " (" + second + ")"))
        findViewById<Button>(R.id.btn_send).setEnabled(false)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_account_secure_inputcapture, null as ViewGroup?, false)
        // From API 26 on, autofill is excluded for the whole layout, including the code entry
        // field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            root.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        setContentView(root)
        // The listener must be registered before the first send so that onComplete fires for the
        // entered code.
        val codeview = findViewById<InputCodeView>(R.id.verification_codeview)!!
        codeview.setOnCodeFinishListener(this)
        val userBean = UserInfoManager.getInstance().userDetail
        mPhone = userBean?.phone
        captchaShowTask = CaptchaShowTask(this, this)
        // The task must exist before this call, because a successful SMS send calls
        // showCaptchaTime on it.
        requestSendCaptcha(false)
        // orEmpty keeps a missing phone from being shown as the text null, so the tip reads just
        // 86.
        findViewById<TextView>(R.id.tv_tip).setText(getString(R.string.login__input_captcha_tip, "86" + mPhone.orEmpty()))
    }

    /**
     * Cancels the countdown so it stops calling back into a destroyed activity. The field is then
     * cleared.
     */
    override fun onDestroy() {
        LogUtils.d(TAG, "onDestroyView")
        super.onDestroy()
        captchaShowTask!!.cancelTask()
        captchaShowTask = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            promptWhenLeave()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Redraws a running countdown when the page comes back into view, passing false rather than
     * the true used after a fresh send. This happens only if no phone is stored under
     * capture_phone_write or the stored phone matches this one.
     */
    override fun onResume() {
        super.onResume()
        val writePhone = SharedPreferencesManager.getInstance().getString("capture_phone_write")
        if (TextUtils.isEmpty(writePhone) || writePhone == mPhone) {
            if (captchaShowTask!!.isGettingCaptcha) {
                captchaShowTask!!.showCaptchaTime(false, mPhone)
            }
        }
    }
}
