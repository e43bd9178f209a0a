/*
 * Carries one OkHttp call's result back to the Android main thread. onResponse and onFailure run
 * on the thread OkHttp calls back on. They may feed the response's Date header to
 * TimeUtils.syncTime, read and parse the body, and wrap the outcome in an ApiEvents event sent as
 * a Message with what 4, 6 or 7. handleMessage then runs on the main looper and routes each case
 * to ApiResponseHelper, the event bus and the ApiCallback. A null callBack, whether passed in or
 * cleared after cancellation, makes onResponse close the response without parsing it.
 */
package com.renmera.net.response;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.exception.ApiEvents;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.time.TimeUtils;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.xstate.ConfigUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class CallbackHandler extends Handler implements Callback {
    public static final String TAG = CallbackHandler.class.getSimpleName();

    private ApiCallback callBack;
    private Request request;
    private ApiRequest apiRequest;
    private String url;
    private Object params;

    public CallbackHandler(ApiCallback apiCallback, Request request, ApiRequest apiRequest) {
        // Binding to the main looper makes handleMessage, and so every ApiCallback call made here,
        // run on the UI thread whichever thread builds the handler.
        super(Looper.getMainLooper());
        this.callBack = apiCallback;
        this.request = request;
        this.apiRequest = apiRequest;
        // apiRequest and its ApiInfo must be non-null; url and params are captured once here for
        // logging and for the events posted later.
        this.url = apiRequest.getApiInfo().getUrl();
        this.params = apiRequest.getDataParams();
    }

    /**
     * isSuccess is tested first because 200 is also positive and would otherwise count as a
     * business error; negative codes take the system path, and every other nonzero code except 200
     * goes to dealWithError.
     */
    private void dealWith(ApiResponse apiResponse, int code) {
        if (ApiResponseHelper.isSuccess(code)) {
            ApiResponseHelper.dealWithSuccess(callBack, apiResponse);
        } else {
            if (ApiResponseHelper.isSystemError(code)) {
                ApiResponseHelper.dealWithSystemError(callBack, apiResponse);
            } else {
                ApiResponseHelper.dealWithError(callBack, apiRequest, apiResponse);
            }
        }
    }

    /**
     * Any exception while dealing with the response, such as a failure to build callBack.mType or
     * one thrown by the callback itself, is posted as a TypeParseFailEvent and then reported
     * through dealWithError.
     */
    private void handleResult(final ApiEvents.BaseApiEvent apiEvent) {
        if (apiEvent == null || apiEvent.getApiResponse() == null) {
            return;
        }
        ApiResponse apiResponse = apiEvent.getApiResponse();
        int code = apiResponse.getCode();
        try {
            dealWith(apiResponse, code);
        } catch (Exception e) {
            ApiEvents.TypeParseFailEvent typeParseFailEvent = new ApiEvents.TypeParseFailEvent(apiRequest, apiResponse, url, callBack.mType, e);
            EventBusHolder.getInstance().post(typeParseFailEvent);
            ApiResponseHelper.dealWithError(callBack, apiRequest, apiResponse);
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The what values must match those sent from onResponse and onFailure: 4 for a parsed
        // response, 6 for a JSON parse failure, 7 for a failed request.
        switch (msg.what) {
            case 4:
                handleResult((ApiEvents.BaseApiEvent) msg.obj);
                break;
            case 6:
                ApiEvents.JsonParseFailEvent jsonParseFailEvent = (ApiEvents.JsonParseFailEvent) msg.obj;
                if (jsonParseFailEvent != null) {
                    EventBusHolder.getInstance().post(jsonParseFailEvent);
                    ApiResponseHelper.dealWithError(callBack, apiRequest, jsonParseFailEvent.getApiResponse());
                }
                break;
            case 7:
                ApiEvents.RequestFailEvent requestFailEvent = (ApiEvents.RequestFailEvent) msg.obj;
                if (requestFailEvent == null) {
                    return;
                }
                if (!NetworkStatusHelper.hasNetworkAvailable()) {
                    ToastUtils.showLong("啊哦，网络出问题了，请检查您的网络连接~", ConfigUtils.getContext());
                }
                if (callBack != null) {
                    callBack.onFailure(apiRequest, callBack, request);
                }
                ApiEvents.RequestFailEvent callbackFailEvent = new ApiEvents.RequestFailEvent(apiRequest, null, requestFailEvent.getException(), url);
                EventBusHolder.getInstance().post(callbackFailEvent);
                break;
        }
    }


    /**
     * 请求失败回调
     */
    @Override
    public void onFailure(Call call, final IOException e) {
        // A cancelled call sends nothing to the main thread and clears callBack; any other failure
        // posts message 7 carrying the exception.
        if (call.isCanceled()) {
            callBack = null;
        } else {
            ApiEvents.RequestFailEvent requestFailEvent = new ApiEvents.RequestFailEvent(apiRequest, null, e, url);
            obtainMessage(7, requestFailEvent).sendToTarget();
        }
        if (e != null) {
            LogUtils.i(TAG, "=======================onFailure e = " + e.getMessage());
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response != null) {
            Request resp_request = response.request();
            boolean isThisAsyncCall = false;//标志位表示此次请求是否发往CDN或图片服务器，是则不同步服务器时间
            if (resp_request != null && resp_request.url() != null && resp_request.url().host() != null) {
                String host = resp_request.url().host();
                isThisAsyncCall = "cdn.appvendor.example".equalsIgnoreCase(host) || "img.appvendor.example".equalsIgnoreCase(host);
            }
            // Only hosts ending in appvendor.example feed TimeUtils.syncTime, and a Date header
            // that fails to parse is logged and ignored: api.appvendor.example would sync, the cdn
            // and img hosts are excluded above, and other domains never sync.
            if (!isThisAsyncCall) {
                String timeString = response.header("Date");
                if (!TextUtils.isEmpty(timeString)) {
                    try {
                        long date = TimeUtils.parseHttpHeaderDate(timeString);
                        if (resp_request.url().host().endsWith("appvendor.example")) {
                            TimeUtils.syncTime(date);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Without a callback the body is never read, so the response is closed here to release it.
        if (callBack == null) {
            if (response != null) {
                response.close();
            }
            return;
        }

        if (response.body() == null) {
            return;
        }

        // string() reads the whole body and can be called only once, so this text is reused for
        // logging, parsing and strData.
        String responseString = response.body().string();

        if (LogUtils.DEBUG) {
            LogUtils.i(TAG, "================request url \n " + url + (apiRequest.getApiInfo().getUrlPackageMap() == null ? "" : apiRequest.getApiInfo().getUrlPackageMap()));
            if (params != null) {
                LogUtils.i(TAG, "================request param \n" + params.toString());
            }
            LogUtils.i(TAG, "================request callback:  \n" + responseString);
        }

        // Defaults for missing keys: a missing code becomes 199999, which dealWith treats as a
        // business error and needShowTost accepts, and a missing act becomes -1, so no action
        // runs.
        int code = ApiResponseHelper.TOAST_NUM_MAX;
        int act = -1;
        String msg = "";
        try {
            JSONObject object = new JSONObject(responseString);
            // opt() returns null only for absent keys; a present but non-numeric value, including
            // JSON null, reads as 0 through optInt and so counts as success.
            code = object.opt("code") != null ? object.optInt("code") : code;
            act = object.opt("act") != null ? object.optInt("act") : act;
            String resultMessage = object.opt("errorMessage") != null ? object.optString("errorMessage") : "";
            msg = object.opt("msg") != null ? object.optString("msg") : "";
            String isMandatoryUpdate = object.opt("isMandatoryUpdate") != null ? object.optString("isMandatoryUpdate") : "";

            ApiResponse apiResponse;
            // A non-empty isMandatoryUpdate selects the overload that stores it, which drops
            // errorMessage.
            if (StringUtils.isEmpty(isMandatoryUpdate)) {
                apiResponse = ApiResponseHelper.getApiResponse(object, responseString, code, msg, resultMessage, act);
            } else {
                apiResponse = ApiResponseHelper.getApiResponse(object, responseString, code, msg, act, isMandatoryUpdate);
            }

            obtainMessage(4, new ApiEvents.BaseApiEvent(apiRequest, apiResponse)).sendToTarget();
        } catch (Exception e) {
            // If the body was not JSON at all, code and act keep their defaults, so dealWithError
            // on the main thread takes the code-range toast path with code 199999.
            ApiResponse apiResponse = ApiResponseHelper.getApiResponse(null, responseString, code, msg, act);
            ApiEvents.JsonParseFailEvent jsonParseFailEvent = new ApiEvents.JsonParseFailEvent(apiRequest, apiResponse, e, url);
            obtainMessage(6, jsonParseFailEvent).sendToTarget();
            e.printStackTrace();
        } finally {
            // Runs on every path once the body has been read, closing the response.
            LogUtils.i(TAG, "==============response close");
            response.close();
        }
    }
}
