/*
 * Lets a signed-in user change their password by entering the old password and the new one twice.
 * The three inputs are the same included layout inflated three times, and each copy's edit field,
 * title, clear icon and eye icon are found inside its container view. Text watchers show or hide
 * each clear icon and keep the confirm button enabled only while all three fields are non-empty.
 * The eye icons flip a per-field flag between visible and masked input types. Confirm checks the
 * trimmed values and sends resetPassword, and the page finishes after a success tip.
 */
package com.lantedor.login.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.login.LoginApi;
import com.common.business.base.BaseActivity;
import com.common.business.ui.BusinessUtils;
import com.renmera.login.R;
import com.renmera.net.ApiCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 修改密码页
 *
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    EditText et_old_password;
    EditText et_password;
    EditText et_password_thesame;
    Button btn_confirm;

    View lay_input_login_password1;
    View lay_input_login_password2;
    View lay_input_login_old_password;

    View btn_back;

    TextView tv_page_title;

    ImageView btn_control_password, btn_control_password_thesame, btn_control_old_password, img_clear_pwd_again,
            img_clear_pwd_new, img_clear_pwd_old;


    String from;
    String phoneNum;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 26 on, the decor view and all its descendants are excluded from autofill, so
        // the password fields are not offered saved credentials.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        setContentView(R.layout.login_activity_modify_password);
        // initFindViewById must run before initOnClick and before the lookups below, because both
        // use the container views and btn_confirm it assigns.
        initFindViewById();
        initOnClick();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("from")) {
                from = bundle.getString("from");
            }
            if (bundle.containsKey("phoneNum")) {
                phoneNum = bundle.getString("phoneNum");
            }
        }

        // Every container includes the same layout, so R.id.edit_pwd, tv_title, img_clear and
        // img_eye are resolved within each container rather than the whole activity.
        et_old_password = (EditText) lay_input_login_old_password.findViewById(R.id.edit_pwd);
        et_old_password.setHint("请输入原密码");
        et_password = (EditText) lay_input_login_password1.findViewById(R.id.edit_pwd);
        et_password.setHint("输入6-16位密码");
        et_password_thesame = (EditText) lay_input_login_password2.findViewById(R.id.edit_pwd);
        et_password_thesame.setHint("再次输入密码");

        ((TextView) lay_input_login_old_password.findViewById(R.id.tv_title)).setText("原密码");
        ((TextView) lay_input_login_password1.findViewById(R.id.tv_title)).setText("新密码");
        ((TextView) lay_input_login_password2.findViewById(R.id.tv_title)).setText("确认新密码");


        img_clear_pwd_old = (ImageView) lay_input_login_old_password.findViewById(R.id.img_clear);
        img_clear_pwd_new = (ImageView) lay_input_login_password1.findViewById(R.id.img_clear);
        img_clear_pwd_again = (ImageView) lay_input_login_password2.findViewById(R.id.img_clear);

        img_clear_pwd_old.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                et_old_password.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        img_clear_pwd_new.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                et_password.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        img_clear_pwd_again.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                et_password_thesame.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_control_old_password = (ImageView) lay_input_login_old_password.findViewById(R.id.img_eye);
        btn_control_old_password.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                lay_control_old_password();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_control_password = (ImageView) lay_input_login_password1.findViewById(R.id.img_eye);
        btn_control_password.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                lay_control_password();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_control_password_thesame = (ImageView) lay_input_login_password2.findViewById(R.id.img_eye);
        btn_control_password_thesame.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                lay_control_password_thesame();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        // The three watchers behave alike. Each shows its clear icon while its field has text and
        // hides it with GONE when empty, then recomputes the confirm button's state.
        et_old_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    img_clear_pwd_old.setVisibility(View.VISIBLE);
                } else {
                    img_clear_pwd_old.setVisibility(View.GONE);
                }
                checkLoginState();

            }
        });


        et_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    img_clear_pwd_new.setVisibility(View.VISIBLE);
                } else {
                    img_clear_pwd_new.setVisibility(View.GONE);
                }
                checkLoginState();

            }
        });

        et_password_thesame.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    img_clear_pwd_again.setVisibility(View.VISIBLE);
                } else {
                    img_clear_pwd_again.setVisibility(View.GONE);
                }
                checkLoginState();

            }
        });
    }

    /**
     * Visibility flags per field. They start false, so the first eye tap switches that field to
     * visible text.
     */
    private boolean isShowOldPassword = false;
    private boolean isShowPassword = false;
    private boolean isShowPasswordTheSame = false;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 检查登录状态合法性
     */
    private void checkLoginState() {
        // Counts raw characters without trimming. For example, three spaces in each field enable
        // the button, but btn_confirm then trims them and reports an empty password.
        if (et_old_password.getText().length() > 0
                && (et_password.getText().length() > 0) && (et_password_thesame.getText().length() > 0)) {
            btn_confirm.setEnabled(true);
        } else {
            btn_confirm.setEnabled(false);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the confirm button is registered with this listener, so the id check selects the
        // reset action. The analytics tracker runs for every click.
        if (v.getId() == R.id.btn_confirm) { // 重设密码
            btn_confirm();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 重设密码
     */
    public void btn_confirm() {
        String oldPassword = et_old_password.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String passwordAgain = et_password_thesame.getText().toString().trim();
        // Checks run in order: old password empty, then either new field empty, then mismatch. The
        // first failure shows its tip and stops. Equality is case-sensitive and applies to the
        // trimmed strings.
        if (TextUtils.isEmpty(oldPassword)) {
            BusinessUtils.TipError(this, "原密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain)) {
            BusinessUtils.TipError(this, "密码不能为空");
            return;
        }
        if (!password.equals(passwordAgain)) {
            BusinessUtils.TipError(this, "两次输入的新密码不一致");
            return;
        }
        // Only success is overridden here. On success a tip is shown and the activity finishes, so
        // the user returns to the previous screen.
        pend(LoginApi.INSTANCE.resetPassword(oldPassword, password, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                BusinessUtils.TipSuccess(ModifyPasswordActivity.this, "重置密码成功");
                finish();
            }
        }));

    }

    private void initFindViewById() {
        btn_confirm = (Button) $(R.id.btn_confirm);
        lay_input_login_old_password = $(R.id.lay_input_login_old_password);
        lay_input_login_password1 = $(R.id.lay_input_login_password1);
        lay_input_login_password2 = $(R.id.lay_input_login_password2);

        btn_back = $(R.id.btn_back);
        tv_page_title = (TextView) $(R.id.tv_page_title);
    }

    private void initOnClick() {
        btn_confirm.setOnClickListener(this);

        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Each toggle flips its flag and sets the input type. TYPE_CLASS_TEXT is ORed in because a
     * password variation only applies within the text class. The visible variation shows
     * characters, and the plain password variation masks them.
     */
    public void lay_control_old_password() {
        isShowOldPassword = !isShowOldPassword;
        if (isShowOldPassword) {
            et_old_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            btn_control_old_password.setImageResource(R.mipmap.login_pwd_show);
        } else {
            btn_control_old_password.setImageResource(R.mipmap.login_pwd_hide);
            et_old_password
                    .setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    public void lay_control_password() {
        isShowPassword = !isShowPassword;
        if (isShowPassword) {
            et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            btn_control_password.setImageResource(R.mipmap.login_pwd_show);
        } else {
            btn_control_password.setImageResource(R.mipmap.login_pwd_hide);
            et_password
                    .setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }


    /**
     * For this field the icon is swapped before the input type changes, while the other two
     * toggles set the type first. Either order leaves the same final state.
     */
    public void lay_control_password_thesame() {
        isShowPasswordTheSame = !isShowPasswordTheSame;
        if (isShowPasswordTheSame) {
            btn_control_password_thesame.setImageResource(R.mipmap.login_pwd_show);
            et_password_thesame.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            btn_control_password_thesame.setImageResource(R.mipmap.login_pwd_hide);
            et_password_thesame
                    .setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

}
