/*
 * Caches a temporary access token for log uploads and, when it is missing or expired, refreshes it
 * with a blocking request. getTokenBlock starts the asynchronous call, then parks the caller on a
 * private lock until a callback sets a flag and notifies. Only onSuccess replaces the token. After
 * an error or failure the previous value, possibly null, is returned.
 */
package com.renmera.log.upload;

import com.common.business.api.FitApiInfo;
import com.renmera.log.utils.DebugLogger;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.time.TimeUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Request;

public class TokenManager {

    private TokenResult.Token token;
    private volatile static TokenManager instance;

    public static final String TAG = "TokenManager";

    private TokenManager(){}

    public static TokenManager getInstance(){
        if (instance == null){
            synchronized (TokenManager.class){
                if (instance == null){
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }


    //申请子AK的接口
    private Call requestToken(ApiCallback<TokenResult> callback) {
        FitApiInfo apiInfo = new FitApiInfo("app/api/v1/sts/token");
        //请求
        return ApiFactory.getInstance().post(apiInfo, null, callback);
    }

    /**
     * get token
     * Block and wait a response
     * @return Token
     */
    synchronized TokenResult.Token getTokenBlock() {
        // The method is synchronized on the manager, so concurrent callers take turns. A caller
        // queued behind a refresh finds the new token and skips the request.
        DebugLogger.d(TAG , "getTokenBlock---start");
        long start = System.currentTimeMillis();
        //token is missing or expired
        if (token == null || token.Expiration <= TimeUtils.currentTimeMillis() / 1000L) {
            // Expiration is compared with the current time in seconds. A token whose Expiration
            // equals the current second already counts as expired and is fetched again.
            final Object latch = new Object();
            final AtomicBoolean requestFinish = new AtomicBoolean(false);
            requestToken(new ApiCallback<TokenResult>() {
                @Override
                public void onError(ApiResponse response) {
                    synchronized (latch) {
                        requestFinish.compareAndSet(false, true);
                        latch.notify();
                    }
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request responseException) {
                    synchronized (latch) {
                        requestFinish.compareAndSet(false, true);
                        latch.notify();
                    }
                }

                @Override
                public void onSuccess(TokenResult tokenResult) {
                    // The token is written before the latch lock is taken, so the waiter, which
                    // reads it after reacquiring that lock, sees the new value.
                    token = tokenResult.data;
                    synchronized (latch) {
                        requestFinish.compareAndSet(false, true);
                        latch.notify();
                    }
                }
            });
            synchronized (latch) {
                // The flag covers a callback that finishes before wait is reached. The loop
                // absorbs spurious wakeups and interrupts, which are printed and waited through.
                // The caller must not be the thread that delivers these callbacks.
                while (!requestFinish.get()) {
                    try {
                        latch.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        DebugLogger.i(TAG , "getTokenBlock---end, duration(ms)=" + (System.currentTimeMillis() - start));
        return token;
    }
}
