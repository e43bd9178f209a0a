/*
 * Builds and sends the coach-side homework comment requests. Each static method names a remote
 * service class, a method and version "v2" in an RpcApiInfo, wraps its arguments in a request map,
 * and hands both to the shared ApiFactory instance to post, returning the resulting okhttp Call.
 * The payload always has an empty top-level "userId" and a nested "requestData" map, and the list
 * methods add a "page" map beside it. Most methods put the coach id read from shared preferences
 * into requestData, so that id must be stored before they are called. No state is kept, so calls
 * may be made in any order.
 */
package com.lantedor.littacoach.ui.comment.api;

import android.text.TextUtils;

import com.common.business.ui.SpUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.api.RpcApiInfo;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.CountDownRsp;
import com.lantedor.littacoach.ui.comment.bean.ActionBaseBean;
import com.lantedor.littacoach.ui.comment.bean.CommentActionListRsp;
import com.lantedor.littacoach.ui.comment.bean.CommentCodeListResponse;
import com.lantedor.littacoach.ui.comment.bean.CommentDetailResponse;
import com.lantedor.littacoach.ui.comment.bean.CommentGrabOrderRsp;
import com.lantedor.littacoach.ui.comment.bean.CommentListResponse;
import com.lantedor.littacoach.ui.comment.bean.CommentWaitingOrderRsp;
import com.lantedor.littacoach.ui.comment.bean.HomeworkOrderPageResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Holds no fields, and each method builds fresh maps, so concurrent calls share nothing but the
 * ApiFactory instance and the stored coach id.
 */
public class CommentApi {

    /**
     * Reports to HomeworkApi.unableComment that the coach cannot comment on the given order; only
     * the coach id and order id are sent, and the result arrives through the plain BaseResponse
     * callback.
     */
    public static Call cannotComment(String orderId, ApiCallback<BaseResponse> mCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.HomeworkApi", "unableComment", "v2");
        Map<String, Object> dataVo = new HashMap<>();
        // The top-level userId is sent as an empty string; the coach is identified inside
        // requestData instead.
        dataVo.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        // toString() is called directly on the stored preference value, so it must be non-null, or
        // this line throws NullPointerException before any request is posted.
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("orderId", orderId);
        dataVo.put("requestData", requestData);
        // post receives the whole dataVo, and its Call is returned unchanged so the caller can
        // keep a handle on the request.
        return ApiFactory.getInstance().post(rpcApiInfo, dataVo, mCallback);
    }

