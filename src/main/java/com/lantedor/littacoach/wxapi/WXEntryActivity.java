/*
 * Receives WeChat SDK callbacks, turns them into app actions and then closes itself. onCreate
 * hands the launching intent to the SDK, which calls onReq for messages WeChat sends in and onResp
 * for the results of share, mini-program and login requests. A successful login result sends its
 * code through the handler. getAccess_token then exchanges the code for a token and openid,
 * getUserInfo fetches the profile, and the result is posted on the event bus with openId and
 * unionId. Each network call is added to callSet through pend so onDestroy can cancel it, and
 * openId, unionId and mWXUserInfo carry data between the chained requests.
 */
package com.lantedor.littacoach.wxapi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.common.business.AppConstants;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.WXUserInfoBean;
import com.common.business.bean.user.UserInfoResult;
import com.common.business.bizenum.WXActionEnum;
import com.common.business.model.TrackEvent;
import com.common.business.model.WXRequest;
import com.common.business.model.UserEvents.LoginUserEvent;
import com.common.business.router.UrlRouter;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.api.ContentTypeEnum;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.lantedor.littacoach.MainActivity;
import com.lantedor.littacoach.SplashActivity;
import com.lantedor.littacoach.ui.course.bean.SubscribeRsp;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import app.login.LoginApi;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends WXCallbackActivity {
    private static final String TAG = "WXEntryActivity";
    ProgressDialog dialog;
    SharedPreferencesManager mSP;
    String unionId = "";
    String openId = "";
    WXUserInfoBean mWXUserInfo = null;

    /**
     * Network calls started by this activity; onDestroy cancels the ones that have been executed.
     */
    protected Set<Call> callSet = new HashSet<>();

    /**
     * What-code of the delayed message that carries the login code.
     */
    private static final int MSG_FLITER = 1;

    private IWXAPI wxAPI;

    /**
     * Set once onReq has handled a request, so a later onReq just closes the activity instead of
     * routing again.
     */
    private boolean hasOpenRouter = false;

    /**
     * Created with the no-argument constructor while the activity is built, so messages are
     * handled on the main thread; it announces the confirmed login on the event bus before
     * starting the token exchange.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_FLITER) {
                String code = (String) msg.obj;
                LogUtils.i(TAG, "========================微信确认登录返回的code");
                EventBusHolder.getInstance().post(new WXRequest(WXActionEnum.ACTION_OK));
                getAccess_token(code);//获取openid
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        wxAPI = WXAPIFactory.createWXAPI(this, AppConstants.WX_APPID_RELEASE);
        wxAPI.handleIntent(getIntent(), this);
        mSP = SharedPreferencesManager.getInstance();
        // A thread policy that permits everything turns off StrictMode's checks for this thread,
        // including network use on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dialog!=null){
            dialog.dismiss();
        }
        // Cancels requests still in flight when the activity goes away.
        if (callSet.size() > 0) {
            for (Call call : callSet) {
                if (call.isExecuted() && call != null) {
                    call.cancel();
                }
            }
        }
        // Removing the pending message stops a login code received just before destruction from
        // starting the token exchange afterwards.
        if(handler!=null){
            handler.removeMessages(MSG_FLITER);
        }
        if(null != wxAPI){
            // Releases the SDK registration made in onCreate.
            wxAPI.unregisterApp();
            wxAPI.detach();
        }
    }

    /**
     * 第一步:获取access_token
     */
    private void getAccess_token(String code) {
        // Exchanges the one-time code for an access token and openid at WeChat's OAuth endpoint,
        // sent as a form request with the app id, app secret, code and grant type; a failed
        // request tracks a -3000 login error and finishes.
        ApiInfo mApiInfo = new ApiInfo();
        mApiInfo.setThirdPrtyUrl("https://api.weixin.qq.com/sns/oauth2/access_token");
        mApiInfo.setContentType(ContentTypeEnum.FORM);
        HashMap<String, Object> mPrm = new HashMap<>();
        mPrm.put("appid", AppConstants.WX_APPID_RELEASE);
        mPrm.put("secret", AppConstants.WX_APPSECRET_RELEASE);
        mPrm.put("code", code);
        mPrm.put("grant_type", "authorization_code");
        Call mCall = ApiFactory.getInstance().getThirdPart(mApiInfo, mPrm, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    LantedorSensorsDataApi.getInstance().trackWechatLogin(-3000, "access_token request fail");
                    LogUtils.i(TAG, "========================getAccess_token onFailure");
                    finish();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response == null && response.body() == null) {
                    return;
                }
                // The body is read on the callback thread, while parsing runs on the UI thread
                // because it writes openId and starts the next request.
                final String body = readBody(response);
                runOnUiThread(() -> {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // getString throws when the reply lacks access_token or openid, as an
                        // error reply does, and parsing also fails on a null body, so the catch
                        // finishes the activity without going further.
                        String access_token = jsonObject.getString("access_token");
                        openId = jsonObject.getString("openid");
                        // openId is stored on the field before getUserInfo, so the user-info
                        // request and the posted WXRequest use the same value.
                        getUserInfo(access_token,openId);//获取用户信息
                        LogUtils.i(TAG, "========================getAccess_token onSuccess");
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                });
            }
        });
        pend(mCall);
    }

    /**
     * 第二步:通过access_token调用接口
     */
    private void getUserInfo(String access_token, String openid) {
        // Fetches the WeChat profile with the token and openid; a failed request tracks a -4000
        // error and finishes.
        ApiInfo mApiInfo = new ApiInfo();
        mApiInfo.setThirdPrtyUrl("https://api.weixin.qq.com/sns/userinfo");
        mApiInfo.setContentType(ContentTypeEnum.FORM);
        HashMap<String, Object> mPrm = new HashMap<>();
        mPrm.put("access_token", access_token);
        mPrm.put("openid", openid);
        Call mCall = ApiFactory.getInstance().getThirdPart(mApiInfo, mPrm, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    LogUtils.i(TAG, "========================getUserInfo onFailure");
                    LantedorSensorsDataApi.getInstance().trackWechatLogin(-4000, "userinfo request fail");
                    finish();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body = readBody(response);
                runOnUiThread(() -> {
                    try {
                        // fastjson returns null for a null or empty body, which ends the flow
                        // here.
                        WXUserInfoBean mUserBean = JSON.parseObject(body, WXUserInfoBean.class);
                        if (mUserBean == null) {
                            finish();
                            return;
                        }
                        mWXUserInfo = mUserBean;
                        unionId = mWXUserInfo.getUnionid();
                        // The login event carries the openId from the token step and the unionId
                        // from the profile; the receiver decides what happens next, and this
                        // activity closes either way.
                        WXRequest wxRequest = new WXRequest(WXActionEnum.ACTION_WX_LOGIN, openId, unionId);
                        EventBusHolder.getInstance().post(wxRequest);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                });
            }
        });
        pend(mCall);
    }

    private void getWXBindStatus() {
        // Asks the app's server about the openId and unionId pair; when the result is not
        // subscribed, ShareUtils opens the subscribe guide before finishing, and every outcome
        // finishes the activity.
        pend(HomeApi.bindAndCheckSub(openId, unionId, new ApiCallback<SubscribeRsp>() {
            @Override
            public void onError(ApiResponse netResponse) {
                super.onError(netResponse);
                finish();
            }

            @Override
            public void onFailure(ApiRequest netModel, ApiCallback mApiCallback, Request request) {
                super.onFailure(netModel, mApiCallback, request);
                finish();
            }

            @Override
            public void onSuccess(SubscribeRsp data) {
                if (!data.isSub()) {
                    ShareUtils.toSubWx(WXEntryActivity.this);//跳转到微信引导界面
                }
                finish();
            }
        }));
    }

    private void thirdPartyBind() {
        // Binds the profile in mWXUserInfo, which getUserInfo must have filled, to the current
        // account; on success it shows a toast and posts ACTION_WX_BIND with both ids.
        pend(LoginApi.INSTANCE.wechatBind(mWXUserInfo, new ApiCallback<UserInfoResult>() {
            @Override
            public void onError(ApiResponse netResponse) {
                super.onError(netResponse);
                finish();
            }

            @Override
            public void onFailure(ApiRequest netModel, ApiCallback mApiCallback, Request request) {
                super.onFailure(netModel, mApiCallback, request);
                finish();
            }

            @Override
            public void onSuccess(UserInfoResult data) {
                showToast("绑定成功");
                EventBusHolder.getInstance().post(new WXRequest(WXActionEnum.ACTION_WX_BIND, openId, unionId));
                finish();
                LogUtils.e(TAG, "========================thirdPartyLogin");
            }
        }));
    }

    private void thirdPartyLogin() {
        // Logs in with the WeChat profile and the clientId kept in shared preferences; every
        // outcome finishes the activity.
        pend(LoginApi.INSTANCE.wechatLogin(mWXUserInfo, mSP.getString("clientId"), new ApiCallback<UserInfoResult>() {
            @Override
            public void onError(ApiResponse netResponse) {
                super.onError(netResponse);
                LogUtils.i(TAG, "========================getUserInfo onError netModel = " + netResponse);
                finish();
            }

            @Override
            public void onFailure(ApiRequest netModel, ApiCallback mApiCallback, Request request) {
                super.onFailure(netModel, mApiCallback, request);
                LogUtils.i(TAG, "========================getUserInfo onFailure 2");
                finish();
            }

            @Override
            public void onSuccess(UserInfoResult data) {

                final UserInfoBean bean = data.getData();
                // When the server asks for more details, the login event goes back out with
                // alertDetail and phoneNum so a receiver can complete the account. Otherwise the
                // login completes here with a LoginUserEvent and a login_success tracking event
                // tagged with type wx.
                if (bean.isNeed_fill_wechat()) {
                    LogUtils.i(TAG, "=====================thirdPartyLogin 1");
                    WXRequest wxRequest = new WXRequest(WXActionEnum.ACTION_WX_LOGIN, openId, unionId);
                    wxRequest.put("alertDetail", bean.getAlert_detail());
                    wxRequest.put("phoneNum", data.getData().getPhone());
                    EventBusHolder.getInstance().post(wxRequest);
                } else {
                    showToast("登录成功");
                    EventBusHolder.getInstance().post(new LoginUserEvent(bean));
                    HashMap<String,String> paramMap = new HashMap<>();
                    paramMap.put("type","wx");
                    EventBusHolder.getInstance().post(new TrackEvent("login_success", paramMap));
                    LogUtils.i(TAG, "=====================thirdPartyLogin 2");
                }
                finish();
                LogUtils.e(TAG, "========================thirdPartyLogin 3");
            }
        }));

    }


    @Override
    public void onReq(BaseReq req) {
        if(hasOpenRouter){
            //已打开过路由时直接关闭
            finish();
            return;
        }
        // Type 4 is a message WeChat sends into the app; its messageExt JSON may carry a routeUrl.
        if (req.getType() == 4) { //微信拉起app并携带消息
            if (req instanceof ShowMessageFromWX.Req) {
                WXMediaMessage wxMsg = ((ShowMessageFromWX.Req) req).message;
                String messageExt = wxMsg.messageExt;
                WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
                try {
                    if (!TextUtils.isEmpty(messageExt)){
                        JSONObject wxJsonObject = new JSONObject(messageExt);
                        String url = wxJsonObject.optString("routeUrl");
                        wxJsonObject.optString("originalId");//分享的原始id
                        if (!TextUtils.isEmpty(url)){
                            // If MainActivity is already in the stack the URL is routed in place;
                            // otherwise the splash screen starts with the URL as intent data, so a
                            // cold start can still reach it.
                            if (AppManager.getAppManager().isHasStack(MainActivity.class)) {
                                new UrlRouter(this).router(url);
                            } else {
                                Intent intent = new Intent(WXEntryActivity.this, SplashActivity.class);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed messageExt still brings up the splash screen when the app is not
                    // running.
                    if (!AppManager.getAppManager().isHasStack(MainActivity.class)) { //app未启动时打开启动页
                        Intent intent = new Intent(WXEntryActivity.this, SplashActivity.class);
                        startActivity(intent);
                    }
                    hasOpenRouter = true;
                }
            }
        }
        LogUtils.d(TAG, "onReq---req.getType=" + req.getType());
        // Marks the request as handled and closes, whether or not anything was routed.
        hasOpenRouter = true;
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d(TAG, "onResp---resp.getType=" + resp.getType());
        // Type 2 is a share response; it goes to the event handler held by the base callback
        // activity so its share listeners get the result, and any exception from that call is
        // swallowed.
        if (resp.getType() == 2) {//微信分享
            if (mWxHandler != null && resp != null){
                try {
                    mWxHandler.getWXEventHandler().onResp(resp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            finish();
            return;

        } else if (resp.getType() == 19) {
            // Type 19 is the mini-program launch response; extMsg carries data the mini-program
            // returned, and it is only logged.
            String extraData = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            if (!TextUtils.isEmpty(extraData)) {
                LogUtils.d(TAG, "extraData:" + extraData);
            }
            finish();
            return;

        } else if (resp.getType() == 1) {
            switch (resp.errCode) {
                case 0:
                    if (!(resp instanceof SendAuth.Resp)) {
                        return;
                    }
                    SendAuth.Resp stateResp = (SendAuth.Resp) resp;
                    String code = stateResp.code;//即为所需的code
                    Message msg = new Message();
                    msg.what = MSG_FLITER;
                    msg.obj = code;
                    // Removing any pending message before queuing means two results within 100 ms
                    // start only one token exchange, using the later code; the activity stays open
                    // until that chain finishes it.
                    handler.removeMessages(MSG_FLITER);
                    handler.sendMessageDelayed(msg, 100);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                    LogUtils.i(TAG, "========================您拒绝了授权");
                    // Denied and cancelled logins are posted so listeners on the event bus can
                    // react before the activity closes.
                    EventBusHolder.getInstance().post(new WXRequest(WXActionEnum.ACTION_AUTH_DENIED));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                    LogUtils.i(TAG, "========================您取消了授权");
                    EventBusHolder.getInstance().post(new WXRequest(WXActionEnum.ACTION_USER_CANCEL));
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            finish();
        }
    }

    /**
     * Null calls are skipped; the set is emptied only by the activity's destruction, where its
     * calls are cancelled.
     */
    protected void pend(Call call) {
        if (call != null) {
            callSet.add(call);
        }
    }

    /**
     * Returns null instead of throwing when the body cannot be read, so callers fall into their
     * parse-failure paths and finish.
     */
    private static String readBody(Response response) {
        try {
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void showToast(String msg){
        ToastUtils.showShort(msg);
    }

}
