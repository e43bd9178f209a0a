/*
 * Builds and posts the requests for a coach's action-comment workflow: AI analysis of pose
 * keypoint frames, fetching waiting orders, taking orders, and submitting comments. Each static
 * method fills a requestData map and nests it beside a userId entry in a root map. It then hands
 * that map, an RpcApiInfo naming the remote service and method, and a typed callback to the
 * ApiFactory singleton, and returns the resulting OkHttp Call. Every method except commentByAi
 * reads the coach id from SpUtils under AppConstants.SP_KEY_COACHID, so a coach id should be
 * stored before those calls. The class itself holds no state.
 */
package com.lantedor.littacoach.api;

import com.common.business.ui.SpUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.model.response.AiCommentResponse;
import com.lantedor.littacoach.tensorflow.data.AiAnalysisRsp;
import com.lantedor.littacoach.tensorflow.data.KeyPointsModel;
import com.lantedor.littacoach.ui.comment.bean.CommentGrabOrderRsp;
import com.lantedor.littacoach.ui.comment.bean.CommentSubmitOrderRsp;
import com.lantedor.littacoach.ui.comment.bean.CommentWaitingOrderRsp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Only static methods, no fields, so calls are independent of each other and need no instance.
 */
public class CommentApi {

    /**
     * AI动作点评
     */
    public static Call commentByAi(List<KeyPointsModel> list, ApiCallback<AiCommentResponse> callback) {
        // Posts to the commentByAi method of ActionCommentApi and sends only the frames, with no
        // coach, action or order id, unlike commentByAi2.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ActionCommentApi", "commentByAi", "v2");
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("userId", "");

        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("frames", list);
        rootMap.put("requestData", requestMap);

        return ApiFactory.getInstance().post(rpcApiInfo, rootMap, callback);
    }


    /**
     * AI动作分析 v2
     */
    public static Call commentByAi2(String actionId, String orderId, List<KeyPointsModel> list, ApiCallback<AiAnalysisRsp> callback) {
        // Targets a separate service (ActionCommentAIApi, method analysis) and ties the frames to
        // a coach, action and order, so its AiAnalysisRsp can later feed submitCommentByAI2.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ActionCommentAIApi", "analysis", "v2");
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("userId", "");

        Map<String, Object> requestMap = new HashMap<>();
        // toString() is called on the stored object directly, so if getObject yields null this
        // throws NullPointerException before any request is posted. The same holds in every method
        // below that reads the coach id.
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestMap.put("actionId", actionId);
        requestMap.put("orderId", orderId);
        requestMap.put("frames", list);
        rootMap.put("requestData", requestMap);

        return ApiFactory.getInstance().post(rpcApiInfo, rootMap, callback);
    }


    /**
     * 获取待点评工单
     */
    public static Call getCommentIndex(ApiCallback<CommentWaitingOrderRsp> callback) {
        // getCommentIndex, grabOrder and grabOrderByAI send identical bodies holding only coachId.
        // They differ solely in the remote method named in RpcApiInfo and in the response type.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ActionCommentApi", "getCommentIndex", "v2");
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("userId", "");
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        rootMap.put("requestData", requestMap);
        return ApiFactory.getInstance().post(rpcApiInfo, rootMap, callback);
    }

    /**
     * 领单
     */
    public static Call grabOrder(ApiCallback<CommentGrabOrderRsp> callback) {
        // Returns a CommentGrabOrderRsp, the same type as grabOrderByAI, so callers can handle
        // both paths with one callback type.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ActionCommentApi", "grabOrder", "v2");
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("userId", "");
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        rootMap.put("requestData", requestMap);
        return ApiFactory.getInstance().post(rpcApiInfo, rootMap, callback);
    }

    /**
     * AI领单
     */
    public static Call grabOrderByAI(ApiCallback<CommentGrabOrderRsp> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ActionCommentApi", "grabOrderByAI", "v2");
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("userId", "");
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        rootMap.put("requestData", requestMap);
        return ApiFactory.getInstance().post(rpcApiInfo, rootMap, callback);
    }

