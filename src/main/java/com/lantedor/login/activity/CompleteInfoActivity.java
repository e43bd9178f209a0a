/*
 * Collects a phone number and SMS captcha so that an account from a third-party login (the "wx" or
 * "alipay" path) can be completed, then loads the user's details and closes. onCreate reads the
 * intent extras to choose the path and shows InputPhoneFragment. A valid number swaps in
 * InputCaptchaFragment. A valid captcha sends the matching fill-info request. On success,
 * refreshUserInfo stores the returned user and fetches the detail record, and setValue finishes
 * only once both loginUser and userInfoDetail are set. If neither path flag was set, a captcha
 * submit just finishes the activity.
 */
package com.lantedor.login.activity;

import android.os.Bundle;

import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.WXUserInfoBean;
import com.common.business.bean.user.UserInfoResult;
import com.common.business.manager.UserInfoManager;
import com.common.business.model.TabSwitch;
import com.common.business.ui.BusinessUtils;
import com.renmera.login.R;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.lantedor.login.fragment.InputCaptchaFragment;
import com.lantedor.login.fragment.InputPhoneFragment;
import com.lantedor.login.model.bean.CoachIncomeResponse;
import com.lantedor.login.utils.LogHelper;

import app.login.LoginApi;
import app.utm.UtmSender;
import okhttp3.Request;

/**
 * 完善个人信息
 */
