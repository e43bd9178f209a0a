/*
 * Changes the account phone number in four fragment screens that share one container. The old
 * phone is entered and checked with changePhone, then its captcha is taken and kept locally. Next
 * the new phone is entered and checked with isRegister, then its captcha is taken. resetPhone then
 * sends the old phone, the old captcha, the new phone and the new captcha together. The step
 * number given to each fragment comes back in the listener calls and picks the branch. After
 * success, refreshUserInfo loads the detail, and setValue writes the new phone into the user and
 * finishes.
 */
package com.lantedor.login.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.login.LoginApi;
import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.user.UserInfoResult;
import com.common.business.manager.UserInfoManager;
import com.common.business.ui.BusinessUtils;
import com.renmera.login.R;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.ToastUtils;
import com.lantedor.login.fragment.InputCaptchaFragment;
import com.lantedor.login.fragment.InputPhoneFragment;
import com.lantedor.login.model.bean.RegisterResultBean;
import com.lantedor.login.model.bean.CoachIncomeResponse;

import okhttp3.Request;

/**
 * 修改手机号
 */
public class NewModifyPhoneActivity extends BaseActivity implements InputPhoneFragment.PhoneSubmitListener, InputCaptchaFragment.CaptchaSubmitListener {

    private static final String FRAGMENT_TAG_OLD_PHONE = "tag_oldPhone";
    /**
     * This is the only tag attached to a transaction. gotoInputNewPhone uses it to tell the
     * new-phone screen apart from the old-phone screen, which has the same fragment class.
     */
    private static final String FRAGMENT_TAG_NEW_PHONE = "tag_newPhone";
    private static final String FRAGMENT_TAG_CAPTCHA = "tag_captcha";

    private UserInfoBean loginUser = null;
    private UserInfoBean.UserInfoDetail userInfoDetail = null;
    private UserInfoBean.UserInfoStatus userInfoStatus = null;

    String from;

    /**
     * mOldPhone is set after changePhone succeeds. mNewPhone is set only once isRegister reports
     * the number as free, and setValue writes it into the user.
     */
    private String mOldPhone;
    private String mNewPhone;

    /**
     * Kept from the step-1 captcha screen until resetPhone. This class sends them nowhere before
     * that request.
     */
    private String oldPhoneNum;
    private String oldCaptcha;

    private InputCaptchaFragment inputCaptchaFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.getWindow().getDecorView().setImportantForAutofill(
                    View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        setContentView(R.layout.login_activity_modify_phone2);
        initView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("from")) {
            from = bundle.getString("from");
        }

