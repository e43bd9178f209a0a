package com.renmera.log.upload;

import android.content.Context;

import androidx.annotation.NonNull;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.c_2;
import com.aliyun.sls.android.sdk.e_2;
import com.aliyun.sls.android.sdk.g.a_2;
import com.aliyun.sls.android.sdk.h.b_2;
import com.renmera.log.LeoLogSdk;

/**
 * 日志上传方法
 */
public class UploadManager {
    /**
     * Attempt counter values: attempts 1 and 2 upload, and attempt 3 reports
     * ERROR_CODE_AFTER_RETRY.
     */
    private static final int LOOP_START = 1;
    private static final int LOOP_END = 2;
    private volatile static UploadManager instance;

    /**
     * 上传失败或者成功后的结果回调接口
     */
    public interface UploadCallback {
        int ERROR_CODE_INVALID_PARAMS = 1;
        int ERROR_CODE_FAIL = 2;
        int ERROR_CODE_AFTER_RETRY = 3;
        int ERROR_CODE_REQUEST_EXCEPTION = 4;

        void onSuccess();

        void onFailure(int errCode, String errMsg);
    }

    private c_2 logClient;

    /**
     * Both timeouts are 15 s, with up to 5 concurrent requests. The client's own retry setting is
     * separate from the loop counter in realUpload.
     */
    private UploadManager(Context context) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(1);
        conf.setCachable(true);
        conf.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);
        e_2.enableLog();

        //初始化参数需要进行申请
        com.aliyun.sls.android.sdk.f.i.e_2 provider = new com.aliyun.sls.android.sdk.f.i.e_2("", "", "");

        logClient = new c_2(context.getApplicationContext(), XlogConstants.endpoint, provider, conf);
    }

    /**
     * The context is used only on the first call; only its application context is kept.
     */
    public static UploadManager getInstance(Context context){
        if (instance == null){
            synchronized (UploadManager.class){
                if (instance == null){
                    instance = new UploadManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     *
     * @param uploadCallback 上传结果回调接口
     */
    private void realUpload(@NonNull final a_2 logGroupJava, @NonNull final UploadCallback uploadCallback, final int loop) {
        if (loop > LOOP_END) { // 最多只重试1次，共上传2次
            uploadCallback.onFailure(UploadCallback.ERROR_CODE_AFTER_RETRY, "after retry, still failed...");
            return;
        }
        // The token is fetched on every attempt, so a retry after expiry gets a fresh one. This
        // call blocks, and on a retry it runs on the client callback thread.
        TokenResult.Token token = TokenManager.getInstance().getTokenBlock();
        String AKId = token.AccessKeyId;
        String AKSecret = token.AccessKeySecret;
        String stsToken = token.SecurityToken;

        com.aliyun.sls.android.sdk.f.i.e_2 credentialProvider = new com.aliyun.sls.android.sdk.f.i.e_2(AKId, AKSecret, stsToken);
        // The credentials are replaced on the shared client, so all uploads in flight use the most
        // recent token.
        logClient.setCredentialProvider(credentialProvider);
        //创建请求对象
        b_2 logUploadRequest = new b_2(
                LeoLogSdk.getLogOption().getProjectName(),
                LeoLogSdk.getLogOption().getStorageName(),
                logGroupJava,
                "application/x-protobuf");
        //调用异步上传sdk接口进行发送请求
        try {
            logClient.asyncPostLog(logUploadRequest, new com.aliyun.sls.android.sdk.f.j.a_2<b_2, com.aliyun.sls.android.sdk.i.b_2>() {
                @Override
                public void onSuccess(b_2 request, com.aliyun.sls.android.sdk.i.b_2 result) {
                    uploadCallback.onSuccess();
                }

                @Override
                public void onFailure(b_2 request, LogException exception) {
                    // 上传失败后，重新上传
                    realUpload(logGroupJava, uploadCallback, loop + 1);
                }
            });
        } catch (LogException e) {
            e.printStackTrace();
            uploadCallback.onFailure(UploadCallback.ERROR_CODE_REQUEST_EXCEPTION, e.getErrorMessage());
        }
    }

    /**
     * 异步上传
     * @param logGroupJava 要上传的可序列化的日志对象
     * @param uploadCallback 上传结果回调接口
     */
    public void asyncUpload(a_2 logGroupJava, UploadCallback uploadCallback) {
        // A missing callback throws, because no other way exists to report the error. A null log
        // group is reported through the callback with code 1.
        if (uploadCallback == null) {
            throw new NullPointerException("uploadCallback is null");
        }
        if (logGroupJava == null) {
            uploadCallback.onFailure(UploadCallback.ERROR_CODE_INVALID_PARAMS, "logGroupJava param is null");
            return;
        }
        realUpload(logGroupJava, uploadCallback, LOOP_START);
    }

}
