/*
 * Asks the platform risk-control API whether a user and device may log in, and hands the parsed
 * result to the caller's callback. verifyUserAndDevice builds a request body from whichever of
 * phone, openId and unionId are non-empty. It posts that body through ApiFactory and returns the
 * Call. On success it logs the message and allowLogin flag as a business event before forwarding;
 * failure and error pass straight through. RiskControlApiInfo sets the host, signing and JSON
 * content type.
 */
package login.riskcontrol;

import android.text.TextUtils;

import com.common.business.config.AppConfig;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.api.ContentTypeEnum;
import com.renmera.net.factory.ApiFactory;
import com.lantedor.login.econnoisseur.bean.RiskControlBean;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginRiskControl {
    /**
     * 校验用户和设备风险
     */
    public static Call verifyUserAndDevice(String phone, String openId, String unionId, final ApiCallback<RiskControlBean> callBack) {
        RiskControlApiInfo riskControlApiInfo = new RiskControlApiInfo("lens/conduct/app/api/dubbo/v1/rights/verifyUserAndDevice");
        HashMap<String, Object> map = new HashMap<>();
        // Always sent as 0.
        map.put("isWXPubLogin", 0);
        // Empty or null identifiers are omitted instead of being sent as empty strings.
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(openId)) {
            map.put("openId", openId);
        }
        if (!TextUtils.isEmpty(unionId)) {
            map.put("unionId", unionId);
        }
        return ApiFactory.getInstance().post(riskControlApiInfo, map, new ApiCallback<RiskControlBean>() {
            @Override
            public void onSuccess(RiskControlBean data) {
                // Logging needs both the response and its data. The caller's onSuccess still runs
                // when either is null, so it must null-check.
                if (data != null && data.getData() != null) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("msg", data.getData().getMessage());
                        params.put("allowLogin", data.getData().isAllowLogin());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LeoLog.logBusiness("LoginRiskControl", "result", params);
                }
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request response) {
                callBack.onFailure(apiRequest, callback, response);
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                callBack.onError(errorResponse);
            }
        });
    }

    public static class RiskControlApiInfo extends ApiInfo {
        public RiskControlApiInfo(String apiName) {
            super(apiName);
        }

        /**
         * Targets the platform host with a signed JSON body and no common params.
         */
        public void init() {
            host = AppConfig.HOST_PLATFORM_API;
            needCommonParams = false;
            needSign = true;
            contentType = ContentTypeEnum.JSON;
        }

        /**
         * Reads method and contentType, so both must be set before it is called.
         */
        @Override
        public String toString() {
            return "ApiInfo{" +
                    "apiName='" + apiName + '\'' +
                    ", method='" + method.getMethod() + '\'' +
                    ", contentType='" + contentType.getContentType() + '\'' +
                    '}';
        }
    }
}
