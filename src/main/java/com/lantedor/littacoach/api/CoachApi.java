/*
 * Builds and posts the coach app's RPC requests. Each static method names a remote API class and
 * method through an RpcApiInfo with version "v2", fills a request map and hands it to the
 * ApiFactory singleton's post. post returns the okhttp Call, and the typed ApiCallback receives
 * the response. Every body has the same shape: a top-level "userId" set to an empty string, with
 * the real arguments nested in a "requestData" map. List endpoints add a "page" map beside
 * requestData. The methods share no fields, but several read the coach id stored in SpUtils
 * preferences at call time instead of taking it as an argument.
 */
package com.lantedor.littacoach.api;

import android.text.TextUtils;

import com.common.business.ui.SpUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.factory.ApiFactory;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.response.ActionDetailResponse;
import com.lantedor.littacoach.model.response.AppointmentListResponse;
import com.lantedor.littacoach.model.response.CoachConsumerDetailResponse;
import com.lantedor.littacoach.model.response.CourseActionListResponse;
import com.lantedor.littacoach.model.response.PhaseListResponse;
import com.lantedor.littacoach.model.response.SaveWeekPlanResponse;
import com.lantedor.littacoach.model.response.TrainPhaseResponse;
import com.lantedor.littacoach.model.response.TrainingOptionsResponse2;
import com.lantedor.littacoach.model.response.TrainingPlanResponse;
import com.lantedor.littacoach.model.response.UserArchiveResponse;
import com.lantedor.littacoach.ui.course.bean.CoursePurchaseRsp;
import com.lantedor.littacoach.ui.course.bean.RoomEnterRsp;
import com.lantedor.littacoach.ui.course.bean.ScheduleRsp;
import com.lantedor.littacoach.ui.course.bean.SpecialPlanRsp;
import com.lantedor.littacoach.ui.promotion.bean.SelectPlanCourseResponse;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Only static request builders live here, so callers use them without creating an instance, and
 * nothing carries over between calls.
 */
public class CoachApi {

    /**
     * 获取用户上课信息
     * @param userId
     * @param callback
     * @return
     */
    public static Call getCoachConsumerDetail(String userId, ApiCallback<CoachConsumerDetailResponse> callback){
        // The request path resolves to
        // lens/conduct/app/rpc/v2/com.lantedor.workwx.api.front.ConsumerUserApi/getCoachConsumerDetail,
        // because RpcApiInfo joins its prefix, version, class and method with slashes.
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.workwx.api.front.ConsumerUserApi", "getCoachConsumerDetail", "v2");
        Map<String,Object> params = new HashMap<>();
        // The top-level userId is the empty string in every method of this class; the user the
        // call is about travels inside requestData instead.
        params.put("userId", "");

        Map<String,Object> requestData = new HashMap<>();
        requestData.put("userId",userId);
        params.put("requestData",requestData);

        // The returned okhttp Call belongs to this single request, and the caller can cancel it;
        // the outcome is handed to callback typed as CoachConsumerDetailResponse.
        return ApiFactory.getInstance().post(apiInfo,params,callback);
    }

