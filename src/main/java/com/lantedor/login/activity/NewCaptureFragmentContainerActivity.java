/*
 * Captures a phone number and its captcha as two fragment steps and returns both to the activity
 * that started it. onCreate shows InputPhoneFragment with type 4. A valid number is kept in
 * oldPhone and the captcha page opens with type 5. A valid captcha is stored, and the result
 * intent carries a flag, oldPhone and the code before the activity finishes. oldPhone survives
 * recreation through the saved state bundle.
 */
package com.lantedor.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.common.business.base.BaseActivity;
import com.common.business.ui.BusinessUtils;
import com.renmera.login.R;
import com.lantedor.login.fragment.InputCaptchaFragment;
import com.lantedor.login.fragment.InputPhoneFragment;

public class NewCaptureFragmentContainerActivity extends BaseActivity implements InputPhoneFragment.PhoneSubmitListener,
        InputCaptchaFragment.CaptchaSubmitListener {

    private String oldPhone;

    private String oldCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        setContentView(R.layout.login_activity_modify_phone2);
        initView();
        // Restores the number entered before recreation, so a captcha submitted after a
        // configuration change still reports it.
        if (savedInstanceState != null) {
            oldPhone = savedInstanceState.getString("capture_phone_oldphone_modify");
        }

        //加载主页面
        if (savedInstanceState == null) {
            InputPhoneFragment phoneFragment = InputPhoneFragment.newInstance(4);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, phoneFragment)
                    .commitAllowingStateLoss();
        }

    }

    private void initView() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only oldPhone is saved, because oldCode is set just before finish and needs no
        // restoring.
        outState.putString("capture_phone_oldphone_modify", oldPhone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 跳转输入验证码页面
     */
    private
    void gotoCaptchaVerify(String phoneNum, int type) {
        // Returns early when the captcha page is already showing, so a repeated phone submit does
        // not push a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) instanceof InputCaptchaFragment) {//当前已经是验证码页面
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, InputCaptchaFragment.newInstance(phoneNum, type, 0))
                .addToBackStack(null)
                .commitAllowingStateLoss();

    }

    @Override
    public void onPhoneNumberSubmit(String phoneNum, int type) {

        boolean isPhonelegal = BusinessUtils.checkInputPhoneNum(getApplicationContext(), phoneNum);

        if (!isPhonelegal) {
            return;
        }

        // Stored before navigating, because the captcha callback reports this field rather than
        // the phoneNum it receives.
        oldPhone = phoneNum;

        //跳输入验证码页面
        gotoCaptchaVerify(oldPhone, 5);

    }


    @Override
    public void onCaptchaSubmit(String phoneNum, String oldCode, int type) {
        boolean isCodeLegal = BusinessUtils.checkInputCaptcha(getApplicationContext(), oldCode);

        if (!isCodeLegal) {
            return;
        }

        this.oldCode = oldCode;
        Intent it = new Intent();
        //把返回数据存入Intent
        it.putExtra("capture_phone_modify", true);
        // Reports the stored number, not the callback's phoneNum. Result code 0 is passed together
        // with this data intent.
        it.putExtra("capture_phone_oldphone_modify", oldPhone);
        it.putExtra("capture_phone_oldcode_modify", this.oldCode);
        //设置返回数据
        setResult(0,it);
        finish();
    }

}