    /**
     * 提交动作点评
     */
    public static Call submitComment(String orderId, String actionIdent, String orderItemId, String actionId, String actSeqId, String markType, List<String> problemPoints, String unableReason, List<String> urlList, ApiCallback<CommentSubmitOrderRsp> callback) {
        // Builds the manual comment submission to ActionCommentApi submitComment, mixing required
        // ids with optional lists.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ActionCommentApi", "submitComment", "v2");
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("userId", "");
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestMap.put("orderId", orderId);
        requestMap.put("actionIdent", actionIdent);
        // The caller's orderItemId is sent under the key phaseId, and the other three submit
        // methods use the same mapping.
        requestMap.put("phaseId", orderItemId);
        requestMap.put("actionId", actionId);
        requestMap.put("actSeqId", actSeqId);
        requestMap.put("markType", markType);
        // Lists are added only when non-null and non-empty. For example, an empty problemPoints
        // list leaves the key absent from requestData rather than sending [].
        if (problemPoints != null && problemPoints.size() > 0) {
            requestMap.put("problemPoints", problemPoints);
        }
        // unableReason is put unconditionally, so a null argument is stored as a null map value
        // rather than skipped.
        requestMap.put("unableReason", unableReason);
        // Same rule as problemPoints: with urlList null or of size 0, no urls key is sent.
        if (urlList != null && urlList.size() > 0) {
            requestMap.put("urls", urlList);
        }
        rootMap.put("requestData", requestMap);
        return ApiFactory.getInstance().post(rpcApiInfo, rootMap, callback);
    }

    /**
     * 提交AI动作点评
     */
    public static Call submitCommentByAI(String orderId, String actionIdent, String orderItemId, String actionId, String actSeqId, String markType, String unableReason, ApiCallback<CommentSubmitOrderRsp> callback) {
        // Carries the same scalar fields as submitComment but no problem points or urls, and
        // targets the submitCommentByAI method.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ActionCommentApi", "submitCommentByAI", "v2");
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("userId", "");
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestMap.put("orderId", orderId);
        requestMap.put("actionIdent", actionIdent);
        requestMap.put("phaseId", orderItemId);
        requestMap.put("actionId", actionId);
        requestMap.put("actSeqId", actSeqId);
        requestMap.put("markType", markType);
        requestMap.put("unableReason", unableReason);
        rootMap.put("requestData", requestMap);
        return ApiFactory.getInstance().post(rpcApiInfo, rootMap, callback);
    }

    /**
     * 提交AI分析后的动作点评
     */
    public static Call submitCommentByAI2(String orderId, String actionIdent, String orderItemId, String actionId, String actSeqId, String markType
            , String unableReason, List<String> urlList, List<String> problemPoints, ApiCallback<CommentSubmitOrderRsp> callback) {
        // Goes to ActionCommentAIApi submitCommentByAIAnalysis, the same service as commentByAi2.
        // Its parameter order puts urlList before problemPoints, the reverse of submitComment, so
        // callers must match positions carefully.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ActionCommentAIApi", "submitCommentByAIAnalysis", "v2");
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("userId", "");
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestMap.put("orderId", orderId);
        requestMap.put("actionIdent", actionIdent);
        requestMap.put("phaseId", orderItemId);
        requestMap.put("actionId", actionId);
        requestMap.put("actSeqId", actSeqId);
        requestMap.put("markType", markType);
        // Unlike submitComment, both lists are put unconditionally, so null or empty lists reach
        // requestData as given.
        requestMap.put("urls", urlList);
        requestMap.put("problemPoints", problemPoints);
        requestMap.put("unableReason", unableReason);
        rootMap.put("requestData", requestMap);
        return ApiFactory.getInstance().post(rpcApiInfo, rootMap, callback);
    }
}