    /**
     * 获取用户档案基础信息
     * @param userId
     * @param callback
     * @return
     */
    public static Call getUserArchive(String userId, ApiCallback<UserArchiveResponse> callback){
        // Uses the same envelope as getCoachConsumerDetail, but addresses the getUserArchive
        // method of the ClassRoomCoachApi service.
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi","getUserArchive", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        Map<String,Object> requestData = new HashMap<>();
        requestData.put("userId", userId);
        params.put("requestData",requestData);

        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 列举所有品类跟品类下的动作接口及动作库下所有的品类接口
     * @param userId
     * @param callback
     * @return
     */
    public static Call listAllActionsForCourse(String userId,String courseId,String trainingModeType, String trainingMode,Object customTrainingModel, ApiCallback<PhaseListResponse> callback){
        // All five course filters are put into requestData together; a null argument is still
        // stored as a null-valued key, since HashMap accepts null values.
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.UserClassApi", "listAllActionsForCourse", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        Map<String,Object> requestData = new HashMap<>();
        requestData.put("userId",userId);
        requestData.put("courseId",courseId);
        requestData.put("trainingModeType",trainingModeType);
        requestData.put("trainingMode",trainingMode);
        // customTrainingModel is typed Object, so whatever structure the caller passes is placed
        // into requestData unchanged.
        requestData.put("customTrainingModel",customTrainingModel);
        params.put("requestData",requestData);

        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    //===com.lantedor.ptrainer.api.front.ClassRoomCoachApi======

    /**
     * 修改设置用户档案中的姓名
     * @param userId
     * @param name
     * @param callback
     * @return
     */
    public static Call setUserClassName(String userId,String name,ApiCallback<UserArchiveResponse> callback){
        // Posts to UserArchiveFrontApi.setUserClassName rather than to a ClassRoomCoachApi method.
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.user.api.front.UserArchiveFrontApi", "setUserClassName", "v2");

        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data=new HashMap<>();
        data.put("userId",userId);
        // The new name is sent under the key clsName, not name.
        data.put("clsName",name);
        params.put("requestData",data);

        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 切换上课模式
     * @param classRoomId
     * @param classCourseType
     * @param toggle
     * @param callback
     * @return
     */
    public static Call changeStoreClass(String classRoomId, int classCourseType, int toggle, ApiCallback<BaseResponse> callback){
        // The remote method is named toggle. Both int arguments are boxed into the map: toggle is
        // sent as courseIdent and classCourseType keeps its own key.
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "toggle", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        // classRoomId goes out under the key roomId, the same key the other room-based calls use.
        data.put("roomId", classRoomId);
        data.put("courseIdent", toggle);
        data.put("classCourseType", classCourseType);

        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 修改上课时间
     * @param classRoomId
     * @param userId
     * @param dateTime
     * @param callback
     * @return
     */
    public static Call modifyClassTime(String classRoomId, String userId, String dateTime, ApiCallback<BaseResponse> callback){
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "modify", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        // coachId is not a parameter here. It is read from SpUtils under
        // AppConstants.SP_KEY_COACHID using the application context and converted with toString,
        // so the request carries whatever coach id is stored at call time.
        data.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        data.put("roomId", classRoomId);
        data.put("userId", userId);
        // dateTime is passed through as the caller gives it; nothing here parses or checks its
        // format.
        data.put("startDateTime", dateTime);

        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 更换动作和问题
     * @param roomId
     * @param oldActionId
     * @param newActionId
     * @param problemId
     * @param feedbackId
     * @param callback
     * @return
     */
    public static Call changeCourseActionOrProblem(String roomId,String oldActionId,String newActionId,String problemId,String feedbackId, ApiCallback<BaseResponse> callback){
        // Posts to replaceUserAction. The action being replaced goes as originalActionId and its
        // substitute as actionId.
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "replaceUserAction", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("roomId", roomId);
        data.put("originalActionId", oldActionId);
        data.put("actionId", newActionId);
        data.put("problemId", problemId);
        // problemId and feedbackId are always put into the map, so a null for either is sent as a
        // null-valued entry.
        data.put("feedbackId", feedbackId);

        params.put("requestData", data);

        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 课前调整并预约
     * @param userId
     * @param source
     * @param roomId
     * @param callback
     * @return
     */
    public static Call adjustAndAppointV2(String userId,String source,String roomId,ApiCallback<UserArchiveResponse> callback) {
        // Posts to UserPlanApi.adjustAndAppointV2, a different service class from the
        // ClassRoomCoachApi calls around it.
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.UserPlanApi", "adjustAndAppointV2", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        // The source field is the literal "3" on every call; the source argument is sent as
        // operator on the next line.
        data.put("source", "3");
        data.put("operator",source);
        // The roomId argument is sent under the key courseId.
        data.put("courseId",roomId);
        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    //===com.lantedor.ptrainer.api.front.UserWeekPlanAndPeriodApi======

    /**
     * 查询用户周课时详情
     * @param userId
     * @param roomId
     * @param callback
     * @return
     */
    public static Call getUserWeekPlanAndPeriodDetail(String userId,String roomId,ApiCallback<TrainingPlanResponse> callback){
        // Reads the week plan and period detail for one user in one room; both ids go into
        // requestData and the reply is typed TrainingPlanResponse.
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.UserWeekPlanAndPeriodApi", "getUserWeekPlanAndPeriodDetail", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        data.put("roomId", roomId);
        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 更新用户周课时详情
     * @param userId
     * @param roomId
     * @param planDt
     * @param callback
     * @return
     */
    public static Call setUserWeekPlanAndPeriodDetail(String userId,String roomId,Object planDt,String doc,ApiCallback<SaveWeekPlanResponse> callback){
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.UserWeekPlanAndPeriodApi", "setUserWeekPlanAndPeriodDetail", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        data.put("roomId", roomId);
        // The body uses the same fixed source "3" as adjustAndAppointV2, and the doc argument
        // supplies the operator value.
        data.put("source", "3");
        // planDt is typed Object and is placed under settingDetails unchanged, so the caller
        // decides its structure.
        data.put("settingDetails", planDt);
        data.put("operator", doc);
        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取用户周课时特征详情
     * @param userId
     * @param roomId
     * @param callback
     * @return
     */
    public static Call getUserWeekPlanAndPeriodCharacteristic(String userId,String roomId,ApiCallback<TrainingPlanResponse> callback){
        // Mirrors getUserWeekPlanAndPeriodDetail, with the same body and TrainingPlanResponse
        // reply; only the remote method name differs.
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.UserWeekPlanAndPeriodApi", "getUserWeekPlanAndPeriodCharacteristic", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        data.put("roomId", roomId);
        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 更新用户周课时特征详情
     * @param userId
     * @param roomId
     * @param planDt
     * @param callback
     * @return
     */
    public static Call setUserWeekPlanAndPeriodCharacteristic(String userId,String roomId,Object planDt,String doc,ApiCallback<SaveWeekPlanResponse> callback){
        // Write counterpart of getUserWeekPlanAndPeriodCharacteristic. It builds the same body as
        // setUserWeekPlanAndPeriodDetail: fixed source "3", settingDetails from planDt and
        // operator from doc.
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.UserWeekPlanAndPeriodApi", "setUserWeekPlanAndPeriodCharacteristic", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        data.put("roomId", roomId);
        data.put("source", "3");
        data.put("settingDetails", planDt);
        data.put("operator", doc);
        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    //===com.lantedor.ptrainer.api.front.ClassRoomSopApi======

    /**
     * 获取上课期组和动作
     * @param roomId
     * @param callback
     * @return
     */
    public static Call phaseSportSummaryByRoomId(String roomId,ApiCallback<TrainPhaseResponse> callback){
        // Only roomId identifies the data; no user id is sent anywhere, since the top-level userId
        // stays empty.
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomSopApi", "phaseSportSummaryByRoomId", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("roomId", roomId);
        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 保存上课期组和动作
     * @param roomId
     * @param phaseList
     * @param callback
     * @return
     */
    public static Call sportSummary(String roomId, List<TrainPhaseResponse.TrainPhase> phaseList, ApiCallback<SaveWeekPlanResponse> callback){
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomSopApi", "sportSummary", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("roomId", roomId);
        // The TrainPhase list is put into the body as given under phaseSportSummaries; an empty or
        // null list is not checked here and is sent as is.
        data.put("phaseSportSummaries", phaseList);
        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    //===com.lantedor.ptrainer.api.front.ClassRoomCoachApi======
    /**
     * 查询动作下的问题
     * @param classRoomId
     * @param actionId
     * @param callback
     * @return
     */
    public static Call getCourseProblemAction(String classRoomId,String selectedId,String actionName,String actionId, ApiCallback<CourseActionListResponse> callback){
        // The remote method is listUserAction on ClassRoomCoachApi.
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "listUserAction", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        // classRoomId is sent as roomId and selectedId as originalActionId, matching the keys that
        // changeCourseActionOrProblem uses.
        data.put("roomId", classRoomId);
        data.put("originalActionId", selectedId);
        data.put("getCourseProblemAction", actionId);
        data.put("actionName", actionName);
        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call listCoachPeriodAppoint(String coachId,ApiCallback<AppointmentListResponse> callback){
        // Lists period appointments for the coach id passed in. Unlike modifyClassTime, this call
        // takes coachId as an explicit argument instead of reading SpUtils.
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "listCoachPeriodAppoint", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("coachId", coachId);
        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call coachSetUserPeriodAppoint(int periodId, AppointmentListResponse.PeriodDetail periodDetail, ApiCallback<RoomEnterRsp> callback){
        // Sends one PeriodDetail object under userPeriodAppoint; the reply is typed RoomEnterRsp.
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "coachSetUserPeriodAppoint", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", periodId);
        // The coach id again comes from SpUtils via AppConstants.SP_KEY_COACHID, not from an
        // argument.
        data.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        data.put("userPeriodAppoint", periodDetail);
        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call deleteUserPeriodAppoint(int periodId, int appointmentId, ApiCallback<BaseResponse> callback){
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "deleteUserPeriodAppoint", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", periodId);
        // The appointment to delete is identified by appointmentId, sent under the key id.
        data.put("id", appointmentId);
        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    //===com.lantedor.ptrainer.api.front.PersonalizedScheduleApi======
    public static Call getPersonalizedSchedule(String userId, ApiCallback<ScheduleRsp> callback){
        // Fetches one user's personalized schedule from PersonalizedScheduleApi; the reply is
        // typed ScheduleRsp.
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.PersonalizedScheduleApi", "getPersonalizedSchedule", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call savePersonalizedSchedule(String userId, List<ScheduleRsp.ScheduleData.ScheduleDay> months, ApiCallback<BaseResponse> callback){
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.PersonalizedScheduleApi", "savePersonalizedSchedule", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        // The ScheduleDay list is sent unchanged under personalizedScheduleModels, using the same
        // nested type that getPersonalizedSchedule returns.
        data.put("personalizedScheduleModels", months);
        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    //===com.lantedor.ptrainer.api.front.PersonalizedTrainingPlanApi======
    /**
     * 获取可选方案列表
     * @param planName
     * @param currentPage
     * @param callback
     * @return
     */
    public static Call getOptionalPlanList(String planName,int currentPage,ApiCallback<SelectPlanCourseResponse> callback){
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.PersonalizedTrainingPlanApi", "getOptionalPlanList", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();

        HashMap<String, Object> pageData = new HashMap<>();
        // The page is fixed at 1 with pageSize 1000, so a single request returns at most 1000
        // plans.
        pageData.put("currentPage",1);
        pageData.put("pageSize",1000);
        data.put("planName", planName);
        params.put("requestData", data);
        // The page map sits beside requestData at the top level of params, not inside it.
        params.put("page",pageData);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 设置训练频率
     * @param userId
     * @param list
     * @param callback
     * @return
     */
    public static Call setTrainingFrequency(String userId,List<Integer> list,ApiCallback<BaseResponse> callback){
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.PersonalizedTrainingPlanApi", "setTrainingFrequency", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        // The Integer list is sent as given under trainingFrequencyList; its order and contents
        // are up to the caller.
        data.put("trainingFrequencyList", list);
        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }


    /**
     * 获取训练详情
     * @param userId
     * @param callback
     * @return
     */
    public static Call getTrainDetail(String userId,String strength,String intensity,String part,ApiCallback<TrainingOptionsResponse2> callback){
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.UserPlanApi", "getTrainDetail", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        // Each of the three filters is added only when TextUtils.isEmpty reports it non-empty, so
        // null and "" both leave the key out. For example, if only strength is non-empty,
        // requestData holds userId and trainingType alone.
        if(!TextUtils.isEmpty(strength))
        {
            data.put("trainingType",strength);
        }
        if(!TextUtils.isEmpty(intensity))
        {
            data.put("trainingIntensity",intensity);
        }
        if(!TextUtils.isEmpty(part))
        {
            data.put("trainingParts",part);
        }
        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    //===com.lantedor.openapi.interfaces.front.FrontCoachActionApi======

    /**
     * 获取动作详情
     * @param actionId
     * @param callback
     * @return
     */
    public static Call playAction(String actionId,ApiCallback<ActionDetailResponse> callback){
        // Only actionId is sent, to FrontCoachActionApi under the openapi package, and the reply
        // is typed ActionDetailResponse.
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontCoachActionApi", "playAction", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("actionId", actionId);
        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }


    //===com.lantedor.ptrainer.api.front.SpecialPlanApi======
    /**
     * 获取专属方案列表
     * @param userId
     * @param callback
     * @return
     */
    public static Call getSpecialPlanList(String userId,ApiCallback<SpecialPlanListRsp> callback){
        // The remote method is listSpecialPlanList, which differs from this Java method's name.
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanApi", "listSpecialPlanList", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        // The stored coach id from SpUtils is sent alongside the user id, so the list depends on
        // both.
        data.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取专属方案详情
     * @param planId
     * @param callback
     * @return
     */
    public static Call getSpecialPlanDetail(String planId,ApiCallback<SpecialPlanRsp> callback){
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanApi", "specialPlanDetail", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("planId", planId);
        // Both planId and the stored coach id accompany the detail request.
        data.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }


    //===com.lantedor.ptrainer.api.front.SpecialPlanTemplateApi======
    /**
     * 获取专属方案模板列表
     * @param planName
     * @param currentPage
     * @param callback
     * @return
     */
    public static Call getSpecialPlanTemplateList(String planName,int currentPage, ApiCallback<SelectPlanCourseResponse> callback){
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanTemplateApi", "getSpecialPlanTemplateList", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> pageData = new HashMap<>();
        // Uses the same fixed page 1 and pageSize 1000 as getOptionalPlanList, so the whole
        // template list arrives in one page.
        pageData.put("currentPage",1);
        pageData.put("pageSize",1000);
        data.put("planName", planName);
        // sceneType is the constant 1 on every call of this method.
        data.put("sceneType", 1);
        params.put("requestData", data);
        params.put("page",pageData);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取专属方案模板详情
     * @param id
     * @param callback
     * @return
     */
    public static Call getSpecialPlanTemplateDetail(String id, ApiCallback<SelectPlanCourseResponse> callback){
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanTemplateApi", "getSpecialPlanTemplateDetail", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        // The template is looked up by id alone, and the reply uses SelectPlanCourseResponse, the
        // same type as the template list.
        data.put("id", id);
        params.put("requestData", data);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }


    //com.lantedor.rights.api.front.TenantMemberCourseRightsApi
    public static Call getUserSaleRecordList(String userId, ApiCallback<CoursePurchaseRsp> callback){
        // The remote method is getMemberCourseRightsPage on TenantMemberCourseRightsApi, not a
        // method named after this Java method.
        ApiInfo apiInfo = new RpcApiInfo("com.lantedor.rights.api.front.TenantMemberCourseRightsApi", "getMemberCourseRightsPage", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");

        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        // This reads AppConstants.SP_KEY_COACH_USERNID, a different key from SP_KEY_COACHID used
        // elsewhere, and sends it as coachUserId.
        data.put("coachUserId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());

        HashMap<String, Object> pageData = new HashMap<>();
        // Only the first 20 records are requested, because the page is fixed at 1 with pageSize 20
        // and no paging argument exists.
        pageData.put("currentPage",1);
        pageData.put("pageSize",20);
        params.put("requestData", data);
        params.put("page",pageData);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }
}
