/*
 * Polls the classroom QR-code status endpoint through ClassRoomApi, using one shared singleton.
 * start stores the callback and, if no poll is running, creates a one-thread scheduled executor
 * that fires immediately and then every 1000 ms. Each tick requests status until 600 s have passed
 * since start, and then stops. Each response is matched to the executor that was current when its
 * request was sent, so responses from a stopped or replaced run are ignored. Type 1 reports an
 * expired in-store code and a finished sign-in, type 2 reports a finished class, and finishing,
 * error or failure all stop the run.
 */
package com.lantedor.littacoach.ui.home.guide;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.ui.home.api.ClassRoomApi;
import com.lantedor.littacoach.ui.home.bean.QrCodeStatusRsp;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

/**
 * 轮询状态: 比如说二维码是否过期. 是否签到完成,是不是完课了等
 */
public class CodeStatusPoller {

    /**
     * Null while idle; the instance also identifies the current run, which responses compare
     * against.
     */
    private ScheduledThreadPoolExecutor statusScheduled;
    private long startTime;//请求轮询开始的时间
    private long statusIntervalMillis = 1000;//轮询间隔
    /**
     * 600 * 1000 = 600000 ms, which is ten minutes of polling from start.
     */
    private long timeoutMillis = 600 * 1000;//轮询总共多久
    /**
     * Replaced on every start call, even when a run is already active.
     */
    private StatusCallback mCodeStatusCallBack;

    /**
     * 单例内部类实现单例.
     * 在使用的时候, 才会创建这个对象
     */
    private static class SingletonHolder {
        // jvm 保证线程安全, 而且当SingletonHolder被主动使用时, 才会创建这个单例
        // 不使用则不加载
        private static final CodeStatusPoller INSTANCE = new CodeStatusPoller();

    }

    public static CodeStatusPoller getInstance() {
        return CodeStatusPoller.SingletonHolder.INSTANCE;
    }

    /**
     * Types other than 1 and 2 send the request but trigger no callback.
     */
    private void requestQrCodeStatus(final int type, String classRoomId) {
        // Captured now so the response can tell whether its run is still current; after destroy
        // the field is null, and after a restart it holds a new executor.
        final ScheduledThreadPoolExecutor owner = statusScheduled;
        ClassRoomApi.getQrCodeStatus(classRoomId, new ApiCallback<QrCodeStatusRsp>() {
            @Override
            public void onSuccess(QrCodeStatusRsp result) {
                if (owner != null && owner == statusScheduled
                        && result != null && result.getData() != null && mCodeStatusCallBack != null) {
                    final QrCodeStatusRsp.DataBean dataBean = result.getData();
                    // An expired code does not stop polling, so onInStoreQrCodeDisabled fires on
                    // each response that still reports it.
                    if (type == 1) {
                        // 进店码是否过期
                        if (dataBean.isCodeExpired()) {
                            mCodeStatusCallBack.onInStoreQrCodeDisabled();
                        }

                        // 是否签到完成
                        if (Boolean.parseBoolean(dataBean.getFinishSignIn())) {
                            mCodeStatusCallBack.onInStoreComplete();
                            destroy();
                        }
                    }

                    if (type == 2) {
                        // 是否完课
                        if (Boolean.parseBoolean(dataBean.getFinishSignComplete())) {
                            mCodeStatusCallBack.onCompleteClassComplete();
                            destroy();
                        }
                    }
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // Only the current run is stopped, so a late error from an earlier run cannot
                // cancel a newer one.
                if (owner == statusScheduled) {
                    destroy();
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                if (owner == statusScheduled) {
                    destroy();
                }
            }
        });

    }

    /**
     * Repeat calls do nothing; clearing the field lets the next start create a fresh executor.
     */
    public void destroy() {
        if (statusScheduled != null && !statusScheduled.isShutdown()) {
            statusScheduled.shutdownNow();
            statusScheduled = null;
        }
    }

    /**
     * If a run is active, only the callback changes; the new type and classRoomId are ignored
     * until destroy.
     */
    public void start(final int type, final String classRoomId, StatusCallback callback) {
        mCodeStatusCallBack = callback;
        if (statusScheduled != null) {
            return;
        }
        startTime = System.currentTimeMillis();
        statusScheduled = new ScheduledThreadPoolExecutor(1);
        statusScheduled.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Example: at startTime + 600000 the duration equals the timeout, so destroy runs
                // instead of a request.
                final long duration = System.currentTimeMillis() - startTime;// 已轮询的时长
                if (duration < timeoutMillis) {// 请求状态
                    requestQrCodeStatus(type, classRoomId);
                } else {// 超时了,取消任务
                    destroy();
                }
            }
        }, 0, statusIntervalMillis, TimeUnit.MILLISECONDS);
    }

    private CodeStatusPoller() {
    }

    public interface StatusCallback {
        void onInStoreQrCodeDisabled();

        void onInStoreComplete();

        void onCompleteClassComplete();
    }


}
