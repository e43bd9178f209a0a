/*
 * Builds version-check and version-record requests against fixed API paths and posts them through
 * the shared ApiFactory. Each method returns the OkHttp call so the caller can cancel it.
 */
package com.common.business.upgrade2;

import android.text.TextUtils;

import com.common.business.api.FitApiInfo;
import com.common.business.update.bean.UpgradeVersionResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.HashMap;

import okhttp3.Call;

public class VersionApi {


    /**
     * 请求新版本升级信息
     */
    public static Call getNewVersionInfo(ApiCallback<UpgradeVersionResponse> mCallback) {
        FitApiInfo apiInfo = new FitApiInfo("app/api/v1/version/check");
        return ApiFactory.getInstance().post(apiInfo, null, mCallback);
    }

    /**
     * Posts no parameters, and the callback receives the response as a String.
     */
    public static Call recordAppVersion(ApiCallback<String> callback) {
        FitApiInfo apiInfo = new FitApiInfo("app/api/v1/version/record");
        return ApiFactory.getInstance().post(apiInfo, null, callback);
    }

    /**
     * Sends clientCode as the only parameter when it is non-empty. A null or empty clientCode
     * falls back to the same parameterless request as the one-argument overload.
     */
    public static Call getNewVersionInfo(String clientCode, ApiCallback<UpgradeVersionResponse> mCallback) {
        LogUtils.d("ApiClientUpgrade", "clientCode:" + clientCode);
        FitApiInfo apiInfo = new FitApiInfo("app/api/v1/version/check");
        if (!TextUtils.isEmpty(clientCode)) {
            HashMap params = new HashMap<>();
            params.put("clientCode", clientCode);
            return ApiFactory.getInstance().post(apiInfo, params, mCallback);
        }
        return ApiFactory.getInstance().post(apiInfo, null, mCallback);
    }
}
