/*
 * Builds a remote-call descriptor of interface name, method name and version, then passes it with
 * the caller's request and callback to ApiFactory.getInstance().post. Both methods return nothing,
 * so any result can only come back through the callback.
 */
package com.renmera.webview.appoint.api;

import com.common.business.api.RpcApiInfo;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonRequest;
import com.renmera.net.model.CommonResponse;

public class AppointRequests {
    //运动场景
    public static final String SPORT_SCENE = "00001";
    // 	课程报名成功
    public static final String SIGN_UP = "00002";
    // 	购卡成功
    public static final String BUY_CARD_SUCCEED = "00003";
    //  课程评论
    public static final String COURSE_COMMENT = "00004";
    public static final String COURSE_DEPRECATED = "00005";

    /**
     * Calls frontBatchAppoint at version "v2"; the callback is typed to the generic
     * CommonResponse, so no appointment-specific payload is read here.
     */
    public static void frontBatchAppoint(CommonRequest<BatchAppointReq> request, ApiCallback<CommonResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo(
                "com.lefit.dubbo.lclass.api.front.AppointApi",
                "frontBatchAppoint",
                "v2"
        );

        ApiFactory.getInstance().post(apiInfo, request, callback);
    }

    /**
     * Same flow as frontBatchAppoint, but the callback is typed to ScheduleRecommendResp so that
     * its data field can be read.
     */
    public static void getScheduleRecommend(CommonRequest<ScheduleRecommendReq> request, ApiCallback<ScheduleRecommendResp> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo(
                "com.lefit.dubbo.lclass.api.front.ScheduleApi",
                "scheduleRecommend",
                "v2"
        );

        ApiFactory.getInstance().post(apiInfo, request, callback);
    }
}
