/*
 * Drives the phone-number and SMS-code login screen: onCreate reads the optional WeChat ids and
 * the last saved phone, binds the views, then attaches listeners that keep mPhone and the login
 * button state in sync with the two fields. Tapping the code button sends an SMS request and
 * starts a 60-second countdown guarded by mIsCounting, and mTimeDisposable holds the timer until
 * it finishes or the screen is destroyed. Tapping login calls captchaLogin, then stores the user
 * info and calls getMy to fetch the coach profile. It persists the profile fields, posts a
 * login_success tracking event and opens the main screen.
 */
package com.lantedor.littacoach.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.model.TrackEvent;
import com.common.business.ui.BusinessUtils;
import com.common.business.ui.SpUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.utils.ToastUtils;
import com.lantedor.littacoach.ContextUtils;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.login.api.LoginApi;
import com.lantedor.littacoach.ui.login.bean.CoachLoginRsp;
import com.lantedor.login.model.bean.CoachIncomeResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class PhoneCodeLoginActivity extends LantedorBaseActivity implements View.OnClickListener {

    /**
     * Kept as the trimmed phone text by the watcher on et_phone, and pre-filled from the phone
     * saved by the last successful login.
     */
    private String mPhone;
    /**
     * Both WeChat ids come from intent extras and may be null; a non-empty open id marks the login
     * as a WeChat one in the tracking event.
     */
    private String mWechatOpenId;
    private String mWechatUnionId;

    private ImageView iv_clear;
    private EditText et_phone;
    private EditText et_code;
    private Button btn_code;
    private Button btn_login;
    private Disposable mTimeDisposable;
    /**
     * True from startCountDown until the countdown completes, so repeated taps cannot send another
     * code mid-countdown.
     */
    private boolean mIsCounting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_phone_code_login);

        // Order matters: initView reads mPhone set here, and initListener needs the views that
        // initView looks up.
        initIntent();
        initView();
        initListener();
    }

    private void initIntent() {
        mWechatOpenId = getIntent().getStringExtra("bundle_wechat_login_open_id");
        mWechatUnionId = getIntent().getStringExtra("bundle_wechat_login_union_id");
        mPhone = SpUtils.getObject(this, AppConstants.SP_KEY_PHONE_NUMBER) == null ? "" : SpUtils.getObject(this, AppConstants.SP_KEY_PHONE_NUMBER).toString();
    }

    private void initView() {
        setStatusBarHeight();
        iv_clear = findViewById(R.id.iv_clear);
        et_phone = findViewById(R.id.et_phone);
        if (!TextUtils.isEmpty(mPhone)) {
            et_phone.setText(mPhone);
            // Puts the cursor after the pre-filled number. The text watcher is not attached yet,
            // so this does not call checkLoginStatus.
            et_phone.setSelection(et_phone.getText().length());
        }
        et_code = findViewById(R.id.et_code);
        btn_code = findViewById(R.id.btn_code);
        btn_login = findViewById(R.id.btn_login);
    }

    private void initListener() {
        findViewById(com.renmera.log.R.id.iv_back).setOnClickListener(this);
        btn_code.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        iv_clear.setOnClickListener(this);

        // The clear icon shows only while the phone field has focus and is non-empty; the text
        // watcher applies the same rule on each edit.
        et_phone.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !TextUtils.isEmpty(et_phone.getText())) {
                iv_clear.setVisibility(View.VISIBLE);
            } else {
                iv_clear.setVisibility(View.GONE);
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPhone = s.toString().trim();
                if (et_phone.hasFocus() && !TextUtils.isEmpty(mPhone)) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginStatus();
            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginStatus();
            }
        });
    }

    private void checkLoginStatus() {
        // Enabled only when mPhone passes the phone check and the trimmed code is exactly 4
        // characters; for example, "123" or "12345" leaves the button disabled.
        btn_login.setEnabled(BusinessUtils.isPhoneNum(mPhone) && !TextUtils.isEmpty(et_code.getText().toString().trim()) && et_code.getText().toString().trim().length() == 4);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.renmera.log.R.id.iv_back:
                finish();
                break;
            case R.id.btn_code:
                // An invalid number shows a toast and breaks out before any request or countdown
                // starts.
                if (!BusinessUtils.isPhoneNum(mPhone)) {
                    ToastUtils.showShort("请输入正确手机号");
                    break;
                }
                if (!mIsCounting) {
                    requestCode();
                    // The countdown starts right after the request is queued, without waiting for
                    // its result, so a failed send still locks the button for 60 seconds.
                    startCountDown(60);
                }
                break;
            case R.id.btn_login:
                hideKeybord();
                requestLogin();
                break;
            case R.id.iv_clear:
                et_phone.setText("");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void hideKeybord() {
        // With no focused view there is no window token to pass, so the keyboard is left alone.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void refreshUserInfo(UserInfoBean userInfoBean) {
        // Stores the login token and ids first, so the user info is already set in the manager
        // when the getMy profile request runs.
        UserInfoManager.getInstance().setUserInfo(userInfoBean);
        pend(LoginApi.getMy(new ApiCallback<CoachIncomeResponse>() {
            @Override
            public void onSuccess(CoachIncomeResponse rsp) {
                // A null response or data skips everything, leaving the user on this screen with
                // no success toast.
                if (rsp != null && rsp.getData() != null) {
                    ToastUtils.showShort("登录成功");
                    UserInfoBean.UserInfoDetail detail = new UserInfoBean.UserInfoDetail();
                    detail.setCoach_id(rsp.getData().getCoachId());
                    detail.setUser_name(rsp.getData().getNickName());
                    detail.setQiniu_avatar(rsp.getData().getHeadImg());
                    UserInfoManager.getInstance().setUserDetail(detail);
                    UserInfoManager.refreshLoginState();

                    // Saved to preferences in addition to UserInfoManager.
                    SpUtils.saveObject(PhoneCodeLoginActivity.this, AppConstants.SP_KEY_COACHID, rsp.getData().getCoachId());
                    SpUtils.saveObject(PhoneCodeLoginActivity.this, AppConstants.SP_KEY_USERNAME, rsp.getData().getNickName());
                    SpUtils.saveObject(PhoneCodeLoginActivity.this, AppConstants.SP_KEY_COACH_AVATOR, rsp.getData().getHeadImg());

                    HashMap<String, String> eventData = new HashMap<>();
                    // An empty or null open id means a plain SMS-code login ("captcha"); otherwise
                    // the login came through WeChat.
                    if (TextUtils.isEmpty(mWechatOpenId)) {
                        eventData.put("type", "captcha");
                    } else {
                        eventData.put("type", "wechat");
                    }
                    EventBusHolder.getInstance().post(new TrackEvent("login_success", eventData));
                    ContextUtils.goToMainClear(PhoneCodeLoginActivity.this);
                    finish();
                }
            }
        }));
    }

    private void requestCode() {
        pend(LoginApi.sendCode(mPhone, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse rsp) {
                ToastUtils.showShort("验证码发送成功");
            }
        }));
    }

    private void requestLogin() {
        // Read from the field and captured as final so the same value is stored in the bean and
        // preferences in the callback.
        final String phone = et_phone.getText().toString().trim();
        pend(LoginApi.captchaLogin(phone, et_code.getText().toString().trim(), mWechatOpenId, mWechatUnionId, new ApiCallback<CoachLoginRsp>() {
            @Override
            public void onSuccess(CoachLoginRsp rsp) {
                if (rsp.getData() != null) {
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setPhone(phone);
                    userInfoBean.setUser_id(rsp.getData().getCoachUserId());
                    userInfoBean.setSso_token(rsp.getData().getToken());

                    // The saved phone number is what initIntent loads to pre-fill the field on the
                    // next visit.
                    SpUtils.saveObject(PhoneCodeLoginActivity.this, AppConstants.SP_KEY_COACH_USERNID, rsp.getData().getCoachUserId());
                    SpUtils.saveObject(PhoneCodeLoginActivity.this, AppConstants.SP_KEY_PHONE_NUMBER, phone);

                    refreshUserInfo(userInfoBean);
                }
            }
        }));
    }

    /**
     * With second = 60, intervalRange emits ticks 1..60, the first with no delay and the rest one
     * second apart. The label shows 59s down to 0s, and on completion it resets to the prompt text
     * and the button is re-enabled.
     */
    public void startCountDown(long second) {
        mIsCounting = true;
        btn_code.setEnabled(false);
        // Disposes of any earlier timer so two countdowns never write to the button at once.
        releaseTask();
        mTimeDisposable = Flowable.intervalRange(1, second, 0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(tick -> {
                    // Guards against writing to the view after the activity has started finishing.
                    if (!isFinishing() && btn_code != null) {
                        btn_code.setText((second - tick) + "s");
                    }
                })
                .doOnComplete(() -> {
                    mIsCounting = false;
                    if (!isFinishing() && btn_code != null) {
                        btn_code.setText("获取验证码");
                        btn_code.setEnabled(true);
                    }
                })
                .subscribe();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer before teardown so its callbacks do not run against a destroyed
        // activity.
        releaseTask();
        super.onDestroy();
    }

    private void releaseTask() {
        if (mTimeDisposable != null && !mTimeDisposable.isDisposed()) {
            mTimeDisposable.dispose();
        }
    }
}
