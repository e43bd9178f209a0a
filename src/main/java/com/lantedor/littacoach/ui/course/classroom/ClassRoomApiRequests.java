/*
 * Builds and sends classroom requests, each keyed by a roomId. Every static method puts its
 * arguments into a requestData map, nests that map in a top-level map that also holds a userId
 * key, names the remote service, method and version "v2" in an RpcApiInfo, and posts it through
 * the ApiFactory singleton. The result arrives asynchronously through the ApiCallback, which each
 * method types to its response bean, and the method returns the okhttp Call that post gives back.
 * The class keeps no state, and its calls need no set order.
 */
package com.lantedor.littacoach.ui.course.classroom;

import com.lantedor.littacoach.api.RpcApiInfo;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.course.bean.ClassPlan;
import com.lantedor.littacoach.ui.course.bean.RightsRsp;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 课堂助手接口
 */
public class ClassRoomApiRequests {
    /**
     * 获取上课记录
     */
    public static Call getClassRoomRecord(String roomId, String type, ApiCallback<ClassPlan> callback) {
        // Record lookups and the action calls go to ClassRoomSpotApi, and only toggle uses
        // ClassRoomCoachApi, so moving a call to another service means changing this first
        // argument.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomSpotApi", "getClassRoomRecord", "v2");
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("roomId", roomId);
        requestData.put("type", type);
        // The arguments sit nested under requestData rather than beside userId, and every method
        // in this class sends this same two-level shape.
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 切换课堂
     */
    public static Call toggle(String roomId, String courseIdent, String classCourseType, ApiCallback<BaseResponse> callback) {
        // Switching sends three identifying fields, the room plus the course ident and class
        // course type to switch to.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "toggle", "v2");
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("roomId", roomId);
        requestData.put("courseIdent", courseIdent);
        requestData.put("classCourseType", classCourseType);
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 添加课堂中的动作
     */
    public static Call addAction(String roomId, List<String> actionIdList, ApiCallback<BaseResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomSpotApi", "addAction", "v2");
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("roomId", roomId);
        // The whole list goes in as one value, so several actions are added to the room in a
        // single request.
        requestData.put("actionIdList", actionIdList);
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 删除课堂中的动作
     */
    public static Call delAction(String roomId, String ident, ApiCallback<BaseResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomSpotApi", "delAction", "v2");
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("roomId", roomId);
        // A single ident picks the one action to remove, whereas addAction takes a list.
        requestData.put("ident", ident);
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }
    /**
     * 课堂完成
     * */
    public static Call completeCode(String roomId, ApiCallback<RightsRsp> callback){
        // Only roomId is sent, and the reply is parsed as RightsRsp rather than BaseResponse.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomSpotApi", "completeCode", "v2");
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("roomId", roomId);
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }
    /**
     * 记录课堂中的动作
     */
    public static Call recordAction(String roomId, String ident, List<ClassPlan.ActionGroup> cardData, ApiCallback<BaseResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomSpotApi", "recordAction", "v2");
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("roomId", roomId);
        requestData.put("ident", ident);
        // The cardData argument is sent under the key recordModelList, so the wire name differs
        // from the parameter name.
        requestData.put("recordModelList", cardData);
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }
}
