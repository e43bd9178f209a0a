/*
 * Runs the coach login and registration screen, showing one fragment at a time in
 * fl_fragment_container. onPhoneNumberSubmit checks a submitted number and then either swaps in
 * the password form or shows a dialog; password and captcha entries come back through the fragment
 * listener methods. Password, captcha, registration and sticky LoginUserEvent successes reach
 * refreshUserInfo, and so does Alipay when no fill-in is required; refreshUserInfo stores the user
 * and fetches coach detail, and setValue then saves that detail, opens closeRouterUrl if set and
 * finishes. Alipay authorization runs on a worker thread and reports back through
 * WeakActivityHandler, while WeChat results are handled by onEvent. The paths share
 * mInLoginProgress and mCurrentType to choose between login and register handling and logging.
 */
package com.lantedor.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import login.riskcontrol.CaptchaRiskManager;
import app.login.LoginApi;
import app.login.LoginNavigator;
import app.utm.UtmSender;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.EnvUtils;
import com.common.business.AppConstants;
import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.user.UserInfoResult;
import com.common.business.bean.user.UserInfoResultCompat;
import com.common.business.bizenum.WXActionEnum;
import com.common.business.config.AppConfig;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.common.business.model.TrackEvent;
import com.common.business.model.UserEvents;
import com.common.business.model.WXRequest;
import com.common.business.router.UrlRouter;
import com.common.business.ui.BusinessUtils;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.login.R;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.data.json.JsonUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.lantedor.login.fragment.InputCaptchaFragment;
import com.lantedor.login.fragment.InputPwdFragment;
import com.lantedor.login.fragment.LoginFirstFragment;
import com.lantedor.login.fragment.LoginFragment;
import com.lantedor.login.model.bean.AlipayResult;
import com.lantedor.login.model.bean.CoachIncomeResponse;
import com.lantedor.login.model.bean.AliOauthResult;
import com.lantedor.login.model.bean.RegisterResultBean;
import com.lantedor.login.utils.LogHelper;
import com.lantedor.login.viewmodel.LoginRegisterViewModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements the three fragment listener interfaces, so phone numbers, passwords and captchas
 * entered in those fragments arrive here through onPhoneNumberSubmit, onPwdSubmit and
 * onCaptchaSubmit.
 */
