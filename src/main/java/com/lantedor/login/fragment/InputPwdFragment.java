/*
 * Password step of the login flow, reused for three scenes chosen by an int argument: logging in,
 * creating a password, and setting a new one after recovery. newInstance packs the phone and scene
 * into arguments, onCreate reads them back, and initView wires the views and adapts the title,
 * button text and forgot link to the scene. A text watcher keeps the clear icon, submit button and
 * length tip in step with the typed password, using BusinessUtils.isRulePassword as the rule. On
 * submit, the phone and trimmed password go to the host activity through OnPwdSubmitListener,
 * which onAttach requires the activity to implement.
 */
package com.lantedor.login.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.login.LoginNavigator;

import com.common.business.base.BaseFragment;
import com.common.business.ui.BusinessUtils;
import com.common.business.ui.ClickUtils;
import com.renmera.log.LeoLog;
import com.renmera.login.R;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 输入密码
 */
public class InputPwdFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Page name sent to LeoLog for page enter and exit events and for element click events.
     */
    private static final String LOG_PAGENAME = "Login_Password";

    /**
     * Scene values are stored under ARG_SCENE. With no arguments, mScene keeps its default of 0,
     * so the fragment behaves as SCENE_LOGIN.
     */
    public static final int SCENE_LOGIN = 0; //登录
    public static final int SCENE_SET_PWD = 1; //设置密码
    public static final int SCENE_FIND_PWD = 2; //找回密码

    private static final String ARG_PHONE = "arg_phone";
    private static final String ARG_SCENE = "arg_scene";

    private static final String TAG = "InputPwdFragment";
    private String mPhone;

    private OnPwdSubmitListener mListener;
    private TextView tv_forget;
    private EditText edit_pwd;
    private Button btn_login;
    private ImageView img_clear;
    private ImageView img_eye;
    private TextView tv_title;
    private TextView tv_tip;
    ImageView img_back;
    private boolean isHidePwd = true;
    private int mScene;
    private LinearLayout ll_pwd_length_tip;


    private void initView(View view) {
        img_back = view.findViewById(R.id.img_back);
        tv_title = view.findViewById(R.id.tv_title);
        tv_tip = view.findViewById(R.id.tv_tip);
        tv_forget = view.findViewById(R.id.tv_forget);
        img_eye = view.findViewById(R.id.img_eye);
        img_clear = view.findViewById(R.id.img_clear);
        edit_pwd = view.findViewById(R.id.edit_pwd);
        btn_login = view.findViewById(R.id.btn_login);
        ll_pwd_length_tip = view.findViewById(R.id.ll_pwd_length_tip);

        // With no phone the tip is INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (!TextUtils.isEmpty(mPhone)) {
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText(getString(R.string.login__input_pwd_tip, "86" + mPhone));
        } else {
            tv_tip.setVisibility(View.INVISIBLE);
        }

        img_back.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        img_eye.setOnClickListener(this);
        img_clear.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        edit_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text disables submit and hides the clear icon. Otherwise submit is enabled
                // only when the whole untrimmed text passes isRulePassword.
                if (TextUtils.isEmpty(s)) {
                    img_clear.setVisibility(View.GONE);
                    btn_login.setEnabled(false);
                } else {
                    img_clear.setVisibility(View.VISIBLE);
                    btn_login.setEnabled(BusinessUtils.isRulePassword(s.toString()));
                }

                // The length tip is used only when creating or resetting a password. At login, a
                // password that fails the rule just leaves the button disabled.
                if (mScene != SCENE_LOGIN) {
                    refreshPwdLengthTipVisibility(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clearing the field after the watcher is attached runs the watcher, so the button starts
        // disabled and the clear icon hidden. A recreated view also starts masked with an empty
        // field.
        edit_pwd.setText("");
        isHidePwd = true;
        img_eye.setImageResource(R.mipmap.login_pwd_hide);
        edit_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // SCENE_LOGIN keeps the layout's own title and button text. The other two scenes hide the
        // forgot link as INVISIBLE so the layout does not shift.
        if (mScene == SCENE_SET_PWD) {
            tv_title.setText("创建密码");
            btn_login.setText("完成");
            tv_forget.setVisibility(View.INVISIBLE);
        } else if (mScene == SCENE_FIND_PWD) {
            tv_title.setText("设置新密码");
            btn_login.setText("完成");
            tv_forget.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Stores the phone and scene as arguments, so they are read back in onCreate and survive
     * fragment recreation.
     */
    public static InputPwdFragment newInstance(String phone, int scene) {
        InputPwdFragment fragment = new InputPwdFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        args.putInt(ARG_SCENE, scene);
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshPwdLengthTipVisibility(CharSequence s) {

        // The tip is hidden at login, for null or empty text, and for text that passes
        // isRulePassword. It shows only for non-empty text that fails the rule.
        if (mScene == SCENE_LOGIN) {
            ll_pwd_length_tip.setVisibility(View.GONE);

        } else {
            if (s == null || TextUtils.isEmpty(s.toString())) {
                ll_pwd_length_tip.setVisibility(View.GONE);
                return;
            }
            if (BusinessUtils.isRulePassword(s.toString())) {
                ll_pwd_length_tip.setVisibility(View.GONE);
            } else {
                ll_pwd_length_tip.setVisibility(View.VISIBLE);
            }
        }
    }


    private void togglePwdVisibility() {
        // Flips the mask state, then swaps the eye icon and input type to match the new state.
        isHidePwd = !isHidePwd;
        if (!isHidePwd) {
            //不带TYPE_CLASS_TEXT时密码不会被隐藏
            edit_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            img_eye.setImageResource(R.mipmap.login_pwd_show);
        } else {
            img_eye.setImageResource(R.mipmap.login_pwd_hide);
            edit_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the caret, so it is put back at the end of the text.
        Editable etext = edit_pwd.getText();
        Selection.setSelection(etext, etext.length());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnPwdSubmitListener; any other host fails at attach
        // time with a RuntimeException.
        if (context instanceof OnPwdSubmitListener) {
            mListener = (OnPwdSubmitListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Missing arguments leave mPhone null and mScene 0, which is the login scene.
        if (getArguments() != null) {
            mPhone = getArguments().getString(ARG_PHONE);
            mScene = getArguments().getInt(ARG_SCENE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.login_fragment_input_pwd, container, false);
        initView(root);
        // From API 26 onward, the whole view tree is kept out of autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            root.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. onClick dereferences it for submit, so submit clicks rely on the
        // fragment being attached.
        mListener = null;
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isFirstVisible) {
        super.onVisibilityChangedToUser(isVisibleToUser, isFirstVisible);
        //页面切换的回调 ，只有当前在显示状态才是true，在隐藏状态是false
        if (isVisibleToUser) {
            // Each switch to or from the user logs a matching page enter or exit event.
            LeoLog.logPageEnter(LOG_PAGENAME);
        } else {
            LeoLog.logPageExit(LOG_PAGENAME);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeat clicks are still reported to the Sensors tracker but otherwise do nothing.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v == tv_forget) {
            LoginNavigator.goToForgetPassword(getActivity(), "", mPhone);
            LeoLog.logElementClick("Retrieve", LOG_PAGENAME);

        } else if (v == img_eye) {
            togglePwdVisibility();

        } else if (v == img_clear) {
            edit_pwd.setText("");

        } else if (v == btn_login) {
            LeoLog.logElementClick("Login", LOG_PAGENAME);
            // The text is trimmed before submitting, and nothing is sent if only spaces remain,
            // even though the button's state was judged on the untrimmed text.
            String pwd = edit_pwd.getText().toString().trim();
            if (!TextUtils.isEmpty(pwd)) {
                mListener.onPwdSubmit(mPhone, pwd);
            }

        } else if (v == img_back) {
            // The back arrow hands off to the activity's own back handling.
            getActivity().onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Implemented by the host activity. It receives the phone from the arguments and the trimmed
     * password.
     */
    public interface OnPwdSubmitListener {
        void onPwdSubmit(String phone, String pwd);
    }
}
