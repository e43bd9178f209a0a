/*
 * Polls the coach rights status on one background thread and caches each answer in shared
 * preferences. start creates the executor and records the start time; each tick either sends a
 * request or, once the timeout has passed, calls destroy. The request callback also calls destroy
 * when rights are granted or when the call errors or fails, so polling ends on the first of those
 * events. The single instance comes from a holder class, so all callers share one executor field.
 */
package com.lantedor.littacoach.ui.promotion.util;

import com.common.business.ui.SpUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.home.bean.RightsResponse;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

/**
 * 轮询请求用户権限状态管理工具类
 */
public class CoachRightsPoller {

    /**
     * 轮询间隔 （默认1s）
     */
    private long statusIntervalMillis = 1000;

    /**
     * 轮询超时时间
     */
    private long timeoutMillis = 3 * 60 * 1000;

    /**
     * Set once per start call and compared against timeoutMillis on every tick.
     */
    private long startTime;

    /**
     * Null whenever no polling is active; start and destroy both key off this value.
     */
    private ScheduledThreadPoolExecutor statusScheduled;

    private CoachRightsPoller() {
    }

    private static class SingletonHolder {
        private static final CoachRightsPoller INSTANCE = new CoachRightsPoller();
    }

    public static CoachRightsPoller getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * 请求用户権限状态
     */
    private void requestCoachRightsStatus() {
        HomeApi.getCoachRight(new ApiCallback<RightsResponse>() {

            @Override
            public void onSuccess(RightsResponse rightsResponse) {
                if (rightsResponse != null) {
                    if (rightsResponse.getData() != null) {
                        RightsResponse.RightsInfo data = rightsResponse.getData();
                        // The value is saved on each successful reply, false included, before
                        // deciding whether to stop.
                        SpUtils.saveObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_RIGHTS, data.getIfRights());
                        if (data.getIfRights()) {
                            CoachRightsPoller.this.destroy();
                        }
                    }
                }
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                CoachRightsPoller.this.destroy();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                CoachRightsPoller.this.destroy();
            }
        });
    }

    /**
     * 销毁定时器
     */
    public void destroy() {
        if (statusScheduled != null && !statusScheduled.isShutdown()) {
            statusScheduled.shutdownNow();
            // Clearing the field lets a later start call build a new executor; without it start
            // would do nothing.
            statusScheduled = null;
        }
    }

    /**
     * 轮询
     */
    public void start() {
        if (statusScheduled == null) {
            startTime = System.currentTimeMillis();
            statusScheduled = new ScheduledThreadPoolExecutor(1);
            // First run is immediate, then each run starts 1000 ms after the previous one ends;
            // with the 180000 ms timeout that gives about 180 ticks if each run returns quickly.
            statusScheduled.scheduleWithFixedDelay(() -> {
                if (System.currentTimeMillis() - startTime < timeoutMillis){
                    requestCoachRightsStatus();
                }else {
                    destroy();
                }
            }, 0, statusIntervalMillis, TimeUnit.MILLISECONDS);
        }
    }
}
