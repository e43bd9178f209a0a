/*
 * Static calls to a risk-control RPC service on the v2 path: an access check for opening a door,
 * plus fetching and verifying a captcha. Each one builds its parameters with RequestParamsHelper,
 * putting userId at the top level and the call's fields inside requestData. It then posts through
 * the ApiFactory singleton and returns the okhttp Call.
 */
package com.common.business.api;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonResponse;

import java.util.Map;

import okhttp3.Call;

public class RiskControlApi {

    /**
     * 开门风控特殊场景 、门禁
     */
    public static Call openDoorRiskCheck(String code, final ApiCallback<Object> callback) {
        // code is the only requestData item here, and the callback receives a plain Object result.
        final Map<String, Object> params = RequestParamsHelper.builder()
                .userId("")
                .requestDataItem("code", code)
                .build();

        ApiInfo apiInfo = new RpcApiInfo("com.lefit.risk.control.api.front.RiskControlFrontApi", "openDoorRiskCheck", "v2");
        return ApiFactory.getInstance().post(apiInfo, params, callback);

    }

    /**
     * @param phoneOrMach
     *            手机号码或者绑定手机设备号
     * @param verifyCode
     *            验证码
     * @param deviceToken
     *            deviceToken
     */
    public static Call verificationCaptcha(String phoneOrMach, String ip, String deviceToken,
                                           String verifyCode, final ApiCallback<CommonResponse> callback) {
        // verifyCode goes under code and deviceToken under deviceId, while the other fields keep
        // their names; ip is sent as given, with no check here.
        final Map<String, Object> requestParams = RequestParamsHelper.builder()
                .userId("")
                .requestDataItem("phone", phoneOrMach)
                .requestDataItem("ip", ip)
                .requestDataItem("deviceId", deviceToken)
                .requestDataItem("code", verifyCode)
                .build();
        ApiInfo apiInfo = new RpcApiInfo("com.lefit.risk.control.api.front.RiskControlFrontApi", "verificationCaptcha",
                "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    /**
     * @param phoneOrMach
     *            手机号码或者绑定手机设备号
     * @param ip
     *            ip地址
     * @param deviceToken
     *            deviceToken
     */
    public static Call getCaptcha(String phoneOrMach, String ip, String deviceToken, final ApiCallback<CommonResponse> callback) {
        // These are the same fields as verificationCaptcha minus code, and deviceToken again maps
        // to deviceId.
        final Map<String, Object> requestParams = RequestParamsHelper.builder()
                .userId("")
                .requestDataItem("phone", phoneOrMach)
                .requestDataItem("ip", ip)
                .requestDataItem("deviceId", deviceToken)
                .build();
        ApiInfo apiInfo = new RpcApiInfo("com.lefit.risk.control.api.front.RiskControlFrontApi", "getCaptcha", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

}
