/*
 * Hosts the login entry screen, which offers WeChat or phone login and requires the user-agreement
 * checkbox to be ticked before either path starts. onCreate binds the views, builds a staggered
 * entrance animation, fills a fixed three-item guide list that starts that animation, and
 * registers for EventBus events and the WeChat API. A WeChat tap sends an auth request, and the
 * result comes back as a WXRequest event on the main thread. If the backend reports the WeChat
 * account as bound, the activity stores the returned user, fetches the profile, then opens the
 * main screen and finishes. Otherwise it hands the WeChat ids to phone login.
 */
package com.lantedor.littacoach.ui.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.bean.UserInfoBean;
import com.common.business.bizenum.WXActionEnum;
import com.common.business.config.ProtocolConfig;
import com.common.business.model.TrackEvent;
import com.common.business.model.WXRequest;
import com.common.business.manager.UserInfoManager;
import com.common.business.ui.SpUtils;
import com.common.business.router.UrlRouter;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.AppTypeUtil;
import com.renmera.sdk.common.utils.ToastUtils;
import com.lantedor.littacoach.ContextUtils;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.login.adapter.LoginGuideContentListAdapter;
import com.lantedor.littacoach.ui.login.api.LoginApi;
import com.lantedor.littacoach.ui.login.bean.LoginGuideRsp;
import com.lantedor.littacoach.ui.login.bean.WechatLoginRsp;
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity;
import com.lantedor.login.model.bean.CoachIncomeResponse;
import com.lantedor.login.utils.LantedorUrlConfig;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginMainActivity extends LantedorBaseActivity implements View.OnClickListener {

    private LinearLayout ll_title;
    private TextView tv_title;
    private TextView tv_desc;
    private RecyclerView rv_guide_list;
    private LoginGuideContentListAdapter mAdapter;
    private LinearLayout ll_bottom;
    private Button btn_wechat_login;
    private TextView tv_phone_login;

    /**
     * Built once in initAnimate and started from requestGuideContent, so it must exist before
     * initData runs.
     */
    private AnimatorSet mAnimatorSet;
    /**
     * WeChat API handle created in initData, before initListener attaches the login button
     * listener, so jumpWechatLogin never sees it null.
     */
    private IWXAPI api;
    private CheckBox cb_agreement;
    private TextView tv_privacy_authorization;
    private TextView tv_privacy;
    private TextView tv_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_main);
        initView();
        initAnimate();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the destroyed activity no longer receives
        // WXRequest events.
        EventBusHolder.getInstance().unregister(this);
    }

    /**
     * All five animators play together, but their start delays stagger them. The title moves and
     * fades over 0 to 500 ms, the guide list over 500 to 1000 ms, and the bottom bar fades in over
     * 1000 to 1500 ms.
     */
    private void initAnimate() {
        // A single float value animates from the view's current translationY to -40 px, so the
        // title slides up 40 px.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(ll_title, "translationY", -40);
        objectAnimator1.setDuration(500);
        objectAnimator1.setStartDelay(0);
        objectAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator objectAnimator1_1 = ObjectAnimator.ofFloat(ll_title, "alpha", 0, 1);
        objectAnimator1_1.setDuration(500);
        objectAnimator1_1.setStartDelay(0);
        objectAnimator1_1.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(rv_guide_list, "translationY", -40);
        objectAnimator2.setDuration(500);
        objectAnimator2.setStartDelay(500);
        objectAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator objectAnimator2_1 = ObjectAnimator.ofFloat(rv_guide_list, "alpha", 0, 1);
        objectAnimator2_1.setDuration(500);
        objectAnimator2_1.setStartDelay(500);
        objectAnimator2_1.setInterpolator(new AccelerateDecelerateInterpolator());

        // The bottom bar only fades in and does not move, unlike the title and list above it.
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(ll_bottom, "alpha", 0, 1);
        objectAnimator3.setDuration(500);
        objectAnimator3.setStartDelay(1000);
        objectAnimator3.setInterpolator(new AccelerateDecelerateInterpolator());

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(objectAnimator1, objectAnimator1_1, objectAnimator2, objectAnimator2_1, objectAnimator3);
    }

    /**
     * Registers for events before anything else, so WeChat results can reach onEvent once the auth
     * request is sent.
     */
    private void initData() {
        EventBusHolder.getInstance().register(this);
        requestGuideContent();
        // If the splash privacy-dialog flag was stored as true, the agreement box starts ticked.
        // Otherwise the user must tick it before any login.
        if (SharedPreferencesManager.getInstance().getBoolean("splash_privacy_dialog_show_ornot")) {
            showChecked();
        }
        // LinkMovementMethod is needed so that touches on the ClickableSpans below reach their
        // onClick.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString("已阅读并同意《用户协议》和《隐私政策》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Custom app builds open the user agreement in the in-app webview. Other builds
                // route to ProtocolConfig.protocol through UrlRouter.
                if (AppTypeUtil.isCustomApp()) {
                    Intent webviewIntent = new Intent(LoginMainActivity.this, LantedorWebviewActivity.class);
                    webviewIntent.putExtra("bundle_webview_title", "用户协议");
                    webviewIntent.putExtra("bundle_webview_url", LantedorUrlConfig.Companion.getPRIVACY_LANTEDOR_USER_URL_NEW());
                    startActivity(webviewIntent);
                } else {
                    new UrlRouter(LoginMainActivity.this).router(ProtocolConfig.protocol);
                }
            }
        };
        // In the 19-character agreement text, indices 6 to 11 (end 12 exclusive) cover the six
        // characters of the bracketed user-agreement title, brackets included.
        spannableString.setSpan(clickableSpan, 6, 12, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent webviewIntent = new Intent(LoginMainActivity.this, LantedorWebviewActivity.class);
                webviewIntent.putExtra("bundle_webview_title", "隐私政策");
                webviewIntent.putExtra("bundle_webview_url", LantedorUrlConfig.Companion.getPRIVACY_LANTEDOR_URL_NEW());
                startActivity(webviewIntent);
            }
        };
        // Indices 13 to 18 (end 19 exclusive) cover the bracketed privacy-policy title. Index 12
        // is the joining character between the two titles, so it stays plain and unclickable.
        spannableString.setSpan(clickableSpan2, 13, 19, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This subclass of UnderlineSpan paints the link text in the accent colour and turns the
        // underline off, so the titles look coloured but not underlined.
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_accent));
                ds.setUnderlineText(false);
            }
        };
        // This covers the same 6 to 12 range as the first clickable span, so only the
        // user-agreement title is recoloured.
        spannableString.setSpan(underlineSpan, 6, 12, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        UnderlineSpan underlineSpan2 = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_accent));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(underlineSpan2, 13, 19, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        tv_agreement.setText(spannableString);


        tv_agreement.setSelected(true);
        // The same id string is passed to createWXAPI and registerApp. The true argument asks the
        // SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void showChecked() {
        cb_agreement.setChecked(true);
    }

    private void initView() {
        setStatusBarHeight();
        ll_title = findViewById(R.id.ll_title);
        tv_title = findViewById(R.id.tv_title);
        tv_desc = findViewById(R.id.tv_desc);
        rv_guide_list = findViewById(R.id.rv_guide_list);
        // The guide list is laid out vertically. Its adapter is created here, before
        // requestGuideContent hands it the items.
        rv_guide_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LoginGuideContentListAdapter(this);
        rv_guide_list.setAdapter(mAdapter);
        ll_bottom = findViewById(R.id.ll_bottom);
        btn_wechat_login = findViewById(R.id.btn_wechat_login);
        tv_phone_login = findViewById(R.id.tv_phone_login);
        cb_agreement = findViewById(R.id.cb_agreement);
        tv_agreement = findViewById(R.id.tv_agreement);
    }

    private void initListener() {
        btn_wechat_login.setOnClickListener(this);
        tv_phone_login.setOnClickListener(this);
    }

    /**
     * Despite the name, this makes no network call. It sets the header text and a fixed list of
     * three guide items, then starts the entrance animation.
     */
    private void requestGuideContent() {
        tv_title.setText("Hi～\n欢迎来到LITTA商家端");
        tv_desc.setText("我们希望可以为你带来：");
        List<LoginGuideRsp.LoginGuideItem> list = new ArrayList<>();
        LoginGuideRsp.LoginGuideItem item = new LoginGuideRsp.LoginGuideItem();
        item.setIcon("https://img.example/guide/index001.png");
        item.setTitle("开启线上店铺，流量变现");
        item.setDescribe("创建专属线上店铺，帮你在 微信/抖音 高效获客");
        list.add(item);
        LoginGuideRsp.LoginGuideItem item2 = new LoginGuideRsp.LoginGuideItem();
        item2.setIcon("https://img.example/guide/index002.png");
        item2.setTitle("上架训练计划，丰富店铺");
        item2.setDescribe("编写独具特色的训练计划，吸引会员付费加入");
        list.add(item2);
        LoginGuideRsp.LoginGuideItem item3 = new LoginGuideRsp.LoginGuideItem();
        item3.setIcon("https://img.example/guide/index003.png");
        item3.setTitle("远程上课指导，服务异地会员");
        item3.setDescribe("使用远程上课工具，帮助你服务异地/不到店会员");
        list.add(item3);
        // The adapter receives the list before the animator set starts, so the guide items fade in
        // already populated.
        mAdapter.setList(list);
        // If initAnimate had not run first, mAnimatorSet would be null here.
        mAnimatorSet.start();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both login paths are gated on the same agreement checkbox. An unticked box shows a toast
        // and returns without starting either login.
        switch (v.getId()) {
            case R.id.btn_wechat_login:
                if (!cb_agreement.isChecked()) {
                    ToastUtils.showShort("请阅读并同意用户协议");
                    return;
                }
                jumpWechatLogin();
                break;
            case R.id.tv_phone_login:
                if (!cb_agreement.isChecked()) {
                    ToastUtils.showShort("请阅读并同意用户协议");
                    return;
                }
                jumpPhoneLogin();
                break;
        }
    }

    private void jumpPhoneLogin() {
        ContextUtils.goToPhoneLogin(this);
    }

    /**
     * Sends a WeChat OAuth request asking for the snsapi_userinfo scope. The outcome arrives later
     * through onEvent, not as a return value.
     */
    private void jumpWechatLogin() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // This fixed state string is sent with the request and travels with the auth round trip.
        req.state = "lantedor_wechat_login";
        api.sendReq(req);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the dialogs, toasts and navigation
     * below are safe to call from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXRequest request) {
        WXActionEnum actionEnum = request.actionEnum;
        switch (actionEnum) {
            // Cancel and denial are only tracked for analytics. The screen stays as it is so the
            // user can retry.
            case ACTION_USER_CANCEL:
            case ACTION_AUTH_DENIED:
                LantedorSensorsDataApi.getInstance().trackWechatLogin(actionEnum.getCode(), actionEnum.getDesc());
                break;
            case ACTION_WX_LOGIN:
                // A login result missing either openId or unionId returns silently, with no
                // tracking, no loading dialog and no toast. Action values not listed in this
                // switch are ignored as well.
                if (TextUtils.isEmpty(request.openId) || TextUtils.isEmpty(request.unionId)) {
                    return;
                }
                LantedorSensorsDataApi.getInstance().trackWechatLogin(actionEnum.getCode(), actionEnum.getDesc());
                showLoadingDialog();
                pend(LoginApi.wechatLogin(request.openId, request.unionId, new ApiCallback<WechatLoginRsp>() {
                    @Override
                    public void onSuccess(WechatLoginRsp wechatLoginRsp) {
                        // The loading dialog is hidden on every outcome (success, error or
                        // failure), so it never stays up after the request ends.
                        hideLoadingDialog();
                        if (wechatLoginRsp == null || wechatLoginRsp.getData() == null) {
                            showToast("登录失败");
                            return;
                        }
                        // openId and unionId come from the captured event, because the response
                        // data alone is not passed on with them.
                        onWechatLoginResponse(request.openId, request.unionId, wechatLoginRsp.getData());
                    }

                    @Override
                    public void onError(ApiResponse errorResponse) {
                        // The error and failure paths add nothing beyond the base callback's
                        // handling apart from closing the dialog.
                        super.onError(errorResponse);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                        super.onFailure(request, callback, response);
                        hideLoadingDialog();
                    }
                }));
                break;
        }


    }

    private void onWechatLoginResponse(String openId, String unionId, WechatLoginRsp.WechatLoginData data) {
        // A bindFlag of exactly 1 means the WeChat account is linked to a user, so the stored
        // token and phone log the user in. Any other value, such as 0, sends the user to phone
        // login carrying the WeChat ids.
        if (data.getBindFlag() == 1) {
            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.setPhone(data.getPhone());
            userInfoBean.setUser_id(data.getUserId());
            userInfoBean.setSso_token(data.getToken());
            // The user id and phone are saved to SharedPreferences right away. The coach id and
            // name are saved only after the profile request succeeds.
            SpUtils.saveObject(this, AppConstants.SP_KEY_COACH_USERNID, data.getUserId());
            SpUtils.saveObject(this, AppConstants.SP_KEY_PHONE_NUMBER, data.getPhone());
            refreshUserInfo(userInfoBean);
        } else {
            ContextUtils.goToPhoneLoginWithWechat(this, openId, unionId);
        }
    }

    private void refreshUserInfo(UserInfoBean userInfoBean) {
        // The base user info with its sso token is set before the profile request is issued.
        UserInfoManager.getInstance().setUserInfo(userInfoBean);
        pend(LoginApi.getMy(new ApiCallback<CoachIncomeResponse>() {
            @Override
            public void onSuccess(CoachIncomeResponse myRsp) {
                // An empty profile response returns with no toast and no navigation. The base user
                // info set earlier stays in UserInfoManager, and the user remains on this screen.
                if (myRsp == null || myRsp.getData() == null) {
                    return;
                }
                ToastUtils.showShort("登录成功");
                UserInfoBean.UserInfoDetail importantParamsBean = new UserInfoBean.UserInfoDetail();
                importantParamsBean.setCoach_id(myRsp.getData().getCoachId());
                importantParamsBean.setUser_name(myRsp.getData().getNickName());
                importantParamsBean.setQiniu_avatar(myRsp.getData().getHeadImg());
                // The profile detail is stored before refreshLoginState, so the refresh sees both
                // the base info and the coach details.
                UserInfoManager.getInstance().setUserDetail(importantParamsBean);
                UserInfoManager.refreshLoginState();
                SpUtils.saveObject(LoginMainActivity.this, AppConstants.SP_KEY_COACHID, myRsp.getData().getCoachId());
                SpUtils.saveObject(LoginMainActivity.this, AppConstants.SP_KEY_USERNAME, myRsp.getData().getNickName());
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "wechat");
                // Posts a login_success TrackEvent with type wechat through the same EventBus this
                // activity subscribes to.
                EventBusHolder.getInstance().post(new TrackEvent("login_success", map));
                // Opens the main screen through ContextUtils.goToMainClear and finishes this
                // activity, so back navigation does not return to login.
                ContextUtils.goToMainClear(LoginMainActivity.this);
                finish();
            }
        }));
    }
}
