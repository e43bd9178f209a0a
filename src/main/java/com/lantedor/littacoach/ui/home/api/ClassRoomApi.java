/*
 * Builds and sends classroom requests for the signed-in coach: sign-in QR code status and codes,
 * sign completion, class duration, and class photos. Every method follows the same shape. It names
 * a remote service, a method and the "v2" version in an RpcApiInfo. It wraps its own fields in a
 * "requestData" map inside an outer map whose "userId" is an empty string. It then posts that map
 * through the ApiFactory singleton. Most methods add the coach id saved in SpUtils under
 * SP_KEY_COACHID, so that id must be stored before they are called. Each method returns the okhttp
 * Call, which the caller can cancel, while the typed ApiCallback receives the parsed reply.
 */
package com.lantedor.littacoach.ui.home.api;

import com.common.business.ui.SpUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.api.RpcApiInfo;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.home.bean.QrCodeStatusRsp;
import com.lantedor.littacoach.ui.home.bean.StoreGuidePhotoRsp;
import com.lantedor.littacoach.ui.home.bean.StoreGuideQrCodeResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ClassRoomApi {

    /**
     * Asks for the spot info of one room, and the reply is handed to the callback as a
     * QrCodeStatusRsp.
     */
    public static Call getQrCodeStatus(String roomId, ApiCallback<QrCodeStatusRsp> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomSpotApi", "getSpotInfo", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        Map<String, Object> param = new HashMap<>();
        // toString is called on whatever SpUtils returns, so a missing coach id throws a
        // NullPointerException here, before any request is built or sent.
        param.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        param.put("roomId", roomId);
        params.put("requestData", param);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * Requests a sign code for a room; the extra fields sent depend on the type argument.
     */
    public static Call getQrCodeByType(int type, String roomId, double latitude, double longitude,
            ApiCallback<StoreGuideQrCodeResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomSpotApi", "getSpotSignCode", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        Map<String, Object> param = new HashMap<>();
        param.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        // The type travels as a string, so 1 is sent as "1".
        param.put("type", type + "");
        param.put("roomId", roomId);
        // Coordinates are sent only for type 1, as strings such as "31.23". For any other type,
        // the latitude and longitude arguments are ignored and the keys are left out of the map.
        if (type == 1) {
            param.put("latitude", latitude + "");
            param.put("longitude", longitude + "");
        }
        params.put("requestData", param);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * Reports that signing for a room has finished, together with the elapsed time the caller
     * measured.
     */
    public static Call signComplete(String roomId, long duringTime, ApiCallback<BaseResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomSpotApi", "signComplete", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        Map<String, Object> param = new HashMap<>();
        param.put("roomId", roomId);
        // duringTime goes into the map as a long, not a string, unlike sportDuration in
        // uploadClassPhoto, which is converted with String.valueOf.
        param.put("duringTime", duringTime);
        param.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        params.put("requestData", param);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call uploadSportTime(String roomId, int classDuration,
            ApiCallback<BaseResponse> callback) {
        // Uses a different remote service from the rest of this class, but the same envelope and
        // coach id.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.UserAiApi", "recordDuration", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        Map<String, Object> param = new HashMap<>();
        param.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        param.put("roomId", roomId);
        // classDuration stays a number in the map rather than being turned into text.
        param.put("classDuration", classDuration);
        params.put("requestData", param);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call uploadClassPhoto(String roomId, String userId, long sportDuration,
            String sportRecordId, String classEventId,
            String completeClassPicUrl, List<String> sportPicUrl,
            ApiCallback<BaseResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.CoachCompleteClassApi",
                "saveCompleteClassPhotos", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        Map<String, Object> param = new HashMap<>();
        param.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        param.put("roomId", roomId);
        // The member's id goes inside requestData under "userId", while the outer "userId" stays
        // empty.
        param.put("userId", userId);
        // String.valueOf sends the duration as text, so 3600 becomes "3600".
        param.put("sportDuration", String.valueOf(sportDuration));
        param.put("sportRecordId", sportRecordId);
        param.put("classEventId", classEventId);
        param.put("completeClassPicUrl", completeClassPicUrl);
        // The list object is put into the map as it is, so its contents at the time of posting are
        // what gets sent.
        param.put("sportPicUrl", sportPicUrl);
        params.put("requestData", param);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call getClassPhoto(String roomId, String cropUserId,
            ApiCallback<StoreGuidePhotoRsp> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.CoachCompleteClassApi",
                "getCompleteClassPhotos", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        Map<String, Object> param = new HashMap<>();
        param.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        param.put("roomId", roomId);
        // cropUserId is sent under the key "userId", which is the same key that uploadClassPhoto
        // uses for the member's id.
        param.put("userId", cropUserId);
        params.put("requestData", param);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

}