@Logable(id = "Login")
@Route(path = "/login/login")
public class LoginRegisterActivity extends BaseActivity implements LoginFirstFragment.LoginFirstListener,
        InputPwdFragment.OnPwdSubmitListener, InputCaptchaFragment.CaptchaSubmitListener {

    /**
     * Origin tag forwarded to the Alipay and WeChat fill-info screens; assigned from the "from"
     * extra both in onCreate and by ARouter injection.
     */
    @Autowired(name = "from")
    public String from;
    /**
     * Route that setValue opens after a successful login or registration, just before finish();
     * when null or empty, nothing is routed.
     */
    @Autowired(name = "router_url")
    String closeRouterUrl;
    /**
     * Intent extra key whose presence alone turns on enterForHitThief in onCreate; its value is
     * never read.
     */
    public static final String EXTRA_HIT_THIEF = "hit_thief_flag";
    /**
     * Created in onCreate with this activity as owner; onPhoneNumberSubmit clears its
     * phoneLiveData when the user picks "switch account".
     */
    LoginRegisterViewModel loginRegisterViewModel;
    private static final String LOG_PAGE_NAME = "Login";
    /**
     * Created on the first WeChat request and reused after that; onDestroy releases it only if it
     * is non-null.
     */
    private IWXAPI wxAPI;
    /**
     * Receives the Alipay auth result from the worker thread started in onAlipayAuth and handles
     * it on the thread the activity was constructed on; the weak reference means a late message
     * does not keep a destroyed activity alive.
     */
    private Handler mHandler = new WeakActivityHandler(this);
    /**
     * True for login and false once gotoRegister has run; refreshUserInfo and setValue read it to
     * pick login or register logging and, in setValue, the register-only steps. It starts true, so
     * any flow that never reaches gotoRegister is treated as a login.
     */
    private boolean mInLoginProgress = true;
    /**
     * Login method used in result logging, set by onPwdSubmit, onCaptchaSubmit, onAlipayAuth or
     * onWechatAuth; it stays null until one of them runs.
     */
    private LogHelper.LoginType mCurrentType;
    /**
     * When true, captchaLogin also reports the captcha verification result and elapsed time
     * through CaptchaRiskManager; gotoLoginNormal resets it to false.
     */
    private boolean isCaptchaVerifyingForWeekCardUser = false;
    private boolean enterForHitThief;
    /**
     * Kept by gotoRegister so that onCaptchaSubmit can call clearColde on the same fragment; null
     * until gotoRegister shows it.
     */
    private InputCaptchaFragment inputCaptchaFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AndroidViewModelFactory supplies the Application to LoginRegisterViewModel, and the
        // provider returns the same instance when this activity is recreated after a configuration
        // change.
        loginRegisterViewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(LoginRegisterViewModel.class);
        // Autofill exists only from API 26; this flag excludes the window and all its descendants,
        // so the system does not offer to fill or save the phone and password fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(
                    View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }

        // Logs the page entry only on a fresh start, so a recreation such as a rotation is not
        // counted as a second visit.
        if (savedInstanceState == null) {
            LogHelper.onLoginOrRegisterEnter();
        }
        setContentView(R.layout.login_activity_login_register);
        initView();
        // Reads the extras by hand. ARouter.inject below reads the same "from" and "router_url"
        // extras again, so the injected values are the ones that remain, and each becomes null if
        // its extra is absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("from")) {
                from = bundle.getString("from");
            }
            if (bundle.containsKey("router_url")) {
                closeRouterUrl = bundle.getString("router_url");
            }
            if (bundle.containsKey(EXTRA_HIT_THIEF)) {
                enterForHitThief = true;
                CaptchaRiskManager.logDebug(TAG, "enter login for hit thief");
            }
        }
        // Because onEvent subscribes sticky, any sticky LoginUserEvent, UserLogoutEvent or
        // WXRequest already posted is delivered at this registration.
        EventBusHolder.getInstance().register(this);
        ARouter.getInstance().inject(this);
        LogUtils.e(TAG,"===============from = "+from+" closeRouterUrl = "+closeRouterUrl);
        // Only on a fresh start: after recreation the FragmentManager restores its own fragments,
        // and adding here as well would stack a second phone-step fragment.
        // commitAllowingStateLoss avoids an exception if state has already been saved.
        if (savedInstanceState == null) {
            LoginFirstFragment fragment = LoginFirstFragment.newInstance(getLastLoginPhone());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Sends the captcha login through pend. On success it stores the user via refreshUserInfo,
     * posts a login_success track event of type captcha and reports the elapsed time to
     * CaptchaRiskManager. On error it logs the server code under CAPTCHA, shows a generic failure
     * tip and tags the risk state as failed.
     */
    private void captchaLogin(final String phoneNum, String captcha, String afs_token, String session_id) {
        LogUtils.e(TAG,"========================captchaLogin");
        pend(LoginApi.INSTANCE.captchaLogin(phoneNum, captcha, new ApiCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                // The response may lack a phone; filling in the typed number gives the stored user
                // a phone that getLastLoginPhone can fall back to.
                if (userInfoResult.getData().getPhone() == null) {
                    userInfoResult.getData().setPhone(phoneNum);
                }
                refreshUserInfo(userInfoResult.getData());

                HashMap<String, String> params = new HashMap<>();
                params.put("type", "captcha");
                EventBusHolder.getInstance().post(new TrackEvent("login_success", params));

                // The interval stays 0 when beingMillis is 0 or negative. For example, beingMillis
                // 1000 and a current time of 4500 give 3500 ms.
                long loginSuccessInterval = 0L;
                if (CaptchaRiskManager.beingMillis > 0) {
                    loginSuccessInterval = System.currentTimeMillis() - CaptchaRiskManager.beingMillis;
                }
                CaptchaRiskManager.tagUserStatusWhenCaptchaVerifySuccess(loginSuccessInterval);
                if (isCaptchaVerifyingForWeekCardUser) {
                    CaptchaRiskManager.logDebug(TAG, "captchaLogin success, ms=" + loginSuccessInterval);
                    CaptchaRiskManager.logCaptchaVerifySuccess(phoneNum, loginSuccessInterval);
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                super.onFailure(apiRequest, apiCallback, request);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                LogHelper.logLoginResult(false, apiResponse.getCode(), apiResponse.getResultmessage(), LogHelper.LoginType.CAPTCHA);
                BusinessUtils.TipError(LoginRegisterActivity.this, "登录失败");
                CaptchaRiskManager.tagUserStatusWhenCaptchaVerifyFail();
                if (isCaptchaVerifyingForWeekCardUser) {
                    CaptchaRiskManager.logDebug(TAG, "captchaLogin fail");
                    CaptchaRiskManager.logCaptchaVerifyFail(phoneNum);
                }
            }
        }));
    }

    /**
     * Prefers the number saved as phone_num in mSP, then the phone of the current UserInfoManager
     * user. It returns "" rather than null when neither is non-empty, and that value seeds
     * LoginFirstFragment.
     */
    private String getLastLoginPhone() {
        String lastLoginPhone = mSP.getString("phone_num");
        if (!TextUtils.isEmpty(lastLoginPhone)) {
            return lastLoginPhone;
        } else if (UserInfoManager.getInstance().getUserInfo() != null) {
            String phone = UserInfoManager.getInstance().getUserInfo().getPhone();
            if (!TextUtils.isEmpty(phone)) {
                return phone;
            }
        }
        return "";
    }

    /**
     * Used by the Alipay path when the server reports that Alipay details still need filling in;
     * it opens the fill-info screen instead of completing login and logs a bind entry.
     */
    private void gotoFillInfo(Activity context, String from, String phoneNum, String targetId) {
        LoginNavigator.goToFillInfo(context, from, phoneNum, targetId);
        LogHelper.logBindEnter("alipay", "login");
    }

    /**
     * Reached when onPhoneNumberSubmit finds a registered, active number; it shows the password
     * form and marks the flow as a login.
     */
    private void gotoLogin(String phoneNum) {
        LogUtils.d(TAG, "gotoLogin");
        gotoLoginNormal(phoneNum);

        mInLoginProgress = true;
    }

    /**
     * If LoginFragment already fills the container it returns without a transaction, so repeated
     * submits do not push duplicate back-stack entries. The replace goes on the back stack, so
     * Back in onBackPressed pops to the phone step.
     */
    private void gotoLoginNormal(String phoneNum) {
        isCaptchaVerifyingForWeekCardUser = false;
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) instanceof LoginFragment) {
            return;
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_fragment_container, LoginFragment.newInstance(phoneNum))
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Shows InputCaptchaFragment for the number and sets mInLoginProgress to false, so the next
     * onCaptchaSubmit registers instead of logging in. If a captcha fragment is already showing,
     * it returns before the flag changes.
     */
    private void gotoRegister(String phoneNum) {
        LogUtils.d(TAG, "gotoRegister");
        LogHelper.logRegisterEnter();
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) instanceof InputCaptchaFragment) {
            return;
        } else {
            inputCaptchaFragment = InputCaptchaFragment.newInstance(phoneNum, 1, 0);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_fragment_container, inputCaptchaFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }

        mInLoginProgress = false;
    }

    /**
     * Opens the WeChat fill-info screen with the open and union ids from a WXRequest and logs a
     * bind entry; WeChat login continues there rather than through refreshUserInfo.
     */
    private void gotoWeChatFillInfo(Activity context, String from, String openId, String unionId, String phoneNum) {
        LoginNavigator.goToWeChatFillInfo(context, from, openId, unionId, phoneNum);
        LogHelper.logBindEnter("wx", "login");
    }

    /**
     * Shows a modal notice that the account was signed in on another device. Touching outside or
     * pressing Back cannot close it, and the single confirm button only dismisses it.
     */
    private void handleLogoutPush(final Activity context, String from, final String phoneNum) {
        LogHelper.logKickOutResult("push");
        final CustomDialog dialog = new CustomDialog(context, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setTitle("提示");
        dialog.setContent("您的帐号已经在其他设备上登录");
        dialog.showCancelButton(false);
        dialog.setConfirmText("重新登录");
        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View view, CustomDialog customDialog) {
                customDialog.dismiss();
            }
        });
    }

    private void initView() {

    }

    /**
     * Nothing is sent if BusinessUtils.checkInputCaptcha rejects the captcha; otherwise
     * captchaLogin gets empty token and session arguments.
     */
    private void normalCaptchaLogin(String phoneNum, String captcha) {
        if (!BusinessUtils.checkInputCaptcha(getApplicationContext(), captcha)) {
            return;
        }
        captchaLogin(phoneNum, captcha, "", "");
    }

    /**
     * Nothing is sent if BusinessUtils.checkInputPassword rejects the password.
     */
    private void normalPasswordLogin(String phoneNum, String pwd) {
        if (!BusinessUtils.checkInputPassword(getApplicationContext(), pwd)) {
            return;
        }
        passwordLogin(phoneNum, pwd);
    }

    /**
     * A successful response can still require code login (isNeed_code_login). In that case the
     * alert text is shown, the attempt is logged as a failure with code -2000, and no user is
     * stored. login_success is tracked and refreshUserInfo called only otherwise, and a null data
     * field does nothing.
     */
    private void passwordLogin(final String phoneNum, String pwd) {
        pend(LoginApi.INSTANCE.passwordLogin(phoneNum, pwd, new ApiCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                UserInfoBean data = userInfoResult.getData();
                if (data != null) {
                    if (data.isNeed_code_login()) {
                        BusinessUtils.TipSuccess(LoginRegisterActivity.this, userInfoResult.getData().getAlert_detail());
                        LogHelper.logLoginResult(false, -2000, "need code login", LogHelper.LoginType.PWD);
                    } else {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("type", "password");
                        EventBusHolder.getInstance().post(new TrackEvent("login_success", params));
                        refreshUserInfo(userInfoResult.getData());
                    }
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                super.onFailure(apiRequest, apiCallback, request);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);

                LogHelper.logLoginResult(false, apiResponse.getCode(), apiResponse.getResultmessage(), LogHelper.LoginType.PWD);

                BusinessUtils.TipError(LoginRegisterActivity.this, "登录失败");
            }
        }));
    }

    /**
     * Reached from the "我要撤销" button in onPhoneNumberSubmit's dialog. It parses the raw response
     * as JSON and shows a toast only when data is present and true. A non-boolean data value or
     * bad JSON throws, which the catch only prints; the method does not go on to log in.
     */
    private void reActiveAccount(final String phoneNum) {
        pend(LoginApi.INSTANCE.reActiveAccount(phoneNum, new ApiCallback<String>() {
            @Override
            public void onSuccess(String  s) {
                try {
                    JSONObject responseJson = new JSONObject(s);
                    if (!responseJson.isNull("data")) {
                        Boolean ret = responseJson.getBoolean("data");
                        if (ret) {
                            Toast.makeText(LoginRegisterActivity.this, "撤销成功，该账户可正常使用", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                super.onFailure(apiRequest, apiCallback, request);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);

            }
        }));
    }
    /**
     * Both halves needed by setValue: loginUser is set as soon as refreshUserInfo starts, and
     * userInfoDetail only when the detail request returns data; setValue returns early until both
     * are non-null.
     */
    private UserInfoBean loginUser = null;
    private UserInfoBean.UserInfoDetail userInfoDetail = null;
    /**
     * Stores the user in UserInfoManager first and then fetches the coach detail. Each failing
     * outcome (error, failure, or a null response or data) removes the stored user again and shows
     * the not-onboarded tip, so login completes only when detail data arrives.
     */
    private void refreshUserInfo(UserInfoBean userInfo) {
        loginUser = userInfo;
        UserInfoManager.getInstance().setUserInfo(userInfo);
        LoginApi.INSTANCE.getUserInfoDetail(new ApiCallback<CoachIncomeResponse>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // mInLoginProgress chooses login or register result logging.
                if (mInLoginProgress) {
                    LogHelper.logLoginResult(false, response.getCode(), "获取用户详情失败", mCurrentType);
                } else {
                    LogHelper.logRegisterResult(false, response.getCode(), "获取用户详情失败");
                }

                UserInfoManager.getInstance().reomveUserInfo();
                BusinessUtils.TipError(LoginRegisterActivity.this, "教练未入驻，请检查手机号是否正确");
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                super.onFailure(apiRequest, apiCallback, request);
                UserInfoManager.getInstance().reomveUserInfo();
                BusinessUtils.TipError(LoginRegisterActivity.this, "教练未入驻，请检查手机号是否正确");
            }

            @Override
            public void onSuccess(CoachIncomeResponse responseObj) {
                // Copies coachId, nickName and headImg into a new UserInfoDetail, then setValue
                // completes the flow.
                if(responseObj!=null&&responseObj.getData()!=null){
                    BusinessUtils.TipSuccess(LoginRegisterActivity.this, "登录成功");
                    userInfoDetail = new UserInfoBean.UserInfoDetail();
                    userInfoDetail.setCoach_id(responseObj.getData().getCoachId());
                    userInfoDetail.setUser_name(responseObj.getData().getNickName());
                    userInfoDetail.setQiniu_avatar(responseObj.getData().getHeadImg());
                    setValue();
                }else{
                    UserInfoManager.getInstance().reomveUserInfo();
                    BusinessUtils.TipError(LoginRegisterActivity.this, "教练未入驻，请检查手机号是否正确");
                }
            }
        });
    }

    /**
     * On success it tips "注册成功", posts register_success and passes the returned user to
     * refreshUserInfo; with mInLoginProgress false, setValue then takes its register branch.
     */
    private void register(String phoneNum, String captcha) {
        pend(LoginApi.INSTANCE.register(phoneNum, captcha, new ApiCallback<UserInfoResult>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                BusinessUtils.TipError(LoginRegisterActivity.this, "注册失败");
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                super.onFailure(apiRequest, apiCallback, request);
            }

            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                BusinessUtils.TipSuccess(LoginRegisterActivity.this, "注册成功");
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "register_success");
                EventBusHolder.getInstance().post(new TrackEvent("register_success", params));
                if (userInfoResult != null) {
                    refreshUserInfo(userInfoResult.getData());
                }
            }
        }));
    }
    /**
     * Final step of a successful login or registration: it saves the detail and refreshes the
     * login state. Registration also sends UTM data and sets register_login in mSP, while a login
     * logs with mCurrentType. Both branches open closeRouterUrl when it is non-empty, and finish()
     * runs either way, so the routed screen opens as this one closes.
     */
    private void setValue(){
        if(loginUser==null||userInfoDetail==null){
            return;
        }
        UserInfoManager.getInstance().setUserDetail(userInfoDetail);
        UserInfoManager.refreshLoginState();
        if (!mInLoginProgress) { //register
            UtmSender.sendUtm();

            if (!TextUtils.isEmpty(closeRouterUrl)) {
                LogUtils.e(TAG,"===========closeRouterUrl = "+closeRouterUrl);
                new UrlRouter(LoginRegisterActivity.this).router(closeRouterUrl);
            }
            mSP.setBoolean("register_login", true);

            LogHelper.logRegisterResult(true, 0, "success");
            String appKey = AppKeyReader.getInstance().getValue();
            LogUtils.d(TAG, "appKey = " + appKey);
        } else { //login
            LogHelper.logLoginResult(true, 0, "success", mCurrentType);
            if (!TextUtils.isEmpty(closeRouterUrl)) {
                LogUtils.e(TAG,"===========closeRouterUrl = "+closeRouterUrl);
                new UrlRouter(LoginRegisterActivity.this).router(closeRouterUrl);
            }
        }
        finish();
    }

    /**
     * Alipay login in three hops. The server call aliOauth, with the clientId stored in mSP,
     * returns an auth string and a target id. AuthTask.authV2 is a blocking SDK call, so it runs
     * on a new thread. Its result map is then posted to mHandler as message 1. An empty auth
     * string ends the flow without a message.
     */
    @Override
    public void onAlipayAuth() {
        mCurrentType = LogHelper.LoginType.ALIPAY;
        if (BusinessUtils.isAliPayAppInstall(this)) {
            final String clientId = mSP.getString("clientId");
            LoginApi.INSTANCE.aliOauth(clientId, new ApiCallback<AliOauthResult>() {
                @Override
                public void onSuccess(AliOauthResult aliOauthResult) {
                    final String authStr = aliOauthResult.getData().getAuth_str();
                    final String targetId = aliOauthResult.getData().getTarget_id();
                    if (!TextUtils.isEmpty(authStr)) {
                        Runnable authRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Points the Alipay SDK at its production environment before every
                                // auth.
                                EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
                                AuthTask authTask = new AuthTask(LoginRegisterActivity.this);
                                Map<String, String> result = authTask.authV2(authStr, false);
                                // targetId and clientId are added to the SDK result so the handler
                                // can read them back through AlipayResult for aliLogin.
                                result.put(AppConfig.ALITARGETID, targetId);
                                result.put(AppConfig.ALICLIENTID, clientId);
                                // 1 is the only what value WeakActivityHandler acts on.
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread authThread = new Thread(authRunnable);
                        authThread.start();
                    }
                }

                @Override
                public void onError(ApiResponse response) {
                    LogHelper.logLoginResult(false, response.getCode(), response.getResultmessage(), LogHelper.LoginType.ALIPAY);
                }
            });
        } else {
            BusinessUtils.TipError(LoginRegisterActivity.this, "未安装支付宝");

            LogHelper.logLoginResult(false, -1000, "not install", LogHelper.LoginType.ALIPAY);
        }
    }

    /**
     * Logs the Back click, then pops the fragment back stack (for example from LoginFragment back
     * to the phone step) and closes the activity only when there is nothing to pop.
     * popBackStackImmediate throws once state is saved, so the pop is never attempted in that
     * case.
     */
    @Override
    public void onBackPressed() {
        LeoLog.logElementClick("Back", LOG_PAGE_NAME);

        FragmentManager fm = getSupportFragmentManager();
        boolean isStateSaved = fm.isStateSaved();
        if (isStateSaved && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            // 状态已保存且系统版本较低时，不处理返回键
        } else {
            // isStateSaved short-circuits and skips the pop; an empty back stack makes the pop
            // return false, and then the activity handles Back itself.
            if (isStateSaved || !fm.popBackStackImmediate()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Serves two flows. With mInLoginProgress true it logs a captcha login entry, calls clearColde
     * on the kept captcha fragment if there is one, and logs in; otherwise it registers with the
     * captcha.
     */
    @Override
    public void onCaptchaSubmit(String phoneNum, String captcha, int countryCode) {
        LogUtils.d(TAG, "onCaptchaSubmit");
        if (mInLoginProgress) {
            mCurrentType = LogHelper.LoginType.CAPTCHA;
            LogHelper.logLoginEnter(mCurrentType);
            if (inputCaptchaFragment != null) {
                inputCaptchaFragment.clearColde();
            }
            normalCaptchaLogin(phoneNum, captcha);
        } else {
            register(phoneNum, captcha);
        }
    }

    /**
     * Unregisters from EventBus to match onCreate, and releases the WeChat API only if
     * onWechatAuth created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHolder.getInstance().unregister(this);
        if (wxAPI != null) {
            wxAPI.unregisterApp();
            wxAPI.detach();
        }
    }

    /**
     * Takes any Object, so each type is picked out by instanceof, and the checks are independent
     * ifs. A LoginUserEvent goes to refreshUserInfo. A UserLogoutEvent shows the other-device
     * dialog and has its sticky copy removed, so a later registration does not redeliver it. A
     * WXRequest finishes the WeChat step.
     */
    @Subscribe(sticky = true)
    public void onEvent(Object userEvent) {
        if (userEvent instanceof UserEvents.LoginUserEvent) {
            refreshUserInfo(((UserEvents.LoginUserEvent) userEvent).loginUser);
        }
        if (userEvent instanceof UserEvents.UserLogoutEvent) {
            handleLogoutPush(LoginRegisterActivity.this, "", "");
            EventBusHolder.getInstance().removeStickyEvent(userEvent);
        }
        if (userEvent instanceof WXRequest) {
            WXRequest wxRequest = (WXRequest) userEvent;
            String wxOpenId = wxRequest.openId;
            String wxUnionId = wxRequest.unionId;
            WXActionEnum wxActionEnum = wxRequest.actionEnum;

            // The phone number comes from the request map when the map exists; otherwise null goes
            // to the fill-info screen.
            String phoneNumber = null;
            if (wxRequest != null && wxRequest.map != null) {
                String alertDetail = wxRequest.map.get("alertDetail");
                phoneNumber = wxRequest.map.get("phoneNum");
            }

            // ACTION_WX_LOGIN continues to fill-info. Cancel and denied both log a failure with
            // the enum's code and text, show that text and hide any progress dialog. Other actions
            // do nothing here.
            switch (wxActionEnum) {
                case ACTION_WX_LOGIN:
                    gotoWeChatFillInfo(LoginRegisterActivity.this, from, wxOpenId, wxUnionId, phoneNumber);
                    break;
                case ACTION_USER_CANCEL:
                case ACTION_AUTH_DENIED:
                    LogHelper.logLoginResult(false, wxActionEnum.getCode(), wxActionEnum.getDesc(), LogHelper.LoginType.WX);
                    showToast(wxActionEnum.getDesc());
                    hideProgressDialog();
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Decides the next screen from isRegister. A registered, active number goes to the password
     * form. A registered but inactive number shows a dialog with the server's extInfo offering
     * another account or revocation through reActiveAccount. An unregistered number shows the
     * not-onboarded tip. A null data object counts as not registered and not active.
     */
    @Override
    public void onPhoneNumberSubmit(final String phoneNum) {
        LogUtils.d(TAG, "onPhoneNumberSubmit:");
        pend(LoginApi.INSTANCE.isRegister(phoneNum, new ApiCallback<RegisterResultBean>() {
            @Override
            public void onSuccess(RegisterResultBean registerResultBean) {
                boolean isRegister = false;
                if (registerResultBean.getData() != null && registerResultBean.getData().isRegister()) {
                    isRegister = true;
                } else {
                    isRegister = false;
                }

                boolean isActive = false;
                if (registerResultBean.getData() != null && registerResultBean.getData().isActive()) {
                    isActive = true;
                } else {
                    isActive = false;
                }

                // Defaults to "" so that the dialog content is never null.
                String extInfo = "";
                if (registerResultBean.getData() != null && !StringUtils.isEmpty(registerResultBean.getData().getExtInfo())) {
                    extInfo = registerResultBean.getData().getExtInfo();
                }
                if (isRegister) {
                    if (isActive) {
                        gotoLogin(phoneNum);
                    }else {
                        final CustomDialog customDialog = new CustomDialog(LoginRegisterActivity.this, 0);
                        customDialog.show();
                        customDialog.setTitle("提示");
                        customDialog.setContent(extInfo);
                        customDialog.setConfirmText("换个账号");
                        customDialog.setCancelText("我要撤销");
                        customDialog.setConfirmListener(new DialogConfirmListener() {
                            @Override
                            public void onDialogConfirmClick(View view, CustomDialog customDialog) {
                                loginRegisterViewModel.phoneLiveData.setValue("");
                            }
                        });

                        customDialog.setCancleListener(new DialogCancelListener() {
                            @Override
                            public void onDialogCancleClick(View view, CustomDialog customDialog) {
                                reActiveAccount(phoneNum);
                            }
                        });
                    }

                } else {
                    BusinessUtils.TipError(LoginRegisterActivity.this, "教练未入驻，请检查手机号是否正确");
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                super.onFailure(apiRequest, apiCallback, request);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
            }
        }));
    }

    /**
     * Sets PWD and logs the entry before validation, so an entry is logged even when
     * normalPasswordLogin rejects the password locally.
     */
    @Override
    public void onPwdSubmit(String phone, String pwd) {
        LogUtils.d(TAG, "onPwdSubmit");
        mCurrentType = LogHelper.LoginType.PWD;
        LogHelper.logLoginEnter(mCurrentType);
        normalPasswordLogin(phone, pwd);
    }

    /**
     * Sends a WeChat authorization request with scope snsapi_userinfo and the stored versionCode
     * as state. The method returns nothing, and onEvent handles WXRequest events for the outcome.
     * The API object is created and registered once, then reused on later taps.
     */
    @Override
    public void onWechatAuth() {
        mCurrentType = LogHelper.LoginType.WX;
        if (BusinessUtils.isWXAppInstalled(this)) {
            if (wxAPI == null) {
                wxAPI = WXAPIFactory.createWXAPI(this, AppConstants.WX_APPID_RELEASE, false);
                wxAPI.registerApp(AppConstants.WX_APPID_RELEASE);
            }
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = mSP.getString("versionCode");
            wxAPI.sendReq(req);
        } else {
            BusinessUtils.TipError(LoginRegisterActivity.this, "未安装微信");

            LogHelper.logLoginResult(false, -1000, "not install", LogHelper.LoginType.WX);
        }
    }

    /**
     * Handles the Alipay result while holding the activity only weakly; it drops messages that
     * arrive after the activity has been collected or has started finishing.
     */
    private static class WeakActivityHandler extends Handler {
        private WeakReference<LoginRegisterActivity> activityWeakReference;

        WeakActivityHandler(LoginRegisterActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final LoginRegisterActivity mActivity = activityWeakReference.get();
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case 1:
                    // Wraps the SDK map in AlipayResult. Only status "9000" together with result
                    // code "200" leads to aliLogin; every other combination shows a toast and logs
                    // a failure.
                    @SuppressWarnings("unchecked")
                    AlipayResult alipayResult = new AlipayResult((Map<String, String>) msg.obj, true);
                    String resultStatus = alipayResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (alipayResult.getResultCode().equals("200")) {
                            //授权成功
                            mActivity.showProgressDialog("正在绑定账户");
                            String authCode = alipayResult.getAuthCode();
                            String openId = alipayResult.getAlipayOpenId();
                            String userId = alipayResult.getUserId();
                            final String targetId = alipayResult.getTargetId();
                            String clientId = alipayResult.getClientId();

                            // Exchanges the auth code and ids for a server login; each of the
                            // three callbacks hides the progress dialog shown just above.
                            LoginApi.INSTANCE.aliLogin(authCode, openId, userId, targetId,  clientId,
                                    new ApiCallback<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            mActivity.hideProgressDialog();
                                            // Parses the same JSON twice: UserInfoResult for the
                                            // user and UserInfoResultCompat for the
                                            // isNeed_fill_alipay flag. When fill-in is needed,
                                            // gotoFillInfo gets the returned phone and targetId
                                            // and no user is stored; otherwise login_success is
                                            // tracked and refreshUserInfo runs.
                                            UserInfoResult userInfoResult = JsonUtils.deserialize(s, UserInfoResult.class);
                                            UserInfoResultCompat userInfoResultCompat = JsonUtils.deserialize(s, UserInfoResultCompat.class);

                                            UserInfoBean data = userInfoResult.getData();
                                            if (userInfoResultCompat.getData().isNeed_fill_alipay()) {//需要填写支付宝
                                                String phoneNumber = data.getPhone();
                                                mActivity.gotoFillInfo(mActivity, mActivity.from, phoneNumber, targetId);
                                            } else {
                                                HashMap<String, String> params = new HashMap<>();
                                                params.put("type", "alipay");
                                                EventBusHolder.getInstance().post(new TrackEvent("login_success", params));

                                                mActivity.refreshUserInfo(data);
                                            }
                                        }

                                        @Override
                                        public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                                            super.onFailure(apiRequest, apiCallback, request);
                                            mActivity.hideProgressDialog();
                                        }

                                        @Override
                                        public void onError(ApiResponse apiResponse) {
                                            super.onError(apiResponse);
                                            mActivity.hideProgressDialog();

                                            LogHelper.logLoginResult(false, apiResponse.getCode(), apiResponse.getResultmessage(), LogHelper.LoginType.ALIPAY);
                                        }
                                    });
                        } else {// 授权失败
                            ToastUtils.showLong("授权失败", mActivity);

                            LogHelper.logLoginResult(false, -7000, "授权失败", LogHelper.LoginType.ALIPAY);
                        }
                    } else {
                        // Statuses 6001, 4000 and 6002 each get their own toast and are logged
                        // under the same number; any other status is logged as -7000, the same as
                        // a result code other than "200".
                        if (alipayResult.getResultStatus().equals("6001")) {
                            ToastUtils.showLong("用户取消", mActivity);

                            LogHelper.logLoginResult(false, 6001, "用户取消", LogHelper.LoginType.ALIPAY);
                        } else if (alipayResult.getResultStatus().equals("4000")) {
                            ToastUtils.showLong("支付宝异常", mActivity);

                            LogHelper.logLoginResult(false, 4000, "支付宝异常", LogHelper.LoginType.ALIPAY);
                        } else if (alipayResult.getResultStatus().equals("6002")) {
                            ToastUtils.showLong("网络连接出错", mActivity);

                            LogHelper.logLoginResult(false, 6002, "网络连接出错", LogHelper.LoginType.ALIPAY);
                        } else {
                            ToastUtils.showLong("授权失败", mActivity);
                            LogHelper.logLoginResult(false, -7000, "授权失败", LogHelper.LoginType.ALIPAY);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hideProgressDialog();
        }
    };

}
