/*
 * Runs the forgotten-password flow as a chain of fragments in one container. The captcha fragment
 * for the phone from the intent reports back through onCaptchaSubmit, which calls verifyPhone. On
 * success it switches to InputPwdFragment. onPwdSubmit validates the password and calls
 * findPassword. The returned user is stored, and refreshUserInfo then requests the detail and the
 * status at the same time. Each callback fills one field and calls setValue, which finishes the
 * activity only after both have arrived. A detail success also schedules routing to the main page.
 */
package com.lantedor.login.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.login.LoginApi;
import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.user.UserInfoResult;
import com.common.business.bean.user.UserInfoStatusResponse;
import com.common.business.manager.UserInfoManager;
import com.common.business.model.TabSwitch;
import com.common.business.router.UrlRouter;
import com.common.business.ui.BusinessUtils;
import com.renmera.login.R;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonBean;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.lantedor.login.fragment.InputCaptchaFragment;
import com.lantedor.login.fragment.InputPwdFragment;
import com.lantedor.login.model.bean.CoachIncomeResponse;

import okhttp3.Request;

/**
 * 忘记密码
 */
public class NewForgetPwdActivity extends BaseActivity implements InputCaptchaFragment.CaptchaSubmitListener
        , InputPwdFragment.OnPwdSubmitListener {

    /**
     * Intent key for the phone number. If it is absent, mPhone stays null and null is passed to
     * both fragments.
     */
    public static final String EXTRA_PHONE = "phoneNumber";
    private String mPhone;
    private String from;
    /**
     * These three are written by refreshUserInfo and its two callbacks, which can complete in
     * either order. setValue reads them as its readiness check.
     */
    private UserInfoBean loginUser = null;
    private UserInfoBean.UserInfoDetail userInfoDetail = null;
    private UserInfoBean.UserInfoStatus userInfoStatus = null;

    private View layout_container;

    private InputCaptchaFragment inputCaptchaFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Excludes the decor view and all its descendants from autofill. The version check is
        // needed because this API exists only from Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.getWindow().getDecorView().setImportantForAutofill(
                    View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        setContentView(R.layout.login_activity_forget_pwd);
        initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("from")) {
                from = bundle.getString("from");
            }

            if (bundle.containsKey(EXTRA_PHONE)) {
                mPhone = bundle.getString(EXTRA_PHONE);
            }
        }

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it and adding again would stack a second one. After recreation
        // inputCaptchaFragment stays null, which is why later calls on it are null-checked.
        if (savedInstanceState == null) {
            inputCaptchaFragment = InputCaptchaFragment.newInstance(mPhone, 2, 0);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_fragment_container, inputCaptchaFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Returns early if the password fragment is already showing, so a repeated verify success does
     * not push it twice. Because of addToBackStack, Back returns to the captcha step.
     */
    private void gotoInputNewPwd() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (fragment instanceof InputPwdFragment) {
            return;
        }
        InputPwdFragment inputPwdFragment = InputPwdFragment.newInstance(mPhone, 2);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_fragment_container, inputPwdFragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    private void initView() {
        layout_container = findViewById(R.id.layout_container);
    }

    @Override
    public void onCaptchaSubmit(String phoneNumber, String captcha, int step) {
        // The step argument is ignored here. If the captcha fails the local check, the method
        // returns and no request is sent.
        if (!BusinessUtils.checkInputCaptcha(getApplicationContext(), captcha)) {
            return;
        }

        // Only success is handled here. Errors fall to ApiCallback's default handling and the
        // captcha screen stays. On success the password fragment is pushed first, and then
        // clearColde is called on the captcha fragment.
        pend(LoginApi.INSTANCE.verifyPhone(phoneNumber, captcha, new ApiCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean result) {
                gotoInputNewPwd();
                if (inputCaptchaFragment != null) {
                    inputCaptchaFragment.clearColde();
                }
            }
        }));
    }

    @Override
    public void onPwdSubmit(String phoneNumber, String password) {
        // Checking for an empty password first gives that case its own tip. The length rule itself
        // lives in isRulePassword, and the tip describes it as 6 to 16 characters.
        if (TextUtils.isEmpty(password)) {
            BusinessUtils.TipError(this, "密码不能为空");
            return;
        }

        if (!BusinessUtils.isRulePassword(password)) {
            BusinessUtils.TipError(this, "请输入6-16位的密码");
            return;
        }

        pend(LoginApi.INSTANCE.findPassword(phoneNumber, password, new ApiCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                BusinessUtils.TipSuccess(NewForgetPwdActivity.this, "找回密码成功");

                // If getData() returns null, loginUser stays null. setValue then always returns
                // early and this activity never finishes itself.
                refreshUserInfo(userInfoResult.getData());
            }
        }));
    }

    /**
     * Stores the login user before the detail and status requests so that setValue can see it. For
     * the detail, a null body, an error or a failure all show the same not-registered tip, but only
     * an error or a failure also removes the stored user info.
     */
    private void refreshUserInfo(UserInfoBean data) {
        loginUser = data;
        UserInfoManager.getInstance().setUserInfo(data);
        LoginApi.INSTANCE.getUserInfoDetail(new ApiCallback<CoachIncomeResponse>() {
            @Override
            public void onSuccess(CoachIncomeResponse coachIncomeResponse) {
                if (coachIncomeResponse == null || coachIncomeResponse.getData() == null) {
                    BusinessUtils.TipError(NewForgetPwdActivity.this, "教练未入驻，请检查手机号是否正确");
                    return;
                }

                userInfoDetail = new UserInfoBean.UserInfoDetail();
                // Only coach id, nickname and head image are copied into a fresh UserInfoDetail.
                // Other detail fields keep their defaults.
                userInfoDetail.setCoach_id(coachIncomeResponse.getData().getCoachId());
                userInfoDetail.setUser_name(coachIncomeResponse.getData().getNickName());
                userInfoDetail.setQiniu_avatar(coachIncomeResponse.getData().getHeadImg());

                setValue();

                // The route runs 150 ms later whether or not setValue has finished. If the status
                // has not arrived yet, routing still happens, and the activity finishes later when
                // the status comes in.
                layout_container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 登录完成后进入首页
                        UrlRouter urlRouter = new UrlRouter(NewForgetPwdActivity.this);
                        urlRouter.router("exampleapp://app.example/platform/main?tab_index=0");
                    }
                }, 150);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // The user info stored at the start of refreshUserInfo is removed here. The
                // not-registered tip is shown as well.
                UserInfoManager.getInstance().reomveUserInfo();
                BusinessUtils.TipError(NewForgetPwdActivity.this, "教练未入驻，请检查手机号是否正确");
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                UserInfoManager.getInstance().reomveUserInfo();
                BusinessUtils.TipError(NewForgetPwdActivity.this, "教练未入驻，请检查手机号是否正确");
            }
        });
        // Sent right after the detail request, without waiting for it. Only success is handled. If
        // getData() is null, userInfoStatus stays null and setValue keeps returning.
        LoginApi.INSTANCE.getUserStatus(new ApiCallback<UserInfoStatusResponse>() {
            @Override
            public void onSuccess(UserInfoStatusResponse userInfoStatusResponse) {
                userInfoStatus = userInfoStatusResponse.getData();
                setValue();
            }
        });
    }

    /**
     * Proceeds only when the login user, the detail and the status are all non-null, so it runs
     * once both answers are in; until then nothing is stored and the activity stays open.
     * TabSwitch(0) selects the first tab before finish.
     */
    private void setValue() {
        if (loginUser == null || userInfoDetail == null || userInfoStatus == null) {
            return;
        }
        UserInfoManager.getInstance().setUserDetail(userInfoDetail);
        UserInfoManager.getInstance().setUserStatus(userInfoStatus);
        UserInfoManager.refreshLoginState();
        EventBusHolder.getInstance().post(new TabSwitch(0, null));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
