/*
 * Confirms account cancellation with an SMS code. On open it shows the current user's masked phone
 * number and requests a code; a successful send locks the resend button for 60 seconds. Once the
 * code field holds four characters the code is submitted automatically, so there is no submit
 * button. A successful submit posts AccountEvent(1), returns RESULT_OK to the caller and closes
 * the screen, while failures only show a toast. The countdown's Disposable is kept in
 * mTimeDisposable and released before each new countdown and on destroy.
 */
package com.lantedor.littacoach.ui.login

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView

import com.common.business.bean.UserInfoBean
import com.common.business.manager.UserInfoManager
import com.common.business.ui.BusinessUtils
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.eventbus.EventBusHolder
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.course.AccountEvent
import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.ui.login.api.LoginApi
import com.lantedor.littacoach.view.ClearEditText

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import okhttp3.Request

class CancelAccountVerifyActivity : LantedorBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_account_verify)
        initView()
        initData()
    }

    private fun initData() {
        // With no user info the phone line keeps its layout text, but the SMS request still goes
        // out.
        val userInfo: UserInfoBean? = UserInfoManager.getInstance().userInfo
        userInfo?.let {
            findViewById<TextView>(R.id.tv_phone).text = BusinessUtils.hidePhoneNum(it.phone)
        }
        requestCodeSms()
    }

    private fun initView() {
        setTitleWithStatusBar("注销账号", false)
        findViewById<Button>(R.id.btn_send_msg).setOnClickListener(this)
        findViewById<ClearEditText>(R.id.etv_verity_code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Fires on every change that leaves exactly four characters, so deleting a
                // character and typing it again submits again.
                if (s.toString().length == 4) {
                    hideKeyboard()
                    submitUserCancel()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    private fun hideKeyboard() {
        val inputMethodManager =
            this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        //拿到 activity 的 view 层级中必然有焦点的子 view，从而拿到 view 与之获得焦点的 view 的 token
        inputMethodManager.hideSoftInputFromWindow(
            this.currentFocus!!.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    private fun submitUserCancel() {
        // The typed code is read at call time and sent as is.
        val code = findViewById<ClearEditText>(R.id.etv_verity_code)
        pend(LoginApi.submitUserCancel(code.text.toString(), object : ApiCallback<BaseResponse>() {
            override fun onError(response: ApiResponse?) {
                super.onError(response)
                showToast("注销账号失败")
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                showToast("注销账号失败")
            }

            // setResult comes before finish so the caller's onActivityResult sees RESULT_OK and
            // re-fetches the cancellation state.
            override fun onSuccess(response: BaseResponse?) {
                showToast("注销账号成功")
                EventBusHolder.getInstance().post(AccountEvent(1))
                setResult(RESULT_OK)
                finish()
            }
        }))
    }

    private fun requestCodeSms() {
        pend(LoginApi.getUserCancelSms(object : ApiCallback<BaseResponse>() {

            override fun onError(response: ApiResponse?) {
                super.onError(response)
                showToast("验证码发送失败")
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                showToast("验证码发送失败")
            }

            override fun onSuccess(response: BaseResponse?) {
                // The countdown starts only after the server accepts the send; a failed send
                // leaves the resend button as it was.
                startCountDown(60)
            }


        }))
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id) {
            R.id.btn_send_msg -> {
                requestCodeSms()
            }
            else -> {

            }
        }
    }

    private var mTimeDisposable: Disposable? = null
    private var mIsCounting = false // 记录是否正在计数中

    /**
     * Disables the resend button and cancels any running timer before starting a new one, so two
     * timers never update the label together.
     */
    fun startCountDown(totalTime: Long) {
        mIsCounting = true
        findViewById<Button>(R.id.btn_send_msg).isEnabled = false
        releaseTask()
        // intervalRange(1, totalTime, 0, 1s) emits 1 through totalTime, with the first tick at
        // once. For 60 the label counts from 59 down to 0, then doOnComplete restores the text and
        // re-enables the button.
        mTimeDisposable = Flowable.intervalRange(1, totalTime, 0, 1, TimeUnit.SECONDS)
        .onBackpressureLatest()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { aLong: Long ->
            if (!isFinishing && findViewById<Button>(R.id.btn_send_msg) != null) {
                findViewById<Button>(R.id.btn_send_msg).text =
                    "重新发送（${totalTime - aLong}）"
            }
        }
        .doOnComplete {
            mIsCounting = false
            // The isFinishing check skips view updates once the screen is closing, while
            // mIsCounting is cleared either way.
            if (!isFinishing && findViewById<Button>(R.id.btn_send_msg) != null) {
                findViewById<Button>(R.id.btn_send_msg).text = "重新发送"
                findViewById<Button>(R.id.btn_send_msg).isEnabled = true
            }
        }
        .subscribe()
    }

    /**
     * Disposing also drops the pending completion, so a cancelled timer never re-enables the
     * button.
     */
    private fun releaseTask() {
        mTimeDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    override fun onDestroy() {
        // Stops the timer so no further ticks reach this activity's views after it is destroyed.
        releaseTask()
        super.onDestroy()
    }

}