public class CompleteInfoActivity extends BaseActivity implements InputPhoneFragment.PhoneSubmitListener,
        InputCaptchaFragment.CaptchaSubmitListener {

    String openId;
    String unionId;
    String target_id;
    String from;


    /**
     * Path flags that onCreate derives from which extras are present. If both unionId and
     * loginTargetId arrive, both flags are true and onCaptchaSubmit takes the "wx" branch because
     * it is tested first.
     */
    boolean isFillInfo = false;
    boolean isWXFillInfo = false;
    boolean isAliFillInfo = false;

    /**
     * Filled by the two asynchronous steps. The returned user is set in refreshUserInfo and the
     * detail is set in the detail callback, and setValue acts only when both are non-null.
     */
    private UserInfoBean loginUser = null;
    private UserInfoBean.UserInfoDetail userInfoDetail = null;
    private UserInfoBean.UserInfoStatus userInfoStatus = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_complete_info);
        initView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("openId")) {
                openId = bundle.getString("openId");
            }
            if (bundle.containsKey("unionId")) {
                unionId = bundle.getString("unionId");
                // The presence of the key, not its value, selects the "wx" path. A null unionId
                // still sets the flag.
                isWXFillInfo = true;
            }
            if (bundle.containsKey("loginTargetId")) {
                target_id = bundle.getString("loginTargetId");
                isAliFillInfo = true;
            }
            if (bundle.containsKey("from")) {
                from = bundle.getString("from");
            }

            if (bundle.containsKey("isFillInfo")) {
                isFillInfo = bundle.getBoolean("isFillInfo");
            }
        }

        //加载主页面
        if (savedInstanceState == null) {
            InputPhoneFragment phoneFragment = InputPhoneFragment.newInstance(3);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, phoneFragment)
                    .commitAllowingStateLoss();
        }

    }

    private void initView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 跳转输入验证码页面
     */
    private
    void gotoCaptchaVerify(String phoneNum) {
        // Guards against a repeated submit pushing a second captcha page. addToBackStack lets Back
        // return to the phone fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) instanceof InputCaptchaFragment) {//当前已经是验证码页面
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, InputCaptchaFragment.newInstance(phoneNum, 3, 0))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onPhoneNumberSubmit(String phoneNum, int type) {
        boolean isPhonelegal = BusinessUtils.checkInputPhoneNum(getApplicationContext(), phoneNum);
        if (!isPhonelegal) {
            return;
        }
        // Both branches open the captcha page with the same number. The path choice is made later,
        // in onCaptchaSubmit.
        if (!isWXFillInfo) {
            gotoCaptchaVerify(phoneNum);
        } else {//微信完善信息

            gotoCaptchaVerify(phoneNum);
        }

    }


    @Override
    public void onCaptchaSubmit(String phoneNum, String validateCode, int type) {
        boolean isPhonelegal = BusinessUtils.checkInputPhoneNum(getApplicationContext(), phoneNum);
        // The && short-circuits, so the captcha check is skipped when the phone check has already
        // failed.
        boolean isCodeLegal = isPhonelegal && BusinessUtils.checkInputCaptcha(getApplicationContext(), validateCode);
        if (!isPhonelegal || !isCodeLegal) {
            return;
        }
        if (isWXFillInfo) {  //微信完善信息
            WXUserInfoBean wxUserInfo = UserInfoManager.getInstance().getWXUserInfo();
            // The request is built from the stored user info object and the "clientId" preference,
            // and the returned call is handed to pend. Errors are only logged under the "wx" tag,
            // and the page stays open.
            pend(LoginApi.INSTANCE.wechatFillInfo(phoneNum, validateCode, mSP.getString("clientId"), wxUserInfo, new ApiCallback<UserInfoResult>() {
                @Override
                public void onError(ApiResponse apiResponse) {
                    LogHelper.logBindResult("wx", "login", false, apiResponse.getCode(), apiResponse.getResultmessage());
                }

                @Override
                public void onSuccess(UserInfoResult result) {
                    BusinessUtils.TipSuccess(CompleteInfoActivity.this, "完善信息成功");
                    if (result != null) {
                        refreshUserInfo(result.getData());
                    }

                }

            }));
        } else if (isAliFillInfo) {  //支付宝完善信息
            // Uses target_id from the loginTargetId extra. A failure is logged under "alipay" and
            // leaves the page open for another try.
            pend(LoginApi.INSTANCE.aliFull(target_id, phoneNum, validateCode, new ApiCallback<UserInfoResult>() {
                @Override
                public void onError(ApiResponse apiResponse) {
                    LogHelper.logBindResult("alipay", "login", false, apiResponse.getCode(), apiResponse.getResultmessage());
                }

                @Override
                public void onSuccess(UserInfoResult result) {
                    BusinessUtils.TipSuccess(CompleteInfoActivity.this, "完善信息成功");
                    if (result != null) {
                        refreshUserInfo(result.getData());
                    }

                }

            }));
        } else {
            finish();
        }
    }


    private void refreshUserInfo(UserInfoBean userInfo) {
        // loginUser is stored before the detail request starts, so setValue's null check passes
        // once the detail arrives.
        loginUser = userInfo;
        UserInfoManager.getInstance().setUserInfo(userInfo);
        //刷新用户详情
        LoginApi.INSTANCE.getUserInfoDetail(new ApiCallback<CoachIncomeResponse>() {
            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request call) {
                super.onFailure(request, callback, call);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                // The tag comes from the flags. For example, isWXFillInfo true gives "wx", only
                // isAliFillInfo true gives "alipay", and neither gives "other".
                LogHelper.logBindResult(isWXFillInfo ? "wx" : isAliFillInfo ? "alipay" : "other", "login", false, apiResponse.getCode(), "获取用户详情失败");
            }

            @Override
            public void onSuccess(CoachIncomeResponse response) {
                // Copies three fields of the response into a new detail object, which becomes the
                // second half of the condition setValue checks.
                userInfoDetail = new UserInfoBean.UserInfoDetail();
                userInfoDetail.setCoach_id(response.getData().getCoachId());
                userInfoDetail.setUser_name(response.getData().getNickName());
                userInfoDetail.setQiniu_avatar(response.getData().getHeadImg());
                setValue();
            }
        });
    }

    private void setValue() {

        // Nothing happens unless both halves are present, so a failed detail fetch leaves the
        // activity open with no success log.
        if (loginUser != null && userInfoDetail != null) {
            UserInfoManager.getInstance().setUserDetail(userInfoDetail);
            UserInfoManager.refreshLoginState();
            LogHelper.logBindResult(isWXFillInfo ? "wx" : isAliFillInfo ? "alipay" : "other", "login", true, 0, "success");
            // Posts a TabSwitch with index 0 for subscribers, then closes this page. UtmSender
            // runs after finish() has been requested.
            EventBusHolder.getInstance().post(new TabSwitch(0, null));
            finish();
            UtmSender.sendUtm();
        }


    }

}
