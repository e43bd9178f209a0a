/*
 * Sends the coach's after-class feedback for one member in one room, and reads it back. The
 * feedback is a comment with highlighted event records and a voice note, plus a body test score
 * sheet, and the reads include a preview of the fitness report. Each method builds an RpcApiInfo
 * with a service, a method and "v2". It nests its fields in a "requestData" map under an outer map
 * whose "userId" is empty, then posts through the ApiFactory singleton and returns the okhttp
 * Call. Only saveBodyTestScore adds the coach id stored in SpUtils. The other requests identify
 * the record by roomId and userId alone.
 */
package com.lantedor.littacoach.ui.home.api;

import com.common.business.ui.SpUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.api.RpcApiInfo;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.response.FitnessReportResponse;
import com.lantedor.littacoach.model.response.PreviewCommentRsp;
import com.lantedor.littacoach.ui.course.bean.ClassReviewRsp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FitnessCommentApi {

    /**
     * Saves a comment; the highlight id list and the voice fields are forwarded exactly as given,
     * and voiceDuration is already a string chosen by the caller.
     */
    public static Call saveCommentInfo(String roomId, String userId, List<Long> highlightEventRecordIds,
            String voiceUrl, String voiceDuration,
            ApiCallback<BaseResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.AdviseApi", "saveCommentInfo", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        Map<String, Object> param = new HashMap<>();
        param.put("roomId", roomId);
        param.put("userId", userId);
        param.put("highlightEventRecordIds", highlightEventRecordIds);
        param.put("voiceUrl", voiceUrl);
        param.put("voiceDuration", voiceDuration);
        params.put("requestData", param);

        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * Reads the comment for one member in one room, with the reply parsed into ClassReviewRsp.
     */
    public static Call getCommentInfo(String roomId, String userId,
            ApiCallback<ClassReviewRsp> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.AdviseApi", "getCommentInfo", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        Map<String, Object> param = new HashMap<>();
        param.put("roomId", roomId);
        param.put("userId", userId);
        params.put("requestData", param);

        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * Saves one score sheet. Each score is forwarded unchanged as a string, so any formatting or
     * range checks belong to the caller.
     */
    public static Call saveBodyTestScore(String roomId, String userId,
            String rpeScore, String flexibleUpperlimb, String flexibleLowerlimb, String flexibleThoracic, String stableUpperlimb, String stableLowerlimb,
            String stableTrunk, String powerUpperlimb, String powerLowerlimb, String heartLung, String coordinate,
            ApiCallback<BaseResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.FitnessReportApi", "saveUserFitnessReportV2",
                "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        Map<String, Object> param = new HashMap<>();
        param.put("roomId", roomId);
        // As in ClassRoomApi, toString on the stored coach id throws if none has been saved.
        param.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        param.put("userId", userId);
        // source is fixed at "1" for every save made through this method.
        param.put("source", "1");
        param.put("rpeScore", rpeScore);
        param.put("flexibleUpperlimb", flexibleUpperlimb);
        param.put("flexibleLowerlimb", flexibleLowerlimb);
        param.put("flexibleThoracic", flexibleThoracic);
        param.put("stableUpperlimb", stableUpperlimb);
        param.put("stableLowerlimb", stableLowerlimb);
        param.put("stableTrunk", stableTrunk);
        param.put("powerUpperlimb", powerUpperlimb);
        param.put("powerLowerlimb", powerLowerlimb);
        param.put("heartLung", heartLung);
        param.put("coordinate", coordinate);
        params.put("requestData", param);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call getBodyTestScore(String roomId, String userId,
            ApiCallback<FitnessReportResponse> callback) {
        // Looks up the report by member and room only; no coach id is sent, so the result does not
        // depend on which coach is signed in.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.FitnessReportApi",
                "getFitnessReportByUserAndRoomV2", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("roomId", roomId);
        params.put("requestData", param);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call getPreviewCommentInfo(String roomId, String userId,
            ApiCallback<PreviewCommentRsp> callback) {
        // Asks for the coach-facing preview of the fitness report, keyed the same way as
        // getBodyTestScore.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.FitnessReportApi", "previewFitnessReportForCoach", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("roomId", roomId);
        params.put("requestData", param);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

}
