/*
 * Creates a password for the signed-in account. It hosts an InputPwdFragment for the phone from
 * the intent and adds a back button. On submit it calls setPassword with the password alone, then
 * shows a tip and finishes on success.
 */
package com.lantedor.login.activity;

import android.os.Bundle;
import android.view.View;

import app.login.LoginApi;
import com.common.business.base.BaseActivity;
import com.common.business.ui.BusinessUtils;
import com.renmera.login.R;
import com.renmera.net.ApiCallback;
import com.lantedor.login.fragment.InputPwdFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SetPwdActivity extends BaseActivity implements InputPwdFragment.OnPwdSubmitListener {

    public static final String EXTRA_PHONE = "phoneNumber";
    private String mPhone;
    View btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_set_pwd);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_PHONE)) {
                mPhone = bundle.getString(EXTRA_PHONE);
            }
        }

        initView();

        // The fragment is added only on a fresh start, because a recreated activity gets it back
        // from the fragment manager.
        if (savedInstanceState == null) {
            InputPwdFragment inputPwdFragment = InputPwdFragment.newInstance(mPhone, 1);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_fragment_container, inputPwdFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void initView() {
        btn_back = $(R.id.img_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // After handling Back, the click is reported to the Sensors analytics helper.
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onPwdSubmit(String phoneNumber, String pwd) {
        // phoneNumber is not used, and no empty or length check runs here before the request.
        // Errors are left to ApiCallback's default handling and the screen stays open.
        pend(LoginApi.INSTANCE.setPassword(pwd, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                BusinessUtils.TipSuccess(SetPwdActivity.this, "创建密码成功");
                finish();
            }
        }));
    }
}
