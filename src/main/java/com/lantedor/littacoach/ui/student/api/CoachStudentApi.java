/*
 * Builds and posts remote calls for the coach's student, class and course screens. Each static
 * method creates an RpcApiInfo naming a remote service, a method and version "v2". It puts its
 * arguments, plus the coach id read from shared preferences, into a requestData map. That map sits
 * inside an outer param map whose userId is always the empty string. The method then hands
 * everything to ApiFactory's singleton post with the caller's typed ApiCallback. Callers get back
 * the okhttp Call, which they can cancel; results arrive only through the callback.
 */
package com.lantedor.littacoach.ui.student.api;

import com.common.business.ui.SpUtils;
import com.renmera.coachsdk.bean.ClassListResponse;
import com.renmera.coachsdk.bean.StudentCaseResponse;
import com.renmera.coachsdk.bean.CoursePlanResponse;
import com.renmera.coachsdk.bean.CourseDetailResponse;
import com.renmera.coachsdk.bean.MemberListResponse;
import com.renmera.coachsdk.bean.RightsResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.ApiFactory;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.api.RpcApiInfo;
import com.lantedor.littacoach.constant.AppConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CoachStudentApi {
    /**
     * 班级列表接口
     * @param appointmentId
     * @param userId
     * @param callback
     * @return
     */
    public static Call listUserClassInfo(String appointmentId,String userId, ApiCallback<ClassListResponse> callback){
        // Class list for one appointment: the student's userId goes inside requestData, while the
        // outer userId stays empty as in every method here.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.CoachApi", "listUserClassInfo", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, String> requestData = new HashMap<>();
        // toString() is called on whatever SpUtils returns for the coach id key, so a coach id
        // must already be saved before any method of this class runs.
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("appointmentId", appointmentId);
        requestData.put("userId", userId);
        param.put("requestData", requestData);
        // post returns the Call straight away; the parsed ClassListResponse reaches the caller
        // only through callback.
        return ApiFactory.getInstance().post(rpcApiInfo,param,callback);
    }

    /**
     * 课程列表接口
     * @param appointmentId
     * @param callback
     * @return
     */
    public static Call  getCoursePlanList(String appointmentId, ApiCallback<CoursePlanResponse> callback){
        // Course plan list for an appointment, addressed to PtrainerFrontApi rather than CoachApi,
        // with only coachId and appointmentId in requestData.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.PtrainerFrontApi", "getCoursePlanList", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("appointmentId", appointmentId);
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo,param,callback);
    }

    /**
     * 课程详情接口
     * @param courseId
     * @param appointmentId
     * @param callback
     * @return
     */
    public static Call  getCoursePlanDetail( String courseId, String appointmentId, ApiCallback<CourseDetailResponse> callback){
        // Detail of one course: courseId and appointmentId are both sent alongside coachId, and
        // the reply is parsed as CourseDetailResponse.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.PtrainerFrontApi", "getCoursePlanDetail", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("courseId", courseId);
        requestData.put("appointmentId", appointmentId);
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo,param,callback);
    }
    /**
     * 获取学员列表
     * @param classType
     * @param searchKeyword
     * @param currentPage
     * @param pageSize
     * @param callback
     * @return
     */
    public static Call   queryUserByCoach( String classType, String searchKeyword, String currentPage, String pageSize, ApiCallback<MemberListResponse> callback){
        // Paged student query: paging values travel as strings in a separate page map beside
        // requestData. For example, currentPage "1" and pageSize "20" give {userId:"",
        // requestData:{coachId, classType, seachKeyword}, page:{currentPage:"1", pageSize:"20"}}.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.CoachApi", "queryUserByCoach", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("classType", classType);
        // The keyword is sent under the key seachKeyword exactly as written, so this string must
        // match the field the server reads.
        requestData.put("seachKeyword", searchKeyword);
        param.put("requestData", requestData);
        Map<String, String> pageMap = new HashMap<>();
        pageMap.put("currentPage", currentPage);
        pageMap.put("pageSize", pageSize);
        param.put("page", pageMap);
        return ApiFactory.getInstance().post(rpcApiInfo,param,callback);
    }

    /**
     * 修改学员备注
     * @param userId
     * @param remarkName
     * @param callback
     * @return
     */
    public static Call modifyTraineeInfo(String userId,String remarkName ,  ApiCallback<RightsResponse> callback){
        // Sets a student's remark name; this is the only method aimed at CoachFrontApi in the user
        // service, and its reply is typed RightsResponse.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.user.api.front.CoachFrontApi", "modifyTraineeInfo", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("userId", userId);
        requestData.put("remarkName", remarkName);
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo,param,callback);
    }
    /**
     * 课程打分
     * @param courseId
     * @param appointmentId
     * @param callback
     * @return
     */
    public static Call  doRankCourse(String courseId, String appointmentId, ApiCallback<ApiResponse> callback){
        // Course rating call: only coachId, courseId and appointmentId are sent, no score value,
        // and the outcome comes back as a plain ApiResponse.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.CoachApi", "doRankCourse", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("courseId", courseId);
        requestData.put("appointmentId", appointmentId);
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo,param,callback);
    }

    /**
     * 班级评价
     * @param classId
     * @param beginTime
     * @param endTime
     * @param callback
     * @return
     */
    public static Call  doRankClass(String classId, String beginTime, String endTime, ApiCallback<ApiResponse> callback){
        // Class evaluation over a time range; beginTime and endTime are forwarded as the caller's
        // strings with no format check here.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.CoachApi", "doRankClass", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("classId", classId);
        requestData.put("beginTime", beginTime);
        requestData.put("endTime", endTime);
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo,param,callback);
    }

    /**
     * 私教确认上课
     * @param classId
     * @param callback
     * @return
     */
    public static Call  confirmClass( String classId, ApiCallback<ApiResponse> callback){
        // Confirms a class for the coach; type is always sent as the string "1" and callers cannot
        // change it.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.CoachApi", "confirmClass", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("classId", classId);
        requestData.put("type", "1");
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo,param,callback);
    }

    /**
     * 查询学员用户基础信息
     * @param userId
     * @param callback
     * @return
     */
    public static Call getUserInfo(String userId, ApiCallback<RightsResponse> callback){
        // Student basic info: same envelope as getCoachStudentCase, differing only in the remote
        // method and the response type.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.CoachApi", "getUserInfo", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("userId", userId);
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo,param,callback);
    }

    /**
     * 获取用户案例
     * @param userId
     * @param callback
     * @return
     */
    public static Call getCoachStudentCase(String userId, ApiCallback<StudentCaseResponse> callback){
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.CoachApi", "getCoachStudentCase", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("userId", userId);
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo,param,callback);
    }
    /**
     * 提交用户案例
     * @param userId
     * @param callback
     * @return
     */
    public static Call doCoachStudentCase(String coachStudentId, String userId, String beforeWeight, String beforeFatRate,
                                          List<HashMap<String, Object>> beforeMediaModelList, String beforeDate, String beforeContent,
                                          String afterWeight, String afterFatRate, List<HashMap<String, Object>> afterMediaModelList,
                                          String afterDate, String afterContent, ApiCallback<RightsResponse> callback){
        // Submits a student's before/after case: weights, fat rates, dates and texts are strings,
        // and the media arrive as lists of maps.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.CoachApi", "doCoachStudentCase", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        // requestData is Map<String, Object> here, unlike the String-only maps elsewhere, because
        // the two media lists are nested in it as list objects.
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("coachStudentId", coachStudentId);
        requestData.put("userId", userId);
        requestData.put("beforeWeight", beforeWeight);
        requestData.put("beforeFatRate", beforeFatRate);
        requestData.put("beforeMediaModelList", beforeMediaModelList);
        requestData.put("beforeDate", beforeDate);
        requestData.put("beforeContent", beforeContent);
        requestData.put("afterWeight", afterWeight);
        requestData.put("afterFatRate", afterFatRate);
        requestData.put("afterMediaModelList", afterMediaModelList);
        requestData.put("afterDate", afterDate);
        requestData.put("afterContent", afterContent);
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo,param,callback);
    }
}
