/*
 * Account-settings screen that shows the user's masked phone, WeChat and Alipay binding states and
 * password state, and lets the user bind or unbind WeChat and Alipay, change phone or password,
 * and log out. Each onResume asks the server for bind info and sets the flags that the click
 * handlers later read. WeChat binding sends an auth request to the WeChat app, and the outcome
 * comes back as a WXRequest event in onEvent. Alipay binding first gets an auth string from the
 * server, runs AuthTask on a worker thread, and hands the result to mHandler, which calls aliBind.
 * Unbinding either account first opens a verification screen for a result and then calls unBind.
 */
package com.lantedor.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.login.LoginApi;
import app.login.LoginNavigator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.EnvUtils;
import com.common.business.AppConstants;
import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.user.UserInfoResult;
import com.common.business.bizenum.WXActionEnum;
import com.common.business.config.AppConfig;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.common.business.model.UserEvents;
import com.common.business.model.WXRequest;
import com.common.business.ui.BusinessUtils;
import com.renmera.log.annotation.Logable;
import com.renmera.login.R;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.utils.AppTypeUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.lantedor.login.econnoisseur.bean.LoginAccountModifyReponseBean;
import com.lantedor.login.model.bean.AliOauthResult;
import com.lantedor.login.model.bean.AlipayResult;
import com.lantedor.login.model.bean.BindResult;
import com.lantedor.login.secure.AccountSecureMessageActivity;
import com.lantedor.login.utils.LogHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/login/accountSettings")
@Logable(id = "AccountSettings")
public class AccountActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "AccountActivity";

    /**
     * Request codes for the verification screen, so onActivityResult knows whether a returned code
     * unbinds WeChat or Alipay.
     */
    private static final int GETCAPTURE_WX = 1;
    private static final int GETCAPTURE_ALIPAY = 2;
    IWXAPI wxAPI;
    String versionCode;
    private String mPhone;

    /**
     * The bind flags decide whether tapping a row starts binding or unbinding. They are false
     * until getBindInfo answers, so an early tap on a row tries to bind.
     */
    private boolean hasWXBind = false;
    private boolean hasZFBBind = false;
    private boolean hasSetPwd = false;
    /**
     * Set once the first getBindInfo succeeds and never cleared. It keeps the password row
     * inactive until hasSetPwd holds a server value.
     */
    private boolean hasGotBindInfo = false;
    /**
     * Stays false until loaddata's response arrives, so a tap before then shows the limit dialog
     * even if a change is allowed.
     */
    private boolean isAllowedModifyPhone = false;
    /**
     * Hides the "binding WeChat" progress dialog 4 seconds after lay_wx posts it, whatever the
     * WeChat app does.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hideProgressDialog();
        }
    };

    Handler handler = new WeakReference<>(new Handler()).get();
    // 处理支付宝授权结果
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, which is the value the Alipay auth thread in lay_zfb
            // uses.
            if (msg.what == 1) {
                @SuppressWarnings("unchecked")
                Map<String, String> result = (Map<String, String>) msg.obj;
                AlipayResult alipayResult = new AlipayResult(result, true);
                // Binding needs two checks: resultStatus must be "9000" and resultCode must be
                // "200". A 9000 status with any other code is reported as a failed authorisation
                // with the local code -7000.
                if (TextUtils.equals(alipayResult.getResultStatus(), "9000")) {
                    if (alipayResult.getResultCode().equals("200")) {
                        showProgressDialog("正在绑定账户");

                        final String authCode = alipayResult.getAuthCode();
                        final String alipayOpenId = alipayResult.getAlipayOpenId();
                        final String app_id = alipayResult.getUserId();
                        final String targetId = alipayResult.getTargetId();
                        // Sends the auth code, open id, user id and the target id that lay_zfb put
                        // into the result map, so the server can finish the bind.
                        Call request = LoginApi.INSTANCE.aliBind(authCode, alipayOpenId, app_id, targetId, new ApiCallback<UserInfoResult>() {
                            @Override
                            public void onSuccess(UserInfoResult data) {
                                hideProgressDialog();
                                // A success response with null data hides the dialog but leaves
                                // the bind state and row text unchanged.
                                if (data.getData() != null) {
                                    hasZFBBind = true;
                                    controlZFBBindState(hasZFBBind);
                                    ToastUtils.showShort("绑定成功");
                                    LogHelper.logBindResult("alipay", "settings", true, 0, "success");
                                }

                            }

                            @Override
                            public void onError(final ApiResponse errResponse) {
                                super.onError(errResponse);
                                hideProgressDialog();
                                showToast("" + errResponse.getMsg());
                                LogHelper.logBindResult("alipay", "settings", false, errResponse.getCode(), errResponse.getResultmessage());
                            }

                            @Override
                            public void onFailure(ApiRequest call, ApiCallback apiCallback, Request response) {
                                super.onFailure(call, apiCallback, response);
                                LogUtils.e("alipay---", "onfailure 了 啊啊啊");
                            }
                        });
                        pend(request);
                    } else {
                        ToastUtils.showLong("授权失败");
                        LogHelper.logBindResult("alipay", "settings", false, -7000, "授权失败");
                    }

                } else {

                    // The toast and the logged code follow the SDK status: 6001 means the user
                    // cancelled, 4000 an Alipay error, 6002 a network error. Any other status is
                    // logged as -7000.
                    if (alipayResult.getResultStatus().equals("6001")) {
                        // 用户取消
                        ToastUtils.showLong("用户取消");
                        LogHelper.logBindResult("alipay", "settings", false, 6001, "用户取消");
                    } else if (alipayResult.getResultStatus().equals("4000")) {
                        // 支付宝异常
                        ToastUtils.showLong("支付宝异常");
                        LogHelper.logBindResult("alipay", "settings", false, 4000, "支付宝异常");
                    } else if (alipayResult.getResultStatus().equals("6002")) {
                        ToastUtils.showLong("网络连接出错");
                        LogHelper.logBindResult("alipay", "settings", false, 6002, "网络连接出错");
                    } else {
                        // 其他错误
                        ToastUtils.showLong("授权失败");
                        LogHelper.logBindResult("alipay", "settings", false, -7000, "授权失败");
                    }
                }
            }
        }
    };

    /**
     * The password row reads "去修改" once a password exists (hasSetPwd true) and "未设置" otherwise.
     */
    private void controlPwdState(boolean needSetPwd) {
        if (needSetPwd) {
            tv_set_pwd.setText("去修改");
        } else {
            tv_set_pwd.setText("未设置");

        }
    }

    /**
     * Must run after setContentView, because each $ lookup needs the inflated layout. Every row
     * and the logout button route to onClick.
     */
    private void initFindViewById() {
        tv_phone = $(R.id.tv_phone);
        tv_wx = $(R.id.tv_wx);
        tv_zfb = $(R.id.tv_zfb);
        lay_wx = $(R.id.lay_wx);
        lay_zfb = $(R.id.lay_zfb);
        lay_modify_phone = $(R.id.lay_modify_phone);
        lay_modify_password = $(R.id.lay_modify_password);
        btn_login_out = $(R.id.btn_login_out);
        tv_set_pwd = $(R.id.tv_set_pwd);
        logoutText = $(R.id.login_settingpage_logout);

        lay_wx.setOnClickListener(this);
        lay_zfb.setOnClickListener(this);
        lay_modify_phone.setOnClickListener(this);
        lay_modify_password.setOnClickListener(this);
        btn_login_out.setOnClickListener(this);
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.login_logout_desc));
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(getApplicationContext(), AccountSecureMessageActivity.class);
                startActivity(i);
            }
        };
        // Makes characters 13 to 16 of the logout description clickable (the end index is
        // exclusive) and opens the account security screen. If the string resource is shorter than
        // 17 characters, setSpan throws.
        spannableString.setSpan(span, 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the same range, draws it in the accent colour and removes the underline, so the
        // link looks like coloured text.
        UnderlineSpan span1 = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.login_color_accent));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(span1, 13, 17, 34);
        logoutText.setText(spannableString);
        // Clickable spans only receive taps when the TextView has LinkMovementMethod.
        logoutText.setMovementMethod(LinkMovementMethod.getInstance());
        logoutText.setSelected(true);
    }

    /**
     * Asks the server whether the phone number may be changed now. A null response leaves
     * isAllowedModifyPhone at its last value.
     */
    private void loaddata() {
        Call request = LoginApi.INSTANCE.getPhonenumberModifyMes(new ApiCallback<LoginAccountModifyReponseBean>() {
            @Override
            public void onSuccess(LoginAccountModifyReponseBean data) {
                if (data != null) {
                    isAllowedModifyPhone = data.getData();
                }
            }
        });
        pend(request);
    }

    /**
     * Logout happens only after the user confirms in the dialog. Dismissing the dialog does
     * nothing.
     */
    public void btn_login_out() {
        final CustomDialog cd = new CustomDialog(this, 0);
        cd.show();
        cd.setTitle("系统提示");
        cd.setContent("确定要退出吗?");
        cd.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CustomDialog dialog) {
                dialog.dismiss();
                loginOut();
            }
        });
    }

    public void controlWXBindState(boolean isBind) {
        if (isBind) {
            tv_wx.setText("已绑定");
        } else {
            tv_wx.setText("未绑定");

        }
    }

    /**
     * Both branches leave the row enabled, so only the label tells bound from unbound.
     */
    public void controlZFBBindState(boolean isBind) {
        if (isBind) {
            tv_zfb.setText("已绑定");
            tv_zfb.setEnabled(true);
        } else {
            tv_zfb.setText("未绑定");
            tv_zfb.setEnabled(true);
        }
    }

    /**
     * Opens modify-password when a password exists. Otherwise it opens set-password with the known
     * phone, which may still be null if neither the cached user nor the server supplied one.
     */
    public void lay_modify_password() {
        if (!hasGotBindInfo) {
            return;
        }
        if (hasSetPwd) {
            LoginNavigator.goToModifyPassword(this);
        } else {
            LoginNavigator.goToSetPassword(this, mPhone);
        }
    }

    /**
     * When the server has not allowed a change, a single-button dialog explains the limit, and its
     * confirm button only closes it.
     */
    public void lay_modify_phone() {
        if (isAllowedModifyPhone) {
            LoginNavigator.goToModifyPhone(this, AccountActivity.class.getName());
        } else {
            final CustomDialog cd = new CustomDialog(this, 0);
            cd.show();
            cd.setTitle("手机号修改限制");
            cd.setContent("每3个月只能修改1次");
            cd.setConfirmText("知道了");
            cd.showCancelButton(false);
            cd.setConfirmListener(new DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View v, CustomDialog dialog) {
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * When WeChat is already bound, tapping means unbind. The verification screen gets the current
     * phone under "capture_phoe_key", and its result returns under GETCAPTURE_WX.
     */
    public void lay_wx() {
        if (hasWXBind) {
            Intent intent = new Intent();
            intent.setClass(this, NewCaptureFragmentContainerActivity.class);
            intent.putExtra("capture_phoe_key", mPhone);
            startActivityForResult(intent, GETCAPTURE_WX);
        } else {

            LogHelper.logBindEnter("wx", "settings");
            if (BusinessUtils.isWXAppInstalled(this)) {
                // The WeChat API is created and registered once, on the first bind attempt, and
                // reused for later taps until onDestroy releases it.
                if (wxAPI == null) {
                    wxAPI = WXAPIFactory.createWXAPI(this, AppConstants.WX_APPID_RELEASE, false);
                    wxAPI.registerApp(AppConstants.WX_APPID_RELEASE);
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The version code read in onCreate is sent as the request state, and WeChat
                // returns it with the auth response.
                req.state = versionCode;
                wxAPI.sendReq(req);
                showProgressDialog("正在绑定微信...");
                // onEvent hides the dialog on cancel or denial. A successful bind relies on this
                // 4000 ms timeout to hide it.
                handler.postDelayed(runnable, 4000);
            } else {
                BusinessUtils.TipError(AccountActivity.this, "未安装微信");
                LogHelper.logBindResult("wx", "settings", false, -1000, "not install");
            }

        }
    }

    /**
     * Mirrors lay_wx: tapping a bound row starts unbinding through the verification screen with
     * GETCAPTURE_ALIPAY. An unbound row starts the Alipay auth flow.
     */
    public void lay_zfb() {
        if (hasZFBBind) {
            Intent intent = new Intent();
            intent.setClass(this, NewCaptureFragmentContainerActivity.class);
            intent.putExtra("capture_phoe_key", mPhone);
            startActivityForResult(intent, GETCAPTURE_ALIPAY);
        } else {
            LogHelper.logBindEnter("alipay", "settings");

            if (BusinessUtils.isAliPayAppInstall(this)) {
                // The stored client id goes to the server to build the auth string, and is later
                // put into the result map for aliBind.
                final String clientId = mSP.getString("clientId");
                LoginApi.INSTANCE.aliOauth(clientId, new ApiCallback<AliOauthResult>() {
                    @Override
                    public void onSuccess(AliOauthResult data) {
                        final String auth_str = data.getData().getAuth_str();
                        final String target_id = data.getData().getTarget_id();

                        // When the server returns an empty auth string, no auth thread is started
                        // and the user sees no message.
                        if (!TextUtils.isEmpty(auth_str)) {
                            Runnable authRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
                                    // 构造AuthTask 对象
                                    AuthTask authTask = new AuthTask(AccountActivity.this);
                                    // 调用授权接口，获取授权结果
                                    Map<String, String> result = authTask.authV2(auth_str, false);

                                    // The server's target id and the client id are added to the
                                    // SDK result map, so the handler can read them from the one
                                    // map it receives.
                                    result.put(AppConfig.ALITARGETID, target_id);
                                    result.put(AppConfig.ALICLIENTID, clientId);

                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 必须异步调用
                            Thread authThread = new Thread(authRunnable);
                            authThread.start();
                        }

                    }
                });
            } else {
                BusinessUtils.TipError(AccountActivity.this, "未安装支付宝");
                LogHelper.logBindResult("alipay", "settings", false, -1000, "not install");
            }
        }
    }

    TextView tv_wx;
    TextView tv_zfb;
    TextView tv_set_pwd;
    TextView tv_phone;
    Button btn_login_out;
    RelativeLayout lay_wx;
    RelativeLayout lay_zfb;
    RelativeLayout lay_modify_phone;
    RelativeLayout lay_modify_password;
    TextView logoutText;


    /**
     * Only shows a toast and posts a ReLoginRequest on the event bus. Any session clearing or
     * navigation is done by the event's subscribers.
     */
    public void loginOut() {
        showToast("退出登录成功");
        EventBusHolder.getInstance().post(new UserEvents.ReLoginRequest());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // GETCAPTURE_WX is the WeChat unbind request. Unbinding needs the
        // verification screen to return capture_phone_modify = true along with the old phone and
        // code. A cancelled screen returns null data, and nothing happens.
        if (requestCode == GETCAPTURE_WX) {

            if (data != null) {
                String oldPhone = data.getStringExtra("capture_phone_oldphone_modify");
                String oldCode = data.getStringExtra("capture_phone_oldcode_modify");
                boolean capture_phone_modify = data.getBooleanExtra("capture_phone_modify", false);
                if (capture_phone_modify) {
                    LoginApi.INSTANCE.unBind(1, oldPhone, oldCode, new ApiCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            BusinessUtils.TipSuccess(AccountActivity.this, "解绑微信成功");
                            UserInfoManager.getInstance().reomveWXUserInfo();
                            hasWXBind = false;
                            controlWXBindState(hasWXBind);
                        }

                        @Override
                        public void onError(final ApiResponse errResponse) {
                            super.onError(errResponse);
                            showToast(errResponse.getMsg());
                        }
                    });
                }
            }

        } else if (requestCode == GETCAPTURE_ALIPAY) {
            if (data != null) {
                String oldPhone = data.getStringExtra("capture_phone_oldphone_modify");
                String oldCode = data.getStringExtra("capture_phone_oldcode_modify");
                boolean capture_phone_modify = data.getBooleanExtra("capture_phone_modify", false);
                if (capture_phone_modify) {

                    LoginApi.INSTANCE.unBind(2, oldPhone, oldCode, new ApiCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            BusinessUtils.TipSuccess(AccountActivity.this, "解绑支付宝成功");
                            hasZFBBind = false;
                            controlZFBBindState(hasZFBBind);
                        }

                        @Override
                        public void onError(final ApiResponse errResponse) {
                            super.onError(errResponse);
                            showToast(errResponse.getMsg());
                        }
                    });
                }
            }

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The view ids are distinct, so at most one handler runs per click. The analytics call at
        // the end runs for every click.
        if (view.getId() == R.id.lay_wx) {
            lay_wx();
        }

        if (view.getId() == R.id.lay_zfb) {
            lay_zfb();
        }


        if (view.getId() == R.id.lay_modify_phone) {
            lay_modify_phone();
        }
        if (view.getId() == R.id.lay_modify_password) {
            lay_modify_password();
        }
        if (view.getId() == R.id.btn_login_out) {
            btn_login_out();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_account);
        initFindViewById();
        // Registering on the bus here, before any WeChat request can be sent, ensures onEvent
        // receives the WeChat auth outcome. onDestroy unregisters to match.
        ARouter.getInstance().inject(this);
        EventBusHolder.getInstance().register(this);
        // Read before any tap, so lay_wx always sends the stored version code as its state.
        versionCode = mSP.getString("versionCode");

        // The Alipay row appears only when Alipay auth is enabled in config.
        if (AppConfig.needAliAuth) {
            lay_zfb.setVisibility(View.VISIBLE);
        } else {
            lay_zfb.setVisibility(View.GONE);
        }
        // In a custom app the WeChat and Alipay rows and their divider lines are hidden. This
        // overrides the needAliAuth choice above.
        if (AppTypeUtil.isCustomApp()) {
            lay_wx.setVisibility(View.GONE);
            View line = findViewById(R.id.lay_wx_line);
            line.setVisibility(View.GONE);

            lay_zfb.setVisibility(View.GONE);
            View zfb_line = findViewById(R.id.lay_zfb_line);
            zfb_line.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHolder.getInstance().unregister(this);
        // wxAPI is created lazily in lay_wx, so it is released only if a WeChat bind was
        // attempted.
        if (wxAPI != null) {
            wxAPI.unregisterApp();
            wxAPI.detach();
        }
    }

    /**
     * The subscriber takes any event type and ignores everything except WXRequest. WXRequest
     * actions other than the three listed are ignored as well.
     */
    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof WXRequest) {
            WXActionEnum actionEnum = ((WXRequest) object).actionEnum;
            switch (actionEnum) {
                case ACTION_WX_BIND:
                    // On a successful WeChat bind the row becomes bound. The progress dialog is
                    // left to the delayed runnable.
                    hasWXBind = true;
                    controlWXBindState(hasWXBind);
                    LogHelper.logBindResult("wx", "settings", true, 0, "success");
                    break;
                case ACTION_USER_CANCEL:
                case ACTION_AUTH_DENIED:
                    LogHelper.logBindResult("wx", "settings", false, actionEnum.getCode(), actionEnum.getDesc());
                    showToast(actionEnum.getDesc());
                    hideProgressDialog();
                    break;
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Shows the locally cached phone at once, so the row is filled before the network answers.
        // The server value below replaces it when it is non-empty.
        UserInfoBean user = UserInfoManager.getInstance().getUserInfo();

        if (user != null) {
            tv_phone.setText(BusinessUtils.hidePhoneNum(user.getPhone()));
            mPhone = user.getPhone();
        }

        // Runs on every resume, so returning from the set-password, change-phone or verification
        // screens refreshes all three states. A null result or null data leaves the flags and
        // hasGotBindInfo unchanged.
        LoginApi.INSTANCE.getBindInfo(new ApiCallback<BindResult>() {
            @Override
            public void onSuccess(BindResult result) {
                if (result != null && result.getData() != null) {
                    if (!TextUtils.isEmpty(result.getData().getPhone())) {
                        tv_phone.setText(BusinessUtils.hidePhoneNum(result.getData().getPhone()));
                        mPhone = result.getData().getPhone();
                    }
                    hasGotBindInfo = true;
                    hasWXBind = result.getData().isBund_wx();
                    hasZFBBind = result.getData().isBund_ali();
                    controlWXBindState(hasWXBind);
                    controlZFBBindState(hasZFBBind);
                    // getIsSetPassword must equal exactly 1 to count as set. For example, 0 makes
                    // the row read "未设置" and the password tap open set-password.
                    hasSetPwd = result.getData().getIsSetPassword() == 1;
                    controlPwdState(hasSetPwd);
                }
            }
        });


        // The modify-phone permission is refetched on each resume as well, so it reflects a phone
        // change made on the screen just closed.
        loaddata();
    }
}
