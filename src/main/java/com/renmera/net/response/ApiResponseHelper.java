/*
 * Turns a parsed ApiResponse into callback calls and side effects. CallbackHandler.dealWith picks
 * the path from the status code using isSuccess and isSystemError. Success data is converted to
 * the callback's declared type, while each error path may post a bus event or show a toast and
 * then calls ApiCallback.onError. The act field outranks the code: an act of zero or more goes to
 * dealWithByAction, and only a negative act falls back to code-based handling or a code-range
 * toast. The getApiResponse overloads assemble responses from fields read out of the JSON body.
 */
package com.renmera.net.response;

import android.text.TextUtils;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.api.ErrorActionEnum;
import com.renmera.net.api.SystemErrorEnum;
import com.renmera.net.exception.ApiEvents;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.data.json.JsonUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.xstate.ConfigUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponseHelper {
    public static final String TAG = "ApiResponseHelper";

    public static int API_SUCCESS = 0;
    public static int TOAST_NO_NUM_MIN = 200000;
    public static int TOAST_NO_NUM_MAX = 299999;
    /**
     * needShowTost accepts codes in the inclusive range TOAST_NUM_MIN..TOAST_NUM_MAX;
     * CallbackHandler also uses TOAST_NUM_MAX as the code for a body without a code field, so such
     * responses fall inside it. These statics are not final, so reassigning one changes every
     * later check.
     */
    public static int TOAST_NUM_MIN = 1;
    public static int TOAST_NUM_MAX = 199999;

    /**
     * Looks up the act value as an ErrorActionEnum and performs at most one action, doing nothing
     * for an act that matches no branch. Most branches post an event, with ACTION_RISK_CONTROL
     * reusing ShowDialogTipsEvent, while ACTION_TOAST shows the toast directly.
     */
    protected static void dealWithByAction(ApiResponse apiResponse) {
        ErrorActionEnum errorActionEnum = ErrorActionEnum.createWithCode(apiResponse.getAct());
        if (errorActionEnum.equals(ErrorActionEnum.ACTION_RE_LOGIN)) {
            //登录状态失效，需要重新登录
            LogUtils.i(TAG, "================SystemErrorTokenFailEvent ACTION_RE_LOGIN");
            ApiEvents.ReLoginEvent errorEvent = new ApiEvents.ReLoginEvent(apiResponse);
            EventBusHolder.getInstance().post(errorEvent);
        } else if (errorActionEnum.equals(ErrorActionEnum.ACTION_CLOSE_APP)) {
            //异常用户，关闭应用
            LogUtils.i(TAG, "================SystemErrorDangerousUserEvent ACTION_CLOSE_APP");
            EventBusHolder.getInstance().post(new ApiEvents.CloseAppEvent());
        } else if (errorActionEnum.equals(ErrorActionEnum.ACTION_NEED_UPDATA_APP)) {
            //需要更新应用
            LogUtils.i(TAG, "================SystemErrorUpdateAppEvent ACTION_NEED_UPDATA_APP");
            EventBusHolder.getInstance().post(new ApiEvents.UpdateAppEvent(apiResponse));
        } else if (errorActionEnum.equals(ErrorActionEnum.ACTION_SHOW_DIALOG_TIPS)) {
            //显示提示对话框
            LogUtils.i(TAG, "================SystemErrorShowDialogTips ACTION_SHOW_DIALOG_TIPS");
            EventBusHolder.getInstance().post(new ApiEvents.ShowDialogTipsEvent(apiResponse));
        } else if (errorActionEnum.equals(ErrorActionEnum.ACTION_RISK_CONTROL)) {
            //风控相关，显示提示对话框
            LogUtils.i(TAG, "================SystemErrorShowDialogTips ACTION_RISK_CONTROL");
            EventBusHolder.getInstance().post(new ApiEvents.ShowDialogTipsEvent(apiResponse));
        } else if (errorActionEnum.equals(ErrorActionEnum.ACTION_TOAST)) {
            //弹吐司
            LogUtils.i(TAG, "================SystemErrorShowDialogTips ACTION_TOAST");
            // msg wins over resultmessage unless it is empty or the literal text "null": msg
            // "null" with resultmessage "Try later" shows "Try later", and when both are empty or
            // "null" nothing is shown.
            String resultMessage = apiResponse.getResultmessage();
            if (!TextUtils.isEmpty(apiResponse.getMsg()) && !"null".equals(apiResponse.getMsg())) {
                resultMessage = apiResponse.getMsg();
            }
            if (!TextUtils.isEmpty(resultMessage) && !"null".equals(resultMessage)) {
                ToastUtils.showLong(resultMessage, ConfigUtils.getContext());
            }
        } else if (errorActionEnum.equals(ErrorActionEnum.ACTION_RISK_CONTROL_VOICE_VERIFY)) {
            LogUtils.i(TAG, "================SystemErrorShowDialogTips ACTION_RISK_CONTROL_VOICE_VERIFY");
            EventBusHolder.getInstance().post(new ApiEvents.RiskVoiceVerifyEvent(apiResponse));
        }
        return;
    }

    /**
     * Performs the same dispatch keyed on code through SystemErrorEnum, which dealWithSystemError
     * uses when act is negative; it has no toast branch, and unmatched codes do nothing.
     */
    protected static void dealWithByCode(ApiResponse apiResponse) {
        SystemErrorEnum systemErrorEnum = SystemErrorEnum.createWithCode(apiResponse.getCode());
        if (systemErrorEnum.equals(SystemErrorEnum.ERROR_TOKEN_FAIL)) {
            //登录状态失效，需要重新登录
            LogUtils.i(TAG, "================SystemErrorTokenFailEvent");
            ApiEvents.ReLoginEvent errorEvent = new ApiEvents.ReLoginEvent(apiResponse);
            EventBusHolder.getInstance().post(errorEvent);
        } else if (systemErrorEnum.equals(SystemErrorEnum.ERROR_DANGEROUS_USER)) {
            //异常用户，关闭应用
            LogUtils.i(TAG, "================SystemErrorDangerousUserEvent");
            EventBusHolder.getInstance().post(new ApiEvents.CloseAppEvent());
        } else if (systemErrorEnum.equals(SystemErrorEnum.ERROR_NEED_UPDATA_APP)) {
            //需要更新应用
            LogUtils.i(TAG, "================SystemErrorUpdateAppEvent");
            EventBusHolder.getInstance().post(new ApiEvents.UpdateAppEvent(apiResponse));
        } else if (systemErrorEnum.equals(SystemErrorEnum.ERROR_SHOW_DIALOG_TIPS)) {
            //显示提示对话框
            LogUtils.i(TAG, "================SystemErrorShowDialogTips");
            EventBusHolder.getInstance().post(new ApiEvents.ShowDialogTipsEvent(apiResponse));
        } else if (systemErrorEnum.equals(SystemErrorEnum.ERROR_RISK_CONTROL)) {
            //风控相关，显示提示对话框
            LogUtils.i(TAG, "================ERROR_RISK_CONTROL--SystemErrorShowDialogTips");
            EventBusHolder.getInstance().post(new ApiEvents.ShowDialogTipsEvent(apiResponse));
        } else if (systemErrorEnum.equals(SystemErrorEnum.ERROR_RISK_CONTROL_VOICE_VERIFY)) {
            //风控语音验证
            LogUtils.i(TAG, "================ERROR_RISK_CONTROL_VOICE_VERIFY--RiskControlError");
            EventBusHolder.getInstance().post(new ApiEvents.RiskVoiceVerifyEvent(apiResponse));
        }
        return;
    }

    /**
     * Hands strData, the raw body text, to onSuccess in the form of apiCallback.mType. A null
     * callback or response, or an empty body, returns without calling onSuccess or onError.
     */
    public static void dealWithSuccess(ApiCallback apiCallback, ApiResponse apiResponse) {
        if (apiCallback == null || apiResponse == null) {
            return;
        }
        String strData = apiResponse.getStrData();
        if (TextUtils.isEmpty(strData)) {
            return;
        }
        Type type = apiCallback.mType;
        // Type is matched by identity. Anything other than String or JSONObject is deserialized
        // with JsonUtils.
        if (type == String.class) {
            apiCallback.onSuccess(strData);
        } else if (type == JSONObject.class) {
            try {
                apiCallback.onSuccess(new JSONObject(strData));
            } catch (JSONException e) {
                LogUtils.e(TAG, "=============dealWithSuccess ex = " + e);
            }
        } else {
            // Exceptions from deserialize or from onSuccess itself propagate to
            // CallbackHandler.handleResult, which reports them as a TypeParseFailEvent and then
            // calls dealWithError.
            apiCallback.onSuccess(JsonUtils.deserialize(strData, type));
        }
    }

    /**
     * Code 200 passes both this test and isSuccess, so callers must test isSuccess first, as
     * CallbackHandler.dealWith does.
     */
    public static boolean isBusinessError(int code) {
        return code > 0;
    }

    public static boolean isSuccess(int code) {
        return code == 0 || 200 == code;
    }

    public static boolean isSystemError(int code) {
        return code < 0;
    }

    /**
     * Handles business errors and JSON parse failures. When act is zero or more, dealWithByAction
     * runs and the code-range toast is skipped; onError follows in both branches, but nothing at
     * all happens when the callback or response is null.
     */
    public static void dealWithError(ApiCallback apiCallback, ApiRequest apiRequest, ApiResponse apiResponse) {
        if (apiCallback == null || apiResponse == null) {
            return;
        }
        int act = apiResponse.getAct();
        if (act >= 0) {
            dealWithByAction(apiResponse);
        } else {
            int code = apiResponse.getCode();
            String resultMessage = apiResponse.getResultmessage();
            // Unlike the ACTION_TOAST branch, this check does not filter a msg of the literal text
            // "null", so that text would be shown.
            if (!TextUtils.isEmpty(apiResponse.getMsg())) {
                resultMessage = apiResponse.getMsg();
            }

            // apiRequest and its ApiInfo must be non-null here. The toast needs all three
            // conditions: for example, code 199999 with a message shows a toast when the ApiInfo
            // allows it, while code 200000 never does.
            if (apiRequest.getApiInfo().isNeedTost() && needShowTost(code) && !TextUtils.isEmpty(resultMessage)) {
                ToastUtils.showLong(resultMessage, ConfigUtils.getContext());
            }
        }

        apiCallback.onError(apiResponse);
    }

    public static void dealWithSystemError(ApiCallback apiCallback, ApiResponse apiResponse) {
        if (apiCallback == null || apiResponse == null) {
            return;
        }
        int act = apiResponse.getAct();
        if (act >= 0) {
            dealWithByAction(apiResponse);
        } else {
            dealWithByCode(apiResponse);
        }
        apiCallback.onError(apiResponse);
    }

    /**
     * Fills every field except isMandatoryUpdate; the error argument, which CallbackHandler fills
     * with the whole body text, becomes strData for dealWithSuccess to decode.
     */
    public static ApiResponse getApiResponse(JSONObject object, String error, int code, String msg, String resultString, int act) {
        ApiResponse apiResponse = new ApiResponse();
        apiResponse.setStrData(error);
        apiResponse.setData(object);
        apiResponse.setCode(code);
        apiResponse.setAct(act);
        apiResponse.setResultmessage(resultString);
        apiResponse.setMsg(msg);
        return apiResponse;
    }

    /**
     * Used when the body has isMandatoryUpdate: msg fills both msg and resultmessage, so the
     * body's errorMessage is not carried over.
     */
    public static ApiResponse getApiResponse(JSONObject object, String error, int code, String msg, int act, String isMandatoryUpdate) {
        ApiResponse apiResponse = new ApiResponse();
        apiResponse.setStrData(error);
        apiResponse.setData(object);
        apiResponse.setCode(code);
        apiResponse.setIsMandatoryUpdate(isMandatoryUpdate);
        apiResponse.setAct(act);
        apiResponse.setMsg(msg);
        apiResponse.setResultmessage(msg);
        return apiResponse;
    }

    /**
     * Sets no resultmessage; CallbackHandler uses this overload after a JSON parse failure,
     * passing a null object.
     */
    public static ApiResponse getApiResponse(JSONObject object, String error, int code, String msg, int act) {
        ApiResponse apiResponse = new ApiResponse();
        apiResponse.setStrData(error);
        apiResponse.setData(object);
        apiResponse.setCode(code);
        apiResponse.setAct(act);
        apiResponse.setMsg(msg);
        return apiResponse;
    }

    /**
     * Sets neither act nor msg, and the msg argument goes into resultmessage.
     */
    public static ApiResponse getApiResponse(JSONObject object, String error, int code, String msg) {
        ApiResponse apiResponse = new ApiResponse();
        apiResponse.setStrData(error);
        apiResponse.setData(object);
        apiResponse.setCode(code);
        apiResponse.setResultmessage(msg);
        return apiResponse;
    }

    /**
     * 是否需要Toast展示
     */
    public static boolean needShowTost(int code) {
        // The bounds are inclusive: codes 1 and 199999 give true, 0 and 200000 give false, and
        // every negative code gives false.
        return code >= TOAST_NUM_MIN && code <= TOAST_NUM_MAX;
    }
}
