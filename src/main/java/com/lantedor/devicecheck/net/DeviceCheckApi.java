/*
 * Wraps two calls to the device detect RPC service: one reads the stored check status for this
 * device and one writes a new status. Both build the same request: an empty userId plus a nested
 * requestData map holding the coach id, personType 0 and the device code from DeviceUtils. The
 * request goes out through the shared ApiFactory. The caller gets the okhttp Call back so it can
 * cancel the request, and the result arrives through the given callback.
 */
package com.lantedor.devicecheck.net;

import com.common.business.api.RpcApiInfo;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonResponse;
import com.lantedor.devicecheck.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 设备检测api
 */
public class DeviceCheckApi {

    private final static String TAG = "DeviceCheckApi";

    /**
     * 获取设备检测状态
     */
    public static Call getDeviceCheckStatus(String coachId, ApiCallback<DeviceCheckResponse> apiCallback) {
        // The interface and method names become part of the RPC path, using the "v2" version
        // segment.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontDeviceDetectApi", "getDeviceDetectByCond", "v2");
        Map<String, Object> postParams = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", coachId);
        requestData.put("personType", 0);
        requestData.put("deviceCode", DeviceUtils.getDeviceCode());
        postParams.put("userId", "");
        // The arguments go inside the nested requestData map, not at the top level of the body.
        postParams.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, postParams, apiCallback);
    }

    /**
     * 设置/修改设备检测状态
     *
     * @param status 检测状态
     */
    public static Call modifyDeviceCheckStatus(String coachId, int status, ApiCallback<CommonResponse> apiCallback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontDeviceDetectApi", "addDeviceDetect", "v2");
        Map<String, Object> postParams = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("personType", 0);
        requestData.put("deviceCode", DeviceUtils.getDeviceCode());
        // The status is sent as the int it was given; nothing here checks its range.
        requestData.put("status", status);
        requestData.put("coachId", coachId);
        postParams.put("userId", "");
        postParams.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, postParams, apiCallback);
    }
}