    /**
     * Sends one action's score for an order to markScore. The score stays the String it was passed
     * as, so actionScoreVal "4" is sent as "score":"4", not as a number.
     */
    public static Call commentActionScore(String orderId, String actionIdent, String actionScoreVal, ApiCallback<BaseResponse> mCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.HomeworkApi", "markScore", "v2");
        Map<String, Object> dataVo = new HashMap<>();
        dataVo.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("orderId", orderId);
        requestData.put("score", actionScoreVal);
        requestData.put("actionIdent", actionIdent);
        requestData.put("score", actionScoreVal);
        dataVo.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, dataVo, mCallback);
    }

    /**
     * Fetches one page of the coach's already-commented orders from ActionCommentApi within a time
     * range. startTime and endTime are passed through unparsed, so their format is whatever the
     * caller supplies.
     */
    public static Call getAlreadyCommentActionList(int page, String startTime,String endTime,ApiCallback<CommentListResponse> mCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ActionCommentApi", "getAlreadyCommentOrderList", "v2");
        Map<String, Object> dataVo = new HashMap<>();
        dataVo.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("startTime", startTime);
        requestData.put("endTime", endTime);
        dataVo.put("requestData", requestData);
        // Paging sits beside requestData, not inside it. Page 3 produces
        // "page":{"currentPage":"3","pageSize":"20"}, with both values as strings and the page
        // size fixed at 20.
        Map<String, String> page_params = new HashMap<>();
        page_params.put("currentPage", page + "");
        page_params.put("pageSize", "20");
        dataVo.put("page", page_params);
        return ApiFactory.getInstance().post(rpcApiInfo, dataVo, mCallback);
    }

    /**
     * Uses the same paging as getAlreadyCommentActionList but targets HomeworkApi, sends no time
     * range, and parses a HomeworkOrderPageResponse.
     */
    public static Call getAlreadyCommentList(int page, ApiCallback<HomeworkOrderPageResponse> mCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.HomeworkApi", "getAlreadyCommentList", "v2");
        Map<String, Object> dataVo = new HashMap<>();
        dataVo.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        dataVo.put("requestData", requestData);
        Map<String, String> page_params = new HashMap<>();
        page_params.put("currentPage", page + "");
        page_params.put("pageSize", "20");
        dataVo.put("page", page_params);
        return ApiFactory.getInstance().post(rpcApiInfo, dataVo, mCallback);
    }

    /**
     * Sends the coach id and order id to getCommentOrder and parses the reply as
     * CommentActionListRsp.
     */
    public static Call getCommentActionList1(String orderId, ApiCallback<CommentActionListRsp> mCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.HomeworkApi", "getCommentOrder", "v2");
        Map<String, Object> dataVo = new HashMap<>();
        dataVo.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("orderId", orderId);
        dataVo.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, dataVo, mCallback);
    }

    /**
     * The payload and response type are identical to getCommentActionList1; only the remote method
     * differs, here pickActionV2.
     */
    public static Call getCommentActionList2(String orderId, ApiCallback<CommentActionListRsp> mCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.HomeworkApi", "pickActionV2", "v2");
        Map<String, Object> dataVo = new HashMap<>();
        dataVo.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("orderId", orderId);
        dataVo.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, dataVo, mCallback);
    }

    /**
     * Fetches action video info from SportDataApi. Unlike most methods here, it sends no coach id;
     * the uid argument goes in as requestData.userId, while the top-level userId stays empty.
     */
    public static Call getCommentData(String roomId, String actionId, String uid, ApiCallback<CommentDetailResponse> mCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SportDataApi", "getActionVideoInfo", "v2");
        Map<String, Object> dataVo = new HashMap<>();
        dataVo.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("roomId", roomId);
        requestData.put("actionId", actionId);
        requestData.put("userId", uid);
        dataVo.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, dataVo, mCallback);
    }

    /**
     * Posts the coach id and order id to getCommentOrderDetails and parses the reply as
     * CommentActionListRsp.
     */
    public static Call getCommentDetail(String orderId, ApiCallback<CommentActionListRsp> mCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.HomeworkApi", "getCommentOrderDetails", "v2");
        Map<String, Object> dataVo = new HashMap<>();
        dataVo.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("orderId", orderId);
        dataVo.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, dataVo, mCallback);
    }

    /**
     * The payload matches getCommentDetail exactly; only the remote method,
     * getCommentOrderDetailsV2, differs.
     */
    public static Call getCommentDetail2(String orderId, ApiCallback<CommentActionListRsp> mCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.HomeworkApi", "getCommentOrderDetailsV2", "v2");
        Map<String, Object> dataVo = new HashMap<>();
        dataVo.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("orderId", orderId);
        dataVo.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, dataVo, mCallback);
    }

    /**
     * Takes no arguments besides the callback; only the coach id is sent, and the reply is parsed
     * as CommentWaitingOrderRsp.
     */
    public static Call getCommentOrderIndexRes(ApiCallback<CommentWaitingOrderRsp> mCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.HomeworkApi", "getCommentOrderIndexRes", "v2");
        Map<String, Object> dataVo = new HashMap<>();
        dataVo.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        dataVo.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, dataVo, mCallback);
    }

    /**
     * The order id is put before the coach id here. This has no effect, because a HashMap keeps no
     * insertion order.
     */
    public static Call getCountDownTime(String orderId, ApiCallback<CountDownRsp> mCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.HomeworkApi", "getCountDown", "v2");
        Map<String, Object> dataVo = new HashMap<>();
        dataVo.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("orderId", orderId);
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        dataVo.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, dataVo, mCallback);
    }

    /**
     * The code argument is sent under the key classType. For example, a code of "A" posts
     * requestData {coachId, classType:"A"}.
     */
    public static Call getGlobalCommentList(String code, ApiCallback<CommentCodeListResponse> mCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.HomeworkApi", "getGlobalCommentList", "v2");
        Map<String, Object> dataVo = new HashMap<>();
        dataVo.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("classType", code);
        dataVo.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, dataVo, mCallback);
    }

    /**
     * Takes no order id; the request carries only the coach id, and the reply is parsed as
     * CommentGrabOrderRsp.
     */
    public static Call grabOrder(ApiCallback<CommentGrabOrderRsp> mCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.HomeworkApi", "grabOrder", "v2");
        Map<String, Object> dataVo = new HashMap<>();
        dataVo.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        dataVo.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, dataVo, mCallback);
    }

    /**
     * Every call sends markType and actionIdent alongside the coach id and order id. Only one of
     * unableReason and problemPoints is added, chosen by markType below.
     */
    public static Call markProblem(String orderId, String actionIdent, String markType, String unableReason, List<String> problemPoints, ApiCallback<BaseResponse> mCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.HomeworkApi", "markProblem", "v2");
        Map<String, Object> dataVo = new HashMap<>();
        dataVo.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("orderId", orderId);
        requestData.put("markType", markType);
        requestData.put("actionIdent", actionIdent);
        // TextUtils.equals is null-safe, so a null markType matches neither branch. With "1", only
        // unableReason is added and problemPoints is ignored; with "2", only problemPoints is
        // added. Any other value sends neither, leaving just the coach, order, markType and
        // actionIdent.
        if (TextUtils.equals(markType, "1")) {
            requestData.put("unableReason", unableReason);
        } else if (TextUtils.equals(markType, "2")) {
            // The list is put into the map as given, with no null or empty check.
            requestData.put("problemPoints", problemPoints);
        }
        dataVo.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, dataVo, mCallback);
    }

    /**
     * Edits a single comment through ActionCommentApi. Here markType is an int rather than
     * markProblem's String, the text goes under coachComments, and no coach id is read from
     * preferences. The userId argument is placed in requestData, not at the top level.
     */
    public static Call modifyComment(String roomId, String actionId, String phaseId, int markType, String comments, String userId, ApiCallback<BaseResponse> mCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ActionCommentApi", "modifySingleComment", "v2");
        Map<String, Object> dataVo = new HashMap<>();
        dataVo.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("roomId", roomId);
        requestData.put("actionId", actionId);
        requestData.put("phaseId", phaseId);
        requestData.put("markType", markType);
        requestData.put("coachComments", comments);
        requestData.put("userId", userId);
        dataVo.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, dataVo, mCallback);
    }

    /**
     * Submits an order's comment to submitComment, with the picked actions under
     * pickActionModelList and the code under commentCode.
     */
    public static Call submitActionComment(String orderId, String code, String text, List<ActionBaseBean> pickList, ApiCallback<BaseResponse> mCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.HomeworkApi", "submitComment", "v2");
        Map<String, Object> dataVo = new HashMap<>();
        dataVo.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("orderId", orderId);
        requestData.put("commentCode", code);
        requestData.put("pickActionModelList", pickList);
        // TextUtils.isEmpty is true for both null and "", so blank comment text leaves out the
        // commentContent key entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(text)) {
            requestData.put("commentContent", text);
        }
        dataVo.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, dataVo, mCallback);
    }

    /**
     * This variant targets submitCommentV2. It accepts no free text, and it sends the picked
     * actions under subPickActionModelList instead of pickActionModelList.
     */
    public static Call submitActionComment2(String orderId, String code, List<ActionBaseBean> pickList, ApiCallback<BaseResponse> mCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.HomeworkApi", "submitCommentV2", "v2");
        Map<String, Object> dataVo = new HashMap<>();
        dataVo.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("orderId", orderId);
        requestData.put("commentCode", code);
        requestData.put("subPickActionModelList", pickList);
        dataVo.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, dataVo, mCallback);
    }
}
