/*
 * Screen where the user receives and types a verification code for a phone number that arrives
 * through arguments, along with a scene code and a modify value. On view creation it builds a
 * CaptchaShowTask and either resumes a running countdown or requests a new code through
 * CaptchaHelper; the success callback restarts the countdown, whose ticks drive the resend button
 * through onCountDown and onCountComplete. When InputCodeView reports a full code, the phone, code
 * and modify value go to the host activity, which must implement CaptchaSubmitListener. Each send
 * attempt is reported to analytics with a scene label.
 */
package com.lantedor.login.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import core.feature.base.captcha.CaptchaShowTask;

import login.riskcontrol.CaptchaRiskManager;

import com.common.business.base.BaseFragment;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.ui.BusinessUtils;
import com.common.business.ui.ClickUtils;
import com.renmera.commonui.input.InputCodeView;
import com.renmera.log.LeoLog;
import com.renmera.login.R;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonBean;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.login.activity.CaptchaHelper;
import com.lantedor.login.model.bizenum.CheckUserTypeEnum;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入验证码的页面
 */

public class InputCaptchaFragment extends BaseFragment
        implements View.OnClickListener, CaptchaShowTask.CountDownListener, InputCodeView.OnCodeCompleteListener {

    private static final String TAG = "InputCaptchaFragment";

    private static final String ARG_PHONE = "arg_phone";
    private static final String ARG_SCENE = "arg_scene";
    private static final String ARG_SCENE_MODIFY = "arg_scene_modify";
    private static final String LOG_PAGENAME = "Login_SecurityCode";
    /**
     * Scene codes passed to newInstance; they choose the user check sent with the code request and
     * the label written by logGetCaptcha.
     */
    public static final int SCENE_LOGIN = 0;
    public static final int SCENE_REGISTER = 1;
    public static final int SCENE_FIND_PWD = 2;
    public static final int SCENE_THIRD_COMPLETE_INFO = 3;
    public static final int SCENE_MODIFY_PHONE = 4;
    public static final int SCENE_LOGIN_HIT_THIEF = 5;

    /**
     * Host activity cast in onAttach and cleared in onDetach, so onComplete depends on the
     * fragment still being attached.
     */
    private CaptchaSubmitListener mListener;

    private String mPhone;
    private int mScene;
    /**
     * Taken from arguments and handed back unchanged in onCaptchaSubmit; this fragment never reads
     * it otherwise.
     */
    private int sceneModify;
    private InputCodeView codeView;
    private TextView tv_tip;
    private Button btn_send;
    //语音验证码
    private TextView tv_voice;
    ImageView img_back;
    private TextView tv_title;

    /**
     * codeView is assigned in initView, so this only works after onCreateView has run.
     */
    public void clearColde() {
        codeView.clearCode();
    }

    public InputCaptchaFragment() {
        // Required empty public constructor
    }

    /**
     * @param phone 手机号码
     * @return A instance of fragment InputCaptchaFragment.
     */
    public static InputCaptchaFragment newInstance(String phone, int scene, int modify) {
        // Packing the values into the argument Bundle lets onCreate read them back, including when
        // the system recreates the fragment; without arguments the phone stays null and scene and
        // modify stay 0, which is SCENE_LOGIN.
        InputCaptchaFragment fragment = new InputCaptchaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        args.putInt(ARG_SCENE, scene);
        args.putInt(ARG_SCENE_MODIFY, modify);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads mPhone and mScene, so onCreate must have filled them first; only the find-password
     * scene changes the title.
     */
    private void initView(View view) {
        img_back = view.findViewById(R.id.img_back);
        tv_title = view.findViewById(R.id.tv_title);
        tv_tip = view.findViewById(R.id.tv_tip);
        tv_voice = view.findViewById(R.id.tv_voice);
        btn_send = view.findViewById(R.id.btn_send);
        codeView = view.findViewById(R.id.verificationcodeview);
        //手机号
        tv_tip.setText(getString(R.string.login__input_captcha_tip, "86" + mPhone));
        img_back.setOnClickListener(this);
        tv_voice.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        codeView.setOnCodeFinishListener(this);
        if (mScene == SCENE_FIND_PWD) {
            tv_title.setText("找回密码");
        }
    }

    /**
     * Created in onCreateView and nulled in onDestroyView; the send-success callback checks for
     * null because a request can finish after the view is gone.
     */
    private CaptchaShowTask captchaShowTask = null;

    /**
     * Fails fast when the host does not implement CaptchaSubmitListener, since a finished code has
     * no other way out of this fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CaptchaSubmitListener) {
            mListener = (CaptchaSubmitListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPhone = getArguments().getString(ARG_PHONE);
            mScene = getArguments().getInt(ARG_SCENE);
            sceneModify = getArguments().getInt(ARG_SCENE_MODIFY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreateView");
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.login_fragment_input_captcha, container, false);
        // Autofill importance exists only from API 26; the flag keeps this page and its children
        // out of autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //设置IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
            v.setImportantForAutofill(8);
        }
        initView(v);
        // Built before the checks below because they query it, and the send callback uses it to
        // start the countdown.
        captchaShowTask = new CaptchaShowTask(getActivity(), this);
        //判断发送验证码按钮是否能够点击
        if (captchaShowTask.isGettingCaptcha()) {
            //再加一个判断手机号是否相同  true为相同
            String phone = SharedPreferencesManager.getInstance().getString("capture_phone_write");
            LogUtils.e(TAG, "在inputcaptchar中进行的手机号是否一样的判断");
            if (TextUtils.isEmpty(phone) || phone.equals(mPhone)) {
                captchaShowTask.showCaptchaTime(false, mPhone);
            } else {   //如果不一样 就发送短信
                LogUtils.e(TAG, "在inputcaptchar中进行的手机号是否一样的判断   发送码了啊");
                requestSendCaptcha(false);
            }
        } else if (shouldAutoSendCaptcha()) {
            // shouldAutoSendCaptcha always returns true, so with no countdown running a code is
            // sent on every entry.
            requestSendCaptcha(false);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        LogUtils.d(TAG, "onDestroyView");
        super.onDestroyView();
        // Cancelling stops countdown callbacks for the destroyed view; nulling lets the success
        // callback skip the countdown restart.
        captchaShowTask.cancelTask();
        captchaShowTask = null;
    }

    /**
     * Uses the same empty and format checks as the phone page, then picks the user check from the
     * scene: register and modify-phone use CHECK_HAS_NO_USER, third-party completion uses
     * CHECK_NO, and every other scene, including find-password and hit-thief, uses CHECK_HAS_USER.
     * The result arrives in mIGetCapture.
     */
    private void  requestSendCaptcha(boolean isVoice){
        LogUtils.d(TAG, "requestSendCaptcha");
        String phone = mPhone;
        if (TextUtils.isEmpty(phone)) {
            BusinessUtils.TipError(getActivity(), "手机号不能为空");
        } else if (!BusinessUtils.isPhoneNum(phone)) {
            BusinessUtils.TipError(getActivity(), "请输入正确的手机号");
        } else {
            CheckUserTypeEnum userType;
            if (mScene == SCENE_REGISTER || mScene == SCENE_MODIFY_PHONE){
                userType = CheckUserTypeEnum.CHECK_HAS_NO_USER;
            }else if (mScene == SCENE_THIRD_COMPLETE_INFO){
                userType = CheckUserTypeEnum.CHECK_NO;
            } else {
                userType = CheckUserTypeEnum.CHECK_HAS_USER;
            }
            CaptchaHelper.CaptchaRequest request = new CaptchaHelper.CaptchaRequest(phone, isVoice, userType);
            CaptchaHelper.getCaptcha(getActivity(), request, mIGetCapture);
        }
    }

    /**
     * 获取验证码的回调
     */
    CaptchaHelper.CaptchaCallback mIGetCapture = new CaptchaHelper.CaptchaCallback() {
        @Override
        public void onError(ApiResponse error, CaptchaHelper.CaptchaRequest message) {
            // A failed send only logs analytics; the countdown is not started, so resend stays
            // usable.
            logGetCaptcha(false, error.getCode(), error.getResultmessage(), message.isVoice, mScene);
        }

        @Override
        public void onSuccess(CommonBean object, CaptchaHelper.CaptchaRequest message) {
            // A voice code shows no toast and does not restart the countdown; only a text code
            // does.
            if (!message.isVoice) {
                BusinessUtils.TipSuccess(getActivity(), "验证码发送成功");
                // 获取验证码的时候一定要重置验证码倒计时
                if (captchaShowTask != null) {
                    captchaShowTask.showCaptchaTime(true, mPhone);
                }
            }
            // In the hit-thief scene the current time is recorded as the start of risk
            // verification for this phone.
            if (mScene == SCENE_LOGIN_HIT_THIEF) {
                CaptchaRiskManager.logDebug(TAG, "hit thief send captcha success");
                CaptchaRiskManager.logCaptchaVerifyBegin(mPhone, System.currentTimeMillis());
            }
            logGetCaptcha(true, 0, "success", message.isVoice, mScene);
        }
    };


    /**
     * Confirming calls the activity's onBackPressed and cancelling just dismisses;
     * setCancelable(false) keeps an outside tap from closing the dialog.
     */
    private void promptWhenLeave() {
        CustomDialog dialog = new CustomDialog(getActivity(), 0);
        dialog.show();
        dialog.setTitle("验证码短信可能略有延迟，确定返回并重新开始？");
        dialog.setCancelable(false);
        dialog.setConfirmText("确定");
        dialog.setCancelText("取消");
        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View view, CustomDialog dialog) {
                getActivity().onBackPressed();
            }
        });
        dialog.setCancleListener(new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View view, CustomDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fast double clicks are still reported to the analytics helper but do nothing else. The voice
     * link and resend button both call requestSendCaptcha and differ only in the isVoice flag; the
     * back icon leaves without the confirmation that onKeyDown shows.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view == tv_voice) {
            requestSendCaptcha(true);
            LeoLog.logElementClick("VoiceCode", LOG_PAGENAME);
        } else if (view == btn_send) {
            requestSendCaptcha(false);
            LeoLog.logElementClick("Resend", LOG_PAGENAME);
        } else if (view == img_back) {
            getActivity().onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }



    /**
     * The isAdded check avoids calling getString on a detached fragment. For timeLeft 30 the label
     * gets the suffix " (30)" and resend stays disabled.
     */
    @Override
    public void onCountDown(int timeLeft) {
        if (isAdded()) {
            btn_send.setText(getString(R.string.login__input_captcha_send, " ("+timeLeft+")"));
            btn_send.setEnabled(false);
        }
    }

    @Override
    public void onCountComplete() {
        if (isAdded()){
            // An empty suffix restores the plain label when the countdown ends.
            btn_send.setText(getString(R.string.login__input_captcha_send, ""));
            btn_send.setEnabled(true);
        }
    }

    @Override
    public void onComplete(String code) {
        // Called by InputCodeView once the code is fully typed; verification is left to the host.
        mListener.onCaptchaSubmit(mPhone, code, sceneModify);
    }

    /**
     * 登录注册主界面 Fragment 互相通信回调接口
     */
    public interface CaptchaSubmitListener {
        /**
         * The modify value is the one from arguments, returned untouched.
         */
        public void onCaptchaSubmit(String phone, String captcha, int modify);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The back key always opens the confirmation dialog and consumes the event, so leaving waits
     * for the user's answer.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            promptWhenLeave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInResume) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInResume);
        if (isVisibleToUser) {
            LeoLog.logPageEnter(LOG_PAGENAME);
        } else {
            LeoLog.logPageExit(LOG_PAGENAME);
        }
    }

    /**
     * 进入该页面时，是否自动发送验证码
     *
     * @return true 进入时，自动发送验证码; false 进入时，不自动发送验证码
     */
    private boolean shouldAutoSendCaptcha() {
        return true;
    }







    @Override
    public void onResume() {
        super.onResume();

        // Repeats the stored-phone check from onCreateView so that a countdown which kept running
        // while the page was hidden is shown again; unlike onCreateView, a different stored phone
        // sends nothing here.
        String phone = SharedPreferencesManager.getInstance().getString("capture_phone_write");
        if (TextUtils.isEmpty(phone) || phone.equals(mPhone)) {
            //之前获取过验证码
            if (captchaShowTask.isGettingCaptcha()) {
                captchaShowTask.showCaptchaTime(false, mPhone);
            }
        }
    }

    /**
     * Scene codes map 0 to login, 1 to register, 2 to findpwd, 3 to bind and 4 to changephone;
     * anything else, such as SCENE_LOGIN_HIT_THIEF, is logged as other. A JSON error only prints
     * its trace, and the event is still sent with whatever was added before it.
     */
    private void logGetCaptcha(boolean success, int code, String msg, boolean isVoice, int scene) {
        JSONObject property = new JSONObject();
        try {
            property.put("status", success ? "success" : "fail");
            property.put("code", code);
            property.put("msg", msg);
            //是否为语音通知
            property.put("isVoice", isVoice);
            //登录场景
            String scenep = "other";
            if (scene == 0){
                scenep = "login";
            }else if (scene == 1){
                scenep = "register";
            }else if (scene == 3){
                scenep = "bind";
            }else if (scene == 4){
                scenep = "changephone";
            }else if(scene == InputCaptchaFragment.SCENE_FIND_PWD){
                scenep = "findpwd";
            }

            property.put("scene", scenep);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeoLog.logBusiness("Login", "sendSms", property);
    }
}
