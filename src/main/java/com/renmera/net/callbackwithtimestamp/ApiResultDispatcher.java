/*
 * Routes a parsed API response to a TimeStampCallback along one of three paths (success, business
 * error or system error), passing along the AnalysisBean that carries the time the response
 * arrived. TimeStampResponseHandler chooses the path from the response code, and getApiResponse
 * builds the TimeStampResponse those paths read. The three dealWith methods do nothing when the
 * callback or the response is null.
 */
package com.renmera.net.callbackwithtimestamp;

import android.text.TextUtils;

import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.response.ApiResponseHelper;
import com.renmera.sdk.common.data.json.JsonUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.xstate.ConfigUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResultDispatcher extends ApiResponseHelper {

    /**
     * A non-negative act sends the response to the shared action handling. Otherwise a long toast
     * shows the server message, but only if the API wants toasts, needShowTost accepts the code
     * and the message is non-empty. The error callback runs after either branch, and apiRequest is
     * read only on the toast branch.
     */
    public static void dealWithError(TimeStampCallback requestCallback, ApiRequest apiRequest, ApiResponse apiResponse, AnalysisBean analysisBean) {
        if (requestCallback == null || apiResponse == null) {
            return;
        }

        if (apiResponse.getAct() >= 0) {
            ApiResponseHelper.dealWithByAction(apiResponse);
        } else {
            int code = apiResponse.getCode();
            String errorMessage = apiResponse.getResultmessage();
            if (apiRequest.getApiInfo().isNeedTost() && ApiResponseHelper.needShowTost(code) && !TextUtils.isEmpty(errorMessage)) {
                ToastUtils.showLong(errorMessage, ConfigUtils.getContext());
            }
        }
        requestCallback.onErrorWithResponseTimeStamp(apiResponse, analysisBean);
    }

    public static void dealWithSuccess(TimeStampCallback requestCallback, ApiResponse apiResponse, AnalysisBean analysisBean) {
        if (requestCallback == null || apiResponse == null) {
            return;
        }

        // When data is null or empty the method ends here without calling any success callback.
        String data = apiResponse.getStrData();
        if (!TextUtils.isEmpty(data)) {
            Type type = requestCallback.mType;
            // mType picks the shape of the result: String gets the raw body text and JSONObject
            // gets a newly parsed object. If that parse fails, the error is only logged and no
            // callback runs.
            if (type == String.class) {
                requestCallback.onSuccessWithResponseTimeStamp(data, analysisBean);
            } else if (type == JSONObject.class) {
                try {
                    requestCallback.onSuccessWithResponseTimeStamp(new JSONObject(data), analysisBean);
                } catch (JSONException e) {
                    LogUtils.e("ApiResponseHelper", "=============dealWithSuccess ex = " + e);
                }
            } else {
                // Any other T is built by JsonUtils from mType, and the result is passed on
                // unchecked.
                Object deObject = JsonUtils.deserialize(data, type);
                requestCallback.onSuccessWithResponseTimeStamp(deObject, analysisBean);
            }
        }

    }

    /**
     * Works like dealWithError, except that a negative act goes to code-based handling instead of
     * the toast check.
     */
    public static void dealWithSystemError(TimeStampCallback requestCallback, ApiResponse apiResponse, AnalysisBean analysisBean) {
        if (requestCallback == null || apiResponse == null) {
            return;
        }

        if (apiResponse.getAct() >= 0) {
            ApiResponseHelper.dealWithByAction(apiResponse);
        } else {
            ApiResponseHelper.dealWithByCode(apiResponse);
        }
        requestCallback.onErrorWithResponseTimeStamp(apiResponse, analysisBean);
    }

    /**
     * The message is stored both as msg and as resultmessage, and responseData keeps the raw text
     * even when json is null.
     */
    public static TimeStampResponse getApiResponse(JSONObject json, String responseData, int code, String responseMessage, long time, int act) {
        TimeStampResponse apiResponse = new TimeStampResponse();
        apiResponse.setStrData(responseData);
        apiResponse.setData(json);
        apiResponse.setCode(code);
        apiResponse.setMsg(responseMessage);
        apiResponse.setAct(act);
        apiResponse.setResultmessage(responseMessage);
        apiResponse.setResponseTimeStamp(time);
        return apiResponse;
    }

}
