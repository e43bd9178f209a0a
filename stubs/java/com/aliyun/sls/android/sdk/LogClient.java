// Stand-in for the Aliyun Log Service (SLS) Android SDK (com.aliyun.sls.android.*), which would send the
// logs to Aliyun; here nothing leaves the process. The client: asyncPostLog checks that STS credentials are set, then keeps the
// request in an in-process list (sentRequests) and answers on a background thread, as the SDK does.
package com.aliyun.sls.android.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogClient {
    private static final List<PostLogRequest> SENT = Collections.synchronizedList(new ArrayList<PostLogRequest>());
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "sls-post");
        t.setDaemon(true);
        return t;
    });

    private final String endpoint;
    private volatile StsTokenCredentialProvider credentialProvider;

    public LogClient(Context context, String endpoint, StsTokenCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
    }

    public void setCredentialProvider(StsTokenCredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    public void asyncPostLog(final PostLogRequest request, final CompletedCallback<PostLogRequest, PostLogResult> callback) throws LogException {
        if (request == null || TextUtils.isEmpty(request.mProject) || TextUtils.isEmpty(request.mLogStoreName)) {
            throw new LogException("InvalidParameter", "project and log store are required");
        }
        final StsTokenCredentialProvider credentials = credentialProvider;
        EXECUTOR.execute(() -> {
            if (credentials == null || TextUtils.isEmpty(credentials.getAccessKeyId())
                    || TextUtils.isEmpty(credentials.getSecurityToken())) {
                callback.onFailure(request, new LogException("Unauthorized", "no STS credentials"));
                return;
            }
            SENT.add(request);
            callback.onSuccess(request, new PostLogResult());
        });
    }

    /**
     * Every request accepted so far, in order.
     */
    public static List<PostLogRequest> sentRequests() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }
}