        // The first screen is added only on a fresh start, because after recreation the fragment
        // manager restores it.
        if (savedInstanceState == null) {
            InputPhoneFragment inputPhoneFragment = InputPhoneFragment.newInstance(1);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_fragment_container, inputPhoneFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void initView() {
    }

    /**
     * The type and step are passed to the fragment, and the step comes back in onCaptchaSubmit.
     * The field always points to the newest captcha fragment, so at step 2 the step-1 instance is
     * no longer referenced.
     */
    private void gotoCaptchaVerify(String phoneNumber, int type, int step) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (fragment instanceof InputCaptchaFragment) {  // 防止重复点击push相同的fragment
            return;
        }
        inputCaptchaFragment = InputCaptchaFragment.newInstance(phoneNumber, type, step);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, inputCaptchaFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * A type check cannot work here because the old-phone screen is also an InputPhoneFragment, so
     * the tag is compared instead.
     */
    private void gotoInputNewPhone() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (fragment != null && FRAGMENT_TAG_NEW_PHONE.equals(fragment.getTag())) {
            return;
        }

        fragment = InputPhoneFragment.newInstance(2);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, fragment, FRAGMENT_TAG_NEW_PHONE)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }


    @Override
    public void onPhoneNumberSubmit(String phoneNumber, int step) {
        // Step 1 leads to the old phone's captcha screen and step 2 to the new phone's. Each
        // branch advances only from its onSuccess.
        if (step == 1) {
            if (!BusinessUtils.checkInputPhoneNum(getApplicationContext(), phoneNumber)) {
                return;
            }

            pend(LoginApi.INSTANCE.changePhone(phoneNumber, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    mOldPhone = phoneNumber;
                    gotoCaptchaVerify(phoneNumber, 5, 1);
                }
            }));

        } else if (step == 2) {
            if (!BusinessUtils.checkInputPhoneNum(getApplicationContext(), phoneNumber)) {
                return;
            }
            pend(LoginApi.INSTANCE.isRegister(phoneNumber, new ApiCallback<RegisterResultBean>() {
                @Override
                public void onSuccess(RegisterResultBean bean) {
                    // A null data object counts as not registered. For example, a response with no
                    // data still sets mNewPhone and opens the step-2 captcha screen.
                    boolean isRegister = bean.getData() != null && bean.getData().isRegister();
                    if (isRegister) {
                        ToastUtils.showLong("手机号已注册");
                    } else {
                        mNewPhone = phoneNumber;
                        gotoCaptchaVerify(phoneNumber, 4, 2);
                    }
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                    super.onFailure(request, callback, response);
                }
            }));
        }
    }

    @Override
    public void onCaptchaSubmit(String phoneNumber, String captcha, int step) {
        // Step 1 sends no request. It stores the old phone and captcha, pushes the new-phone
        // screen, and then clears the step-1 captcha fragment.
        if (step == 1) {
            oldPhoneNum = phoneNumber;
            oldCaptcha = captcha;

            gotoInputNewPhone();
            if (inputCaptchaFragment != null) {
                inputCaptchaFragment.clearColde();
            }
        } else if (step == 2) {
            // If either check fails, no request is sent. clearColde still runs right afterwards in
            // both cases, without waiting for the response.
            if (BusinessUtils.checkInputPhoneNum(getApplicationContext(), phoneNumber)
                    && BusinessUtils.checkInputCaptcha(getApplicationContext(), captcha)) {
                pend(LoginApi.INSTANCE.resetPhone(oldPhoneNum, oldCaptcha, phoneNumber, captcha, new ApiCallback<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult result) {
                        BusinessUtils.TipSuccess(NewModifyPhoneActivity.this, "修改手机号成功");
                        // A null result gives only the success tip. The activity stays open
                        // because refreshUserInfo is not called.
                        if (result != null) {
                            refreshUserInfo(result.getData());
                        }
                    }
                }));
            }

            if (inputCaptchaFragment != null) {
                inputCaptchaFragment.clearColde();
            }
        }

    }

    /**
     * Error and failure put an empty UserInfoDetail in place, so setValue still finishes the
     * activity. A success with no data returns without setting the detail, and the activity stays
     * open.
     */
    private void refreshUserInfo(UserInfoBean data) {
        loginUser = data;
        UserInfoManager.getInstance().setUserInfo(data);
        pend(LoginApi.INSTANCE.getUserInfoDetail(new ApiCallback<CoachIncomeResponse>() {
            @Override
            public void onSuccess(CoachIncomeResponse coachIncomeResponse) {
                if (coachIncomeResponse == null || coachIncomeResponse.getData() == null) {
                    return;
                }

                userInfoDetail = new UserInfoBean.UserInfoDetail();
                userInfoDetail.setCoach_id(coachIncomeResponse.getData().getCoachId());
                userInfoDetail.setUser_name(coachIncomeResponse.getData().getNickName());
                userInfoDetail.setQiniu_avatar(coachIncomeResponse.getData().getHeadImg());

                setValue();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                userInfoDetail = new UserInfoBean.UserInfoDetail();
                setValue();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                userInfoDetail = new UserInfoBean.UserInfoDetail();
                setValue();
            }
        }));
    }


    /**
     * Unlike the forgotten-password flow, this waits only for the user and the detail, not a
     * status. mNewPhone is written into loginUser after that object was already passed to
     * setUserInfo.
     */
    private void setValue() {
        if (loginUser == null || userInfoDetail == null) {
            return;
        }
        loginUser.setPhone(mNewPhone);
        UserInfoManager.getInstance().setUserDetail(userInfoDetail);
        UserInfoManager.refreshLoginState();

        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
