/*
 * Runs Alipay authorization for a caller-supplied callback. If the Alipay app is installed, it
 * asks the backend through LoginApi.aliOauth, passing the stored clientId, for an auth string and
 * target id. It then runs the blocking Alipay SDK AuthTask on a new thread and posts the result
 * back to the UI thread for handleMessage. When the app is missing, it shows a tip and logs a
 * failed "alipay" bind with the not-installed code and message.
 */
package com.lantedor.login.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.EnvUtils;
import com.common.business.businessrouter.IJSbridgeCallback;
import com.common.business.config.AppConfig;
import com.common.business.ui.BusinessUtils;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.lantedor.login.model.bean.AliOauthResult;
import com.lantedor.login.model.bean.AlipayResult;

import app.login.LoginApi;

import java.util.Map;

/**
 * <pre>
 *     desc   :授权帮助类
 * </pre>
 */

public class AliPayAuthHelper {
    /**
     * 支付宝授权的方法。
     */
    public static void aliPayAuth(final Activity activity, Object callback) {
        if (BusinessUtils.isAliPayAppInstall(activity)) {
            // The same clientId is sent to the backend and later copied into the SDK result map,
            // so both sides of the flow use one value.
            final String clientId =
                    SharedPreferencesManager.getInstance().getString("clientId");
            LoginApi.INSTANCE.aliOauth(clientId, new ApiCallback<AliOauthResult>() {
                @Override
                public void onSuccess(AliOauthResult aliOauthResult) {
                    // An empty auth_str ends the flow quietly: no thread starts, nothing is logged
                    // and the callback is never called.
                    final String auth_str = aliOauthResult.getData().getAuth_str();
                    final String target_id = aliOauthResult.getData().getTarget_id();
                    if (!TextUtils.isEmpty(auth_str)) {
                        Runnable authRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Puts the SDK in its online environment before each
                                // authorization, so every call uses the same setting.
                                EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
                                AuthTask authTask = new AuthTask(activity);
                                // authV2 blocks until the user finishes in Alipay, which is why
                                // this runs on its own thread rather than on the UI thread.
                                Map<String, String> authResult = authTask.authV2(auth_str, false);
                                // Target id and client id are added to the SDK's result map so
                                // they travel with it into AlipayResult in handleMessage.
                                authResult.put(AppConfig.ALITARGETID, target_id);
                                authResult.put(AppConfig.ALICLIENTID, clientId);
                                // The SDK call finishes on the worker thread; this hop makes
                                // handleMessage and the bridge callback run on the UI thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleMessage(authResult, callback);
                                    }
                                });
                            }
                        };
                        Thread authThread = new Thread(authRunnable);
                        authThread.start();
                    }
                }
            });
        } else {
            BusinessUtils.TipError(activity, "未安装支付宝");
            LogHelper.logBindResult("alipay", "settings", false, LogHelper.LOGIN_ERROR_CODE_NOT_INSTALL, LogHelper.LOGIN_ERROR_MSG_NOT_INSTALL);
        }
    }

    /**
     * Wraps the map in AlipayResult. Only status "9000" with result code "200" counts as success,
     * and then only an IJSbridgeCallback gets the JSON form of the result. Any other callback
     * type, or any failure, gets no reply; a failure just writes a debug log.
     */
    private static void handleMessage(Map<String, String> map, Object callback) {
        AlipayResult alipayResult = new AlipayResult(map, true);
        String resultStatus = alipayResult.getResultStatus();
        String resultCode = alipayResult.getResultCode();
        // 判断resultStatus 为9000且result_code为200表示授权成功
        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200")) {
            if (callback instanceof IJSbridgeCallback) {
                IJSbridgeCallback bridgeCallback = (IJSbridgeCallback) callback;
                bridgeCallback.callback(JSON.toJSON(alipayResult));
            }
        } else {
            Log.d("AliPayAuthHelper", "授权失败");
        }
    }

}
