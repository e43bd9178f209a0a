/*
 * Turns ApiRequests into OkHttp Requests and enqueues them asynchronously on NetConfig's shared
 * client. Each entry point wraps the caller's callback in its own handler, or passes it through
 * as-is for third-party calls. Every enqueue replaces the call field, so getCall and cancel refer
 * to the latest request started through this instance. getInstance hands out a new wrapper each
 * time, while all wrappers share the one client.
 */
package com.renmera.net;

import com.renmera.net.api.ApiRequest;
import com.renmera.net.callbackwithtimestamp.TimeStampCallback;
import com.renmera.net.callbackwithtimestamp.TimeStampResponseHandler;
import com.renmera.net.requestbuild.RequestBuilder2;
import com.renmera.net.response.CallbackHandler;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 支持get，post
 */
public class OkHttpUtils3 {

    public static final String TAG = "OkHttpUtils3";

    private OkHttpClient okHttpClient;     //OkHttpClient

    /**
     * Null until a request has been enqueued through this instance.
     */
    private Call call;

    /**
     * 获取OkhttpUtils实例
     *
     */
    private OkHttpUtils3(){
        okHttpClient = NetConfig.getOkHttpClientInstance();
    }

    /**
     * 获取OkhttpUtils实例
     */
    public static OkHttpUtils3 getInstance() {
        // Each call returns a separate wrapper with its own call field.
        return new OkHttpUtils3();
    }


    /**
     * 取消请求
     */
    public void cancel(){
        // Cancels only the most recently enqueued call of this instance.
        call.cancel();

    }
    /**
     * 发起请求并获得回调信息
     *
     * @param okRequest 经过封装后的Request对象
     */
    public void deliveryResult(final ApiRequest apiRequest, ApiCallback apiCallback, final Request okRequest) {
        call=okHttpClient.newCall(okRequest);
        if(!call.isExecuted()) {
            // The CallbackHandler also receives the built okRequest and the source apiRequest, so
            // they are available to it alongside the callback.
            call.enqueue(new CallbackHandler(apiCallback, okRequest, apiRequest));
        }
    }

    /**
     * get请求
     */
    public void get(ApiRequest apiRequest, ApiCallback apiCallback) {
        // With a null apiRequest nothing is sent and call keeps its previous value.
        if (apiRequest != null) {
            Request okRequest = RequestBuilder2.buildGetRequest(apiRequest);
            deliveryResult(apiRequest, apiCallback, okRequest);
        }
    }

    public Call getCall(){
        return call;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * get第三方请求
     */
    public void getThirdPart(ApiRequest apiRequest, Callback apiCallback) {
        if (apiRequest != null) {
            Request okRequest = RequestBuilder2.buildGetRequest(apiRequest);

            call = okHttpClient.newCall(okRequest);
            if (!call.isExecuted()) {
                // The caller's Callback receives OkHttp's raw response with no CallbackHandler in
                // between.
                call.enqueue(apiCallback);
            }
        }
    }

    /**
     * post请求
     */
    public void post(final ApiRequest apiRequest, final ApiCallback callback) {
        if (apiRequest != null) {
            Request request = RequestBuilder2.buildPostRequest(apiRequest);
            deliveryResult(apiRequest, callback, request);

        }
    }

    public void postWithResponseTime(final ApiRequest apiRequest, final TimeStampCallback callback) {
        if (apiRequest != null) {
            Request request = RequestBuilder2.buildPostRequest(apiRequest);
            call = okHttpClient.newCall(request);
            if (!call.isExecuted()) {
                // Built the same way as post; only the response handler differs,
                // TimeStampResponseHandler with a TimeStampCallback.
                call.enqueue(new TimeStampResponseHandler(callback, request, apiRequest));
            }
        }
    }

    /**
     * 上传文件
     */
    public void updateFile(final ApiRequest apiRequest, final String mediaTypeStr, List<File> files, final ApiCallback apiCallback) {
        if (apiRequest != null) {
            // Reassigns the same shared client that the constructor already stored.
            okHttpClient=NetConfig.getOkHttpClientInstance();
            // MediaType.parse gives null for a string it cannot parse, and the file parts are then
            // created without a content type.
            MediaType mediaType = MediaType.parse(mediaTypeStr);

            MultipartBody.Builder builder = new MultipartBody.Builder();
            //Map添加到body中
            Map<String, String> params=apiRequest.getDataParams();
            if (params!=null && params.size()>0){
                for (Map.Entry<String, String> entry : params.entrySet()){
                    // String concatenation turns a null key or value into the text "null" rather
                    // than failing.
                    builder.addFormDataPart(""+entry.getKey(), ""+entry.getValue());
                }
            }
            // 添加文件本身
            for(File file:files){
                // Each file uses its own name as both the form field name and the filename, and
                // all files share the one media type.
                builder.addFormDataPart(file.getName(),file.getName(), RequestBody.create(mediaType,  file));
            }

            // 创建请求体
            MultipartBody body = builder.build();
            // The URL comes straight from the ApiInfo, and the headers are copied onto the builder
            // by RequestBuilder2 from the apiRequest.
            String url = apiRequest.getApiInfo().getUrl();
            Request.Builder requestBuilder = new Request.Builder().url(url).post(body);
            RequestBuilder2.addHeader(requestBuilder, apiRequest);
            // 创建请求
            Request request = requestBuilder.build();

            // 使用async方式来处理异步响应
            deliveryResult(apiRequest, apiCallback, request);
        }
    }
}
