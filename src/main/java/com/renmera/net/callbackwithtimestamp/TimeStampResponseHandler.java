/*
 * Receives OkHttp results on the network thread, stamps each one with its arrival time in an
 * AnalysisBean, and posts it to the main looper, where handleMessage dispatches it. Message 4
 * carries a parsed TimeStampResponse, 6 a body that failed to parse, and 7 a transport failure.
 * Messages 4 and 6 reach the callback through ApiResultDispatcher, and 7 through
 * onFailureWithResponseTimeStamp. A cancelled call clears callBack; after that, onResponse closes
 * the body unread and the dispatcher ignores the null callback.
 */
package com.renmera.net.callbackwithtimestamp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.callbackwithtimestamp.analysis.CallbackResultHolder;
import com.renmera.net.callbackwithtimestamp.analysis.ExceptionFormatHolder;
import com.renmera.net.callbackwithtimestamp.analysis.RequestFailHolder;
import com.renmera.net.exception.ApiEvents;
import com.renmera.net.response.ApiResponseHelper;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.xstate.ConfigUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class TimeStampResponseHandler extends Handler implements Callback {

    public static final String TAG = TimeStampResponseHandler.class.getSimpleName();
    /**
     * onFailure sets this to null when the call is cancelled, so it may be null by the time any
     * later step runs.
     */
    private TimeStampCallback callBack;
    private Request request;
    private String url;
    private ApiRequest apiRequest;
    private Object params;


    public TimeStampResponseHandler(TimeStampCallback callBack, Request request, ApiRequest apiRequest) {
        super(Looper.getMainLooper());
        this.callBack = callBack;
        this.request = request;
        this.apiRequest = apiRequest;
        // url and params are copied once here and then used for logging and for the events posted
        // on failure.
        this.url = apiRequest.getApiInfo().getUrl();
        this.params = apiRequest.getDataParams();
    }

    /**
     * The code alone chooses the path: success codes deliver data, system-error codes go to action
     * or code handling, and any other code takes the toast-and-error path.
     */
    private void dealWith(ApiResponse apiResponse, int code, AnalysisBean analysisBean) {
        if (ApiResponseHelper.isSuccess(code)) {
            ApiResultDispatcher.dealWithSuccess(callBack, apiResponse, analysisBean);
        } else if (ApiResponseHelper.isSystemError(code)) {
            ApiResultDispatcher.dealWithSystemError(callBack, apiResponse, analysisBean);
        } else {
            ApiResultDispatcher.dealWithError(callBack, apiRequest, apiResponse, analysisBean);
        }
    }

    private void handleResult(ApiEvents.BaseApiEvent baseApiEvent, AnalysisBean analysisBean) {
        if (baseApiEvent != null && baseApiEvent.getApiResponse() != null) {
            ApiResponse apiResponse = baseApiEvent.getApiResponse();
            int code = apiResponse.getCode();
            // In debug builds, an exception thrown during dispatch, including one from the
            // caller's onSuccess, propagates on the main thread. Release builds catch it, post a
            // TypeParseFailEvent holding the expected mType, and turn the result into an error
            // callback.
            if (AppConfig.isDebug()) {
                dealWith(apiResponse, code, analysisBean);
            } else {
                try {
                    dealWith(apiResponse, code, analysisBean);
                } catch (Exception e) {
                    ApiEvents.TypeParseFailEvent dispachError = new ApiEvents.TypeParseFailEvent(apiRequest, apiResponse, url, callBack.mType, e);
                    EventBusHolder.getInstance().post(dispachError);
                    ApiResultDispatcher.dealWithError(callBack, apiRequest, apiResponse, analysisBean);
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The what values match those sent by onResponse and onFailure, and each branch checks the
        // holder type before casting.
        switch (msg.what) {
            case 4://网络请求正确
                Object resultObj = msg.obj;
                if (resultObj instanceof CallbackResultHolder) {
                    CallbackResultHolder callbackResultHolder = (CallbackResultHolder) resultObj;
                    ApiEvents.BaseApiEvent baseApiEvent = callbackResultHolder.getCommonException();
                    // Only events holding a TimeStampResponse are dispatched; anything else in a
                    // message 4 is dropped silently.
                    if (baseApiEvent.getApiResponse() instanceof TimeStampResponse) {
                        handleResult(baseApiEvent, callbackResultHolder.getAnalysisBean());
                    }
                }
                break;

            case 6://json格式错误
                Object formatErrorObj = msg.obj;
                if (formatErrorObj instanceof ExceptionFormatHolder) {
                    ExceptionFormatHolder exceptionFormatHolder = (ExceptionFormatHolder) formatErrorObj;
                    ApiEvents.BaseApiEvent errorEvent = exceptionFormatHolder.getExceptionJsonFormat();
                    if (errorEvent != null) {
                        // The JsonParseFailEvent goes to the event bus before the callback hears
                        // of the error. Its response has act -1 unless act was read before the
                        // failure, so dealWithError usually takes the toast branch.
                        EventBusHolder.getInstance().post(errorEvent);
                        ApiResultDispatcher.dealWithError(callBack, apiRequest, errorEvent.getApiResponse(), exceptionFormatHolder.getAnalysisBean());
                    }
                }
                break;
            case 7: //onfailure
                Object failObj = msg.obj;
                if (failObj instanceof RequestFailHolder) {
                    RequestFailHolder requestFailHolder = (RequestFailHolder) failObj;
                    requestFailHolder.getAnalysisBean().getResponseTimeStamp();
                    ApiEvents.BaseApiEvent resquestFail = requestFailHolder.getResquestFail();
                    if (resquestFail != null) {
                        //判断是否有网络提示
                        if (!NetworkStatusHelper.hasNetworkAvailable()) {
                            // Whether this offline toast appears depends only on connectivity at
                            // this moment, not on the exception.
                            ToastUtils.showLong("啊哦，网络出问题了，请检查您的网络连接~", ConfigUtils.getContext());
                        }
                        if (callBack !=null) {
                            callBack.onFailureWithResponseTimeStamp(apiRequest,callBack, request, requestFailHolder.getAnalysisBean());
                        }
                        // A new RequestFailEvent carrying the original exception is posted after
                        // the callback has run.
                        EventBusHolder.getInstance().post(new ApiEvents.RequestFailEvent(apiRequest, null, resquestFail.getException(), url));
                    }
                }
                break;
        }

    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A cancelled call posts no message and clears callBack, so no failure toast or callback
        // follows.
        if (call.isCanceled()) {
            callBack = null;
        } else {
            RequestFailHolder requestFailHolder = new RequestFailHolder();
            ApiEvents.RequestFailEvent apiFailureEvent = new ApiEvents.RequestFailEvent(apiRequest, null, e, url);
            AnalysisBean analysisBean = new AnalysisBean();
            // The failure time is stamped here on the network thread, before the message waits in
            // the main queue.
            analysisBean.setResponseTimeStamp(System.currentTimeMillis());

            requestFailHolder.setAnalysisBean(analysisBean);
            requestFailHolder.setResquestFail(apiFailureEvent);
            obtainMessage(7, requestFailHolder).sendToTarget();
        }

        if (e != null) {
            LogUtils.i(TAG, "=======================onFailure e = " + e.getMessage());
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        //1.首先记录收到返回数据的时间戳
        long endTime = System.currentTimeMillis();
        LogUtils.d("API调用时间戳：", "API-->end:" + endTime);
        //2.记录下来拼装对象
        AnalysisBean analysisBean = new AnalysisBean();
        analysisBean.setResponseTimeStamp(endTime);

        // With no callback left, the body is closed unread and no message is posted.
        if (callBack == null) {
            response.close();
            return;
        }
        // The whole body is read into one string, which both the parsed path and the failure path
        // reuse.
        String result = response.body().string();
        if (LogUtils.DEBUG) {
            LogUtils.i(TAG, "================request url " + url);
            if (params != null) {
                LogUtils.i(TAG, "================request param " + params.toString());
            }
            LogUtils.i(TAG, "================request callback: " + result);
        }
        try {
            // Missing keys keep these defaults: code TOAST_NUM_MAX, act -1 and an empty message.
            // When both errorMessage and msg are present, msg wins, so
            // {'code':5,'errorMessage':'a','msg':'b'} gives code 5, act -1 and message b.
            int code = ApiResponseHelper.TOAST_NUM_MAX;
            int act = -1;
            String resultmessage = "";
            TimeStampResponse apiResponse;
            Exception e;

            JSONObject json = null;
            try {
                // Any exception in this block lands in the catch, not only malformed JSON. A body
                // such as [1,2] fails here and leaves the defaults for message 6.
                json = new JSONObject(result);
                if (json.opt("code") != null) {
                    code = json.optInt("code");
                }
                if (json.opt("act") != null) {
                    act = json.optInt("act");
                }
                if (json.opt("errorMessage") != null) {
                    resultmessage = json.optString("errorMessage");
                }
                if (json.opt("msg") != null) {
                    resultmessage = json.optString("msg");
                }

                apiResponse = ApiResultDispatcher.getApiResponse(json, result, code, resultmessage, endTime, act);

                //不需要在这个地方返回值，只需要返回一个状态，然后将变量等一些条件返回到handle中去处理
                CallbackResultHolder callbackResultHolder = new CallbackResultHolder();
                ApiEvents.BaseApiEvent event = new ApiEvents.BaseApiEvent(apiRequest, apiResponse);
                callbackResultHolder.setCommonException(event);
                callbackResultHolder.setAnalysisBean(analysisBean);
                obtainMessage(4, callbackResultHolder).sendToTarget();
                // Returning here still runs the finally block, so the response is closed on both
                // paths.
                return;
            } catch (Exception exception) {
                // The caught exception is kept for the JsonParseFailEvent. The fallback response
                // built next has null json but keeps the raw text and any code, act and message
                // read before the failure.
                e = exception;
            }
            //如果过程中发生了json的异常，返回一个值，然后将变量等一些条件返回到handle中去处理
            apiResponse = ApiResultDispatcher.getApiResponse(null, result, code, resultmessage, endTime, act);
            ExceptionFormatHolder exceptionFormatHolder = new ExceptionFormatHolder();
            ApiEvents.JsonParseFailEvent errorEvent = new ApiEvents.JsonParseFailEvent(apiRequest, apiResponse, e, url);
            exceptionFormatHolder.setExceptionJsonFormat(errorEvent);
            exceptionFormatHolder.setAnalysisBean(analysisBean);
            obtainMessage(6, exceptionFormatHolder).sendToTarget();
            e.printStackTrace();
        } finally {
            LogUtils.i(TAG, "==============response close");
            response.close();
        }

    }
}
