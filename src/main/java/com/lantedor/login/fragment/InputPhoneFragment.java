/*
 * Screen where the user types a phone number; the scene from arguments only sets the title and,
 * for third-party completion, shows a bind tip. A TextWatcher keeps the clear icon and the next
 * button in step with the text. A valid number on next goes to the host activity through
 * PhoneSubmitListener, together with the unchanged scene.
 */
package com.lantedor.login.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.base.BaseFragment;
import com.common.business.ui.ClickUtils;
import com.common.business.ui.BusinessUtils;
import com.renmera.login.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Login主界面，输入手机号的Fragment
 */

public class InputPhoneFragment extends BaseFragment
        implements View.OnClickListener {

    private static final String ARG_SCENE = "arg_scene";
    /**
     * Scene codes passed to newInstance; any other value, including the default 0, keeps the
     * layout's own title.
     */
    public static final int SCENE_MODIFY_PHONE_OLD_NUM = 1;//修改手机号，输入旧手机号
    public static final int SCENE_MODIFY_PHONE_NEW_NUM = 2;//修改手机号，输入新手机号
    public static final int SCENE_THIRD_COMPLETE_INFO = 3;
    public static final int SCENE_UNBIND_THIRDPART_ACCOUNT = 4;

    EditText et_phone_num;
    ImageView iv_clean_phone_num;
    Button btn_next;
    TextView tv_title;
    ImageView img_back;
    private int mScene;
    TextView tv_bind_tip;

    /**
     * Cast in onAttach, which throws if the host does not implement PhoneSubmitListener, and
     * cleared in onDetach.
     */
    private PhoneSubmitListener mListener;

    public InputPhoneFragment() {
        // Required empty public constructor
    }

    /**
     * @param params 场景
     * @return A new instance of fragment InputPhoneFragment.
     */
    public static InputPhoneFragment newInstance(int params) {
        // The scene goes into the argument Bundle so onCreate can read it back after recreation;
        // without arguments mScene stays 0.
        InputPhoneFragment fragment = new InputPhoneFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SCENE, params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PhoneSubmitListener) {
            mListener = (PhoneSubmitListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mScene = getArguments().getInt(ARG_SCENE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.login_fragment_input_phone_pure, container, false);
        // Autofill importance exists only from API 26; the flag keeps this page and its children
        // out of autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //设置IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
            v.setImportantForAutofill(8);
        }
        initView(v);
        return v;
    }

    /**
     * The listeners are attached before setText(""), so that call runs onTextChanged with empty
     * text, which hides the clear icon and disables next from the start.
     */
    private void initView(View v) {
        et_phone_num = v.findViewById(R.id.edit_phone);
        iv_clean_phone_num = v.findViewById(R.id.img_clear);
        btn_next = v.findViewById(R.id.btn_next);
        tv_title = v.findViewById(R.id.tv_title);
        tv_bind_tip = v.findViewById(R.id.tv_bind_tip);
        img_back = v.findViewById(R.id.img_back);

        img_back.setOnClickListener(this);
        iv_clean_phone_num.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        et_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the clear icon and disables next; otherwise next is enabled
                // only while isPhoneNum accepts the whole current text.
                if (TextUtils.isEmpty(s)) {
                    iv_clean_phone_num.setVisibility(View.GONE);
                    btn_next.setEnabled(false);
                } else {
                    iv_clean_phone_num.setVisibility(View.VISIBLE);
                    btn_next.setEnabled(BusinessUtils.isPhoneNum(s.toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_phone_num.setText("");
        tv_bind_tip.setVisibility(View.GONE);
        if (mScene == SCENE_MODIFY_PHONE_OLD_NUM){
            tv_title.setText("输入原手机号");
        }else if (mScene == SCENE_MODIFY_PHONE_NEW_NUM){
            tv_title.setText("输入新手机号");
        }else if (mScene == SCENE_THIRD_COMPLETE_INFO){
            tv_title.setText("绑定手机号");
            tv_bind_tip.setVisibility(View.VISIBLE);
        } else if (mScene == SCENE_UNBIND_THIRDPART_ACCOUNT){
            tv_title.setText("输入手机号");
        }
    }
    /**
     * Fast double clicks only reach the analytics helper. Views are matched by id.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int i = view.getId();
        if (i == R.id.img_clear) {
            // Clearing the text fires the watcher, which hides this icon and disables next.
            et_phone_num.setText("");
        } else if (i == R.id.btn_next) {
            // The watcher checks untrimmed text, so the trimmed number is checked again; only a
            // number that passes reaches the host.
            String phone = et_phone_num.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                BusinessUtils.TipError(getActivity(), "手机号不能为空");
            } else if (!BusinessUtils.isPhoneNum(phone)) {
                BusinessUtils.TipError(getActivity(), "请输入正确的手机号");
            } else {
                mListener.onPhoneNumberSubmit(phone, mScene);
            }
        } else if (i == R.id.img_back) {
            // Back goes straight to the activity with no confirmation.
            getActivity().onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 登录注册主界面 Fragment 互相通信回调接口
     */
    public interface PhoneSubmitListener {
        /**
         * Receives the trimmed, validated number and the scene from arguments.
         */
        void onPhoneNumberSubmit(String phone, int scene);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached fragment from holding the activity.
        mListener = null;
    }
}
