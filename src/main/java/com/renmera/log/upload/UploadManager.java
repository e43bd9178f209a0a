/*
 * Sends a LogGroup to the log service through one shared client, getting temporary credentials
 * from TokenManager before each attempt. asyncUpload checks its arguments and starts attempt 1.
 * realUpload then fetches a token, blocking its thread while it does, installs credentials built
 * from that token on the client, and posts asynchronously. A failed post leads to one further
 * attempt. Each outcome reaches the caller as one onSuccess or onFailure call with a code from
 * UploadCallback.
 */
package com.renmera.log.upload;

import android.content.Context;

import androidx.annotation.NonNull;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.LogClient;
import com.aliyun.sls.android.sdk.SLSLog;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.renmera.log.LeoLogSdk;

/**
 * 日志上传方法
 */
public class UploadManager {
    private static final int LOOP_START = 1;
    private static final int LOOP_END = 2;
    private volatile static UploadManager instance;

    /**
     * 上传失败或者成功后的结果回调接口
     */
    public interface UploadCallback {
        /**
         * INVALID_PARAMS is for a null group. FAIL is used only when no token is available.
         * AFTER_RETRY comes after the second failed post, and REQUEST_EXCEPTION when the client
         * rejects the request synchronously.
         */
        int ERROR_CODE_INVALID_PARAMS = 1;
        int ERROR_CODE_FAIL = 2;
        int ERROR_CODE_AFTER_RETRY = 3;
        int ERROR_CODE_REQUEST_EXCEPTION = 4;

        void onSuccess();

        void onFailure(int errCode, String errMsg);
    }

    private LogClient logClient;

    private UploadManager(Context context) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        // The client's own error retry is separate from the attempt counting done in realUpload.
        conf.setMaxErrorRetry(1);
        conf.setCachable(true);
        conf.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);
        SLSLog.enableLog();

        //初始化参数需要进行申请
        com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider provider = new com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider("", "", "");

        logClient = new LogClient(context.getApplicationContext(), XlogConstants.endpoint, provider, conf);
    }

    public static UploadManager getInstance(Context context){
        if (instance == null){
            synchronized (UploadManager.class){
                if (instance == null){
                    // Only the first call's context is used, as its application context; later
                    // contexts are ignored.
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
    private void realUpload(@NonNull final LogGroup logGroupJava, @NonNull final UploadCallback uploadCallback, final int loop) {
        if (loop > LOOP_END) { // 最多只重试1次，共上传2次
            uploadCallback.onFailure(UploadCallback.ERROR_CODE_AFTER_RETRY, "after retry, still failed...");
            return;
        }
        // Fetched on every attempt, so a retry reuses the cached token unless it expired in
        // between.
        TokenResult.Token token = TokenManager.getInstance().getTokenBlock();
        if (token == null) {
            uploadCallback.onFailure(UploadCallback.ERROR_CODE_FAIL, "token is null");
            return;
        }
        String AKId = token.AccessKeyId;
        String AKSecret = token.AccessKeySecret;
        String stsToken = token.SecurityToken;

        com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider credentialProvider = new com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider(AKId, AKSecret, stsToken);
        // The client is shared, so this replaces the credentials for every upload that uses it
        // from now on.
        logClient.setCredentialProvider(credentialProvider);
        //创建请求对象
        PostLogRequest logUploadRequest = new PostLogRequest(
                LeoLogSdk.getLogOption().getProjectName(),
                LeoLogSdk.getLogOption().getStorageName(),
                logGroupJava,
                "application/x-protobuf");
        //调用异步上传sdk接口进行发送请求
        try {
            logClient.asyncPostLog(logUploadRequest, new com.aliyun.sls.android.sdk.core.callback.CompletedCallback<PostLogRequest, com.aliyun.sls.android.sdk.result.PostLogResult>() {
                @Override
                public void onSuccess(PostLogRequest request, com.aliyun.sls.android.sdk.result.PostLogResult result) {
                    uploadCallback.onSuccess();
                }

                // Re-enters realUpload on the client's callback thread. If attempt 2 fails, loop
                // becomes 3, which exceeds LOOP_END and yields AFTER_RETRY.
                @Override
                public void onFailure(PostLogRequest request, LogException exception) {
                    // 上传失败后，重新上传
                    realUpload(logGroupJava, uploadCallback, loop + 1);
                }
            });
        } catch (LogException e) {
            e.printStackTrace();
            // A synchronous LogException is reported at once, without a retry.
            uploadCallback.onFailure(UploadCallback.ERROR_CODE_REQUEST_EXCEPTION, e.getErrorMessage());
        }
    }

    /**
     * 异步上传
     * @param logGroupJava 要上传的可序列化的日志对象
     * @param uploadCallback 上传结果回调接口
     */
    public void asyncUpload(LogGroup logGroupJava, UploadCallback uploadCallback) {
        // A null callback throws, since no result could be reported. A null group is reported
        // through the callback instead.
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
