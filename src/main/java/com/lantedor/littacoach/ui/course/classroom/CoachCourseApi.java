/*
 * Builds and sends the coach app's course, classroom, training-plan and calculator requests as
 * remote procedure calls. Each static method names a remote service class, a method name and the
 * version "v2" in an RpcApiInfo. It fills an outer body map whose top-level userId is always an
 * empty string and whose requestData map holds that call's own fields, then passes both with the
 * caller's typed ApiCallback to ApiFactory's post and returns the Call that post gives back. Most
 * methods add the logged-in coach's id read through SpUtils under SP_KEY_COACHID. The paged
 * queries add a page map beside requestData, and both autoClassRoom variants add an extra map of
 * analytics parameters. The class holds no state of its own, so its methods can be called in any
 * order.
 */
package com.lantedor.littacoach.ui.course.classroom;

import android.text.TextUtils;

import com.common.business.ui.SpUtils;
import com.renmera.coachsdk.bean.MemberListResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.api.RpcApiInfo;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.response.ShareClassRoomResponse;
import com.lantedor.littacoach.model.response.TemplateDictResponse;
import com.lantedor.littacoach.model.response.ScheduleResponse;
import com.lantedor.littacoach.ui.course.bean.ActionRsp;
import com.lantedor.littacoach.ui.course.bean.AppointmentClassBean;
import com.lantedor.littacoach.ui.course.bean.CalculatorAdjustDataRsp;
import com.lantedor.littacoach.ui.course.bean.CalculatorAdjustPlanCourseListRsp;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.lantedor.littacoach.ui.course.bean.ProgressRsp;
import com.lantedor.littacoach.ui.course.bean.RoomCheckRsp;
import com.lantedor.littacoach.ui.course.bean.RoomEnterRsp;
import com.lantedor.littacoach.ui.course.bean.ClassAddressRsp;
import com.lantedor.littacoach.ui.course.bean.TrainingMannerRsp;
import com.lantedor.littacoach.ui.course.bean.CourseInfoRsp;
import com.lantedor.littacoach.ui.course.bean.AuthRsp;
import com.lantedor.littacoach.ui.course.bean.ItemListRsp;
import com.lantedor.littacoach.ui.course.bean.PlanDetailRsp;
import com.lantedor.littacoach.ui.course.bean.CourseListRsp;
import com.lantedor.littacoach.ui.promotion.bean.PromotionCourseResponse;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.sensordata.LantedorSensorsDataApi;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Stateless holder of static request builders. Results come back only through each method's
 * ApiCallback, whose type parameter chooses the response class, such as RoomEnterRsp or
 * FeaturedClassListRsp; the returned okhttp3 Call is the caller's only handle on the request in
 * flight.
 */
public class CoachCourseApi {
    /**
     * Books a class from a filled AppointmentClassBean and reports the created room through
     * RoomEnterRsp. The bean's fields are copied into requestData one key at a time, so a new
     * field on the bean reaches the server only if a put is added here.
     */
    public static Call addClass(AppointmentClassBean appointmentClassBean, ApiCallback<RoomEnterRsp> apiCallback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "add", "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        // The outer userId is an empty string in every method of this class; member ids travel
        // inside requestData instead, as with the bean's userId below.
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        // Requires a coach id stored under SP_KEY_COACHID: toString on a null result would throw
        // NullPointerException before any request is built or sent. The same holds for every
        // method that reads the coach id this way.
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestMap.put("userId", appointmentClassBean.getUserId());
        requestMap.put("startDateTime", appointmentClassBean.getStartDateTime());
        requestMap.put("trainingManner", appointmentClassBean.getTrainingManner());
        requestMap.put("categoryMode", appointmentClassBean.getCategoryMode());
        requestMap.put("classAddressInfo", appointmentClassBean.getClassAddressInfo());
        requestMap.put("rightsNum", appointmentClassBean.getRightsNum());
        requestMap.put("trainingMode", appointmentClassBean.getTrainingMode());
        requestMap.put("courseIdent", appointmentClassBean.getCourseIdent());
        requestMap.put("classCourseType", appointmentClassBean.getClassCourseType());

        //正式课类型
        requestMap.put("formalType", appointmentClassBean.getFormalType());
        //消息id
        requestMap.put("messageId", appointmentClassBean.getMessageId());
        // actionIds is added only when categoryMode is 1 and the list passes
        // StringUtils.isNotNullOrZeroSize; with categoryMode 1 and a list that fails the check,
        // the key is left out instead of being sent empty. For a categoryMode of 2, neither
        // actionIds nor actionList is sent.
        if (appointmentClassBean.getCategoryMode() == 1 && StringUtils.isNotNullOrZeroSize(appointmentClassBean.getActionIds())) {
            requestMap.put("actionIds", appointmentClassBean.getActionIds());
        }
        //categoryMode 为 3 时附带动作列表
        if (appointmentClassBean.getCategoryMode() == 3 && StringUtils.isNotNullOrZeroSize(appointmentClassBean.getActionList())) {
            requestMap.put("actionList", appointmentClassBean.getActionList());
        }

        // requestMap goes in by reference, so any field put after this line would still be
        // serialized, but each field here is set before the call is posted.
        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, apiCallback);
    }

    /**
     * 取消自定义教室
     * @param roomId
     * @param apiCallback
     * @return
     */
    public static Call autoCancelClassRoom(String roomId, ApiCallback<String> apiCallback) {
        // Releases a custom room by its roomId on behalf of the stored coach; the result is
        // delivered as a String through the callback.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "autoCancelClassRoom", "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        // roomId is put without a check, so a null or empty id reaches the server unchanged.
        requestMap.put("roomId", roomId);

        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, apiCallback);
    }

    /**
     * 自定义 获取教室id
     * @param autoCategoryMode
     * @param startDateTime
     * @param trainingMode
     * @param courseIdent
     * @param classCourseType
     * @param trainingManner
     * @param apiCallback
     * @return
     */
    public static Call autoClassRoom(int autoCategoryMode, String startDateTime, int trainingMode,
                                     int courseIdent, String classCourseType, int trainingManner, ApiCallback<RoomCheckRsp> apiCallback) {
        // Targets the same remote autoClassRoom method as oldAutoClassRoom but sends the newer
        // field set: autoCategoryMode, trainingManner, trainingMode, courseIdent and
        // classCourseType replace category, templateId, weekNo and courseNo, and the result is
        // parsed into RoomCheckRsp.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "autoClassRoom",
                "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestMap.put("autoCategoryMode", autoCategoryMode);
        requestMap.put("startDateTime", startDateTime);
        requestMap.put("trainingManner", trainingManner);
        requestMap.put("trainingMode", trainingMode);
        requestMap.put("courseIdent", courseIdent);
        requestMap.put("classCourseType", classCourseType);
        bodyArgs.put("requestData", requestMap);
        // The extra map carries the analytics parameters from LantedorSensorsDataApi.
        // oldAutoClassRoom attaches the same block for the same autoClassRoom method.
        bodyArgs.put("extra", LantedorSensorsDataApi.getInstance().getSensorAllParams());
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, apiCallback);
    }

    /**
     * 更新自定义教室
     * @param roomId
     * @param startDateTime
     * @param apiCallback
     * @return
     */
    public static Call autoUpdateClassRoom(String roomId, String startDateTime, ApiCallback<String> apiCallback) {
        // Moves an existing custom room to a new start time. Only coachId, roomId and
        // startDateTime are sent, so other room settings cannot be changed through this call.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "autoUpdateClassRoom", "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestMap.put("roomId", roomId);
        requestMap.put("startDateTime", startDateTime);

        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, apiCallback);
    }

    /**
     * 校验教练时间
     * @param roomId
     * @param time
     * @param apiCallback
     * @return
     */
    public static Call checkCoachTime(String roomId, String time, ApiCallback<String> apiCallback) {
        // Checks the requested start time against the stored coach's schedule; the verdict arrives
        // as a String in the callback.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "checkCoachTime", "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        // TextUtils.isEmpty is true for both null and a zero-length string, so in either case the
        // roomId key is omitted and the request carries only coachId and startDateTime. A
        // non-empty roomId ties the check to that existing room.
        if (!TextUtils.isEmpty(roomId)) {
            requestMap.put("roomId", roomId);
        }
        requestMap.put("startDateTime", time);
        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, apiCallback);
    }

    /**
     * 教练获取约课得教练能力
     * @param apiCallback
     * @return
     */
    public static Call getCoachAuth(ApiCallback<AuthRsp> apiCallback) {
        // The remote method is getCoachAuthByCoachId, and coachId is the only field, so the answer
        // depends solely on the stored coach id.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "getCoachAuthByCoachId", "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, apiCallback);
    }

    /**
     * 获取自定义教室的详情
     * @param roomId
     * @param apiCallback
     * @return
     */
    public static Call getAutoClassRoom(String roomId, ApiCallback<CourseInfoRsp> apiCallback) {
        // Fetches a custom room's details parsed as CourseInfoRsp; oldGetAutoClassRoom sends the
        // same remote method with the same two fields.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "getAutoClassRoom", "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestMap.put("roomId", roomId);

        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, apiCallback);
    }

    /**
     * 获取会员训练计划
     * @param apiCallback
     * @return
     */
    public static Call getMemberTrainingPlan(String userId, ApiCallback<PlanDetailRsp> apiCallback) {
        // Goes to PersonalizedTrainingPlanApi rather than ClassRoomCoachApi and sends no coach id;
        // the member is named only by the userId inside requestData.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.PersonalizedTrainingPlanApi", "getTrainingPlan", "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("userId", userId);
        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, apiCallback);
    }

    /**
     * Lists the course cards of a personalized plan through PersonalizedTrainingPlanApi and
     * reports them as CourseListRsp.
     */
    public static Call getCourseCardList(String planId, ApiCallback<CourseListRsp> apiCallback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.PersonalizedTrainingPlanApi", "getCourseCardList", "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        // planId is added only when it passes StringUtils.isNotNullOrZeroByStr; otherwise
        // requestData goes out as an empty map with no coach or member id at all.
        if (StringUtils.isNotNullOrZeroByStr(planId)) {
            requestMap.put("planId", planId);
        }
        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, apiCallback);
    }

    public static Call getListSpecialCourseCard(int courseType, String courseName, ApiCallback<FeaturedClassListRsp> simpleCallBack) {
        // courseName and courseType are both put unchecked, so a null name is placed in the map as
        // a null value rather than left out.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "listSpecialCourseCard", "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestMap.put("courseName", courseName);
        requestMap.put("courseType", courseType);
        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, simpleCallBack);

    }

    /**
     * 获取所有的自定义智能教案
     * @return
     */
    public static Call getTemplateDict(int appointmentType, ApiCallback<TemplateDictResponse> baseCallBack) {
        // appointmentType is sent under the key classType, so callers pass the appointment type
        // and the server receives it as the template class type.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "getTemplateDict", "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        //智能教案类型
        requestMap.put("classType", appointmentType);

        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, baseCallBack);
    }

    /**
     * 自定义教案详情
     * @return
     */
    public static Call getTemplateInfo(String templateId, ApiCallback<ScheduleResponse> baseCallBack) {
        // Looks up one template by templateId for the stored coach; the reply is parsed as
        // ScheduleResponse.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "getTemplateInfo", "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        //智能教案id
        requestMap.put("templateId", templateId);

        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, baseCallBack);
    }

    /**
     * 获取训练方式
     * @param baseCallBack
     * @return
     */
    public static Call getTrainingManner(String userId, ApiCallback<TrainingMannerRsp> baseCallBack) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "trainingManner", "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        // Identifies the coach by AppNavigator.getCacheCoachUserId under coachUserId instead of
        // the SP_KEY_COACHID value under coachId that most methods here use.
        requestMap.put("coachUserId", AppNavigator.getCacheCoachUserId());
        requestMap.put("userId", userId);
        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, baseCallBack);
    }

    /**
     * 获取自定义教室信息
     * @param roomId
     * @param baseCallBack
     * @return
     */
    public static Call oldGetAutoClassRoom(String roomId, ApiCallback<String> baseCallBack) {
        // Same remote method and the same two fields as getAutoClassRoom; the only difference is
        // the callback type, ApiCallback<String> here in place of ApiCallback<CourseInfoRsp>.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "getAutoClassRoom",
                "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId",SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestMap.put("roomId", roomId);

        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, baseCallBack);
    }

    /**
     * The classType parameter is sent under the key trainingManner, and userId is an int here
     * while most other methods take member ids as strings.
     */
    public static Call getClassRightsType(int classType, int userId, ApiCallback<ItemListRsp> baseCallBack) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "getClassRightsType",
                "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("trainingManner", classType);
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        // Needs two stored values, the coach id under SP_KEY_COACHID and the coach user id under
        // SP_KEY_COACH_USERNID; if either lookup returns null, toString throws before the request
        // is sent.
        requestMap.put("coachUserId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        requestMap.put("userId", userId);

        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, baseCallBack);
    }

    /**
     * Fetches the stored coach's class addresses; coachId is the only field sent.
     */
    public static Call getAddressInfo(ApiCallback<ClassAddressRsp> baseCallBack) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "getAddressInfo",
                "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId",SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());

        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, baseCallBack);
    }

    /**
     * 教练约课 查找会员
     * @return
     */
    public static Call queryTenantUser(String search, ApiCallback<MemberListResponse> baseCallBack) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "queryTenantUser",
                "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId",SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        // search is passed through as typed, with no trimming or empty check, so the matching
        // rules are left to the server.
        requestMap.put("search", search);

        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, baseCallBack);
    }

    /**
     * 分页查询课程卡片
     * @param ifInstruments
     * @param courseName
     * @param currentPage
     * @param apiCallback
     */
    public static Call getSelectCourseData(String ifInstruments, String courseName, int currentPage, ApiCallback<FeaturedClassListRsp> apiCallback) {
        // Calls the same remote pageCourseCard method as the pageCourseCard method below, but
        // pages through results ten at a time at the caller's currentPage and sends no member
        // userId.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "pageCourseCard", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("courseName", courseName);
        requestData.put("ifInstruments", ifInstruments);

        HashMap<String, Object> page = new HashMap<>();
        //分页属性
        page.put("currentPage", currentPage);
        // Page size is fixed at 10, so a caller walks the list by raising currentPage: 1, then 2,
        // then 3, one request per page.
        page.put("pageSize", 10);
        // The page map sits at the top level beside requestData, not inside it, which is the shape
        // every paged method in this class uses.
        params.put("page", page);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, params, apiCallback);
    }

    public static Call getShareClassRoom(String roomId, ApiCallback<ShareClassRoomResponse> apiCallback) {
        // Fetches share data for the given room through getShareClassRoom, parsed as
        // ShareClassRoomResponse.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "getShareClassRoom", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("roomId", roomId);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, params, apiCallback);
    }

    /**
     * 编辑训练计划
     * @param userId
     * @param trainingPlanModel
     * @param baseCallBack
     * @return
     */
    public static Call editTrainingPlan(String userId, Object trainingPlanModel, ApiCallback<BaseResponse> baseCallBack) {
        // trainingPlanModel is typed Object and put into requestData as given, so its structure is
        // left to the serializer behind ApiFactory's post; saveTrainingPlan builds the identical
        // body for a different remote method.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.PersonalizedTrainingPlanApi", "editTrainingPlan", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("userId", userId);
        requestData.put("trainingPlanModel", trainingPlanModel);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, params, baseCallBack);
    }

    /**
     * 创建自定义教室（旧版参数）
     * @param apiCallback
     * @return
     */
    public static Call oldAutoClassRoom(int category, String classType, String startDateTime, String
            templateId, String weekNo, String courseNo, ApiCallback<String> apiCallback) {
        // Targets the same remote autoClassRoom method as autoClassRoom, using the older category,
        // template, week and course fields, and returns the result as a String.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "autoClassRoom",
                "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestMap.put("category", category);
        requestMap.put("startDateTime", startDateTime);
        // A category of 3 sends only coachId, category and startDateTime; any other category also
        // sends templateId, weekNo, courseNo and classType. For example, category 3 with
        // templateId "t1" still drops templateId from the request.
        if (category != 3) {
            requestMap.put("templateId", templateId);
            requestMap.put("weekNo", weekNo);
            requestMap.put("courseNo", courseNo);
            requestMap.put("classType", classType);
        }
        bodyArgs.put("requestData", requestMap);
        // Attaches the same analytics map from LantedorSensorsDataApi that autoClassRoom adds to
        // the body.
        bodyArgs.put("extra", LantedorSensorsDataApi.getInstance().getSensorAllParams());
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, apiCallback);
    }

    public static Call getCalculatorAdjustPlanCourseList(String userId, String planId, String
            instrumentType, String period, ApiCallback<CalculatorAdjustPlanCourseListRsp> apiCallback) {
        // Goes to TrainingCalculatorApi, sends no coach id, and puts all four string arguments
        // unchecked, so null values reach the map as they are.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.calculator.TrainingCalculatorApi",
                "getCalculatorAdjustPlanCourseList", "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("userId", userId);
        requestMap.put("planId", planId);
        requestMap.put("instrumentType", instrumentType);
        requestMap.put("period", period);
        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, apiCallback);
    }

    /**
     * 获取训练计算器的调整数据
     * @param userId
     * @param currentPeriod
     * @param selectedInstrumentType
     * @param apiCallback
     * @return
     */
    public static Call getCalculatorAdjustDataResponse(String userId, String currentPeriod, String
            selectedInstrumentType, ApiCallback<CalculatorAdjustDataRsp> apiCallback) {
        // Unlike getCalculatorAdjustPlanCourseList on the same service, this call also sends the
        // stored coach id alongside the member and period fields.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.calculator.TrainingCalculatorApi",
                "getCalculatorAdjustDataResponse", "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("userId", userId);
        requestMap.put("currentPeriod", currentPeriod);
        requestMap.put("selectedInstrumentType", selectedInstrumentType);
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, apiCallback);
    }

    public static Call queryCoachTime(ApiCallback<String> apiCallback) {
        // The remote method is queryCoachTimeByCoachId, and the stored coach id is its only input;
        // the reply arrives as a String.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "queryCoachTimeByCoachId", "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, apiCallback);
    }

    /**
     * 查询会员练过的动作列表
     * @param currentPage
     * @param userId
     * @param actionCategory
     * @param shortName
     * @param trainedType
     * @param apiCallback
     * @return
     */
    public static Call queryListTrainedUserAction(int currentPage, String userId,int actionCategory, String shortName,
                                                  String trainedType, ApiCallback<ActionRsp> apiCallback) {
        // Lists actions the member has already trained, filtered by shortName, trainedType and
        // actionCategory, ten per page, parsed as ActionRsp.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "listTrainedUserAction",
                "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestMap.put("userId", userId);
        //动作名字
        requestMap.put("shortName", shortName);
        //训练方式集合
        requestMap.put("trainedType", trainedType);
        requestMap.put("actionCategory", actionCategory);
        // requestData is complete at this point; the page map built next is a separate top-level
        // entry and is not nested inside it.
        bodyArgs.put("requestData", requestMap);
        //分页属性

        HashMap<String, Object> paginationMap = new HashMap<>();
        // Page values are sent as strings here, "2" and "10" for page 2, while the other paged
        // methods send numbers, so the two forms must not be mixed up when adding paged calls.
        paginationMap.put("currentPage",  String.valueOf(currentPage));
        paginationMap.put("pageSize", "10");

        bodyArgs.put("page", paginationMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, apiCallback);

    }

    public static Call pageSystemCourseCard(String instrumentType, String courseName, String
            userId, ApiCallback<FeaturedClassListRsp> apiCallback) {
        // Sends the stored coach id, the member userId and a course-name filter to
        // pageSystemCourseCard, and reports the cards as FeaturedClassListRsp.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "pageSystemCourseCard",
                "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestMap.put("courseName", courseName);
        requestMap.put("userId", userId);
        // The instrumentType parameter is sent under instrumentTypeEnumCode; pageCourseCard sends
        // a value of the same name under ifInstruments instead.
        requestMap.put("instrumentTypeEnumCode", instrumentType);
        bodyArgs.put("requestData", requestMap);

        HashMap<String, Object> paginationMap = new HashMap<>();
        // Always asks for page 1 with size 1000 and takes no page parameter, so one call returns
        // at most 1000 cards and anything past that is never requested.
        paginationMap.put("currentPage", 1);
        paginationMap.put("pageSize", 1000);
        bodyArgs.put("page", paginationMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, apiCallback);
    }

    public static Call pageCourseCard(String instrumentType, String courseName, String userId, ApiCallback<FeaturedClassListRsp> apiCallback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi", "pageCourseCard", "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestMap.put("courseName", courseName);
        requestMap.put("userId", userId);
        // The instrumentType parameter goes under the key ifInstruments, the same key
        // getSelectCourseData fills from its own ifInstruments argument.
        requestMap.put("ifInstruments", instrumentType);
        bodyArgs.put("requestData", requestMap);

        HashMap<String, Object> paginationMap = new HashMap<>();
        // Fixed at page 1 with size 1000, unlike getSelectCourseData's ten-per-page paging on the
        // same remote method.
        paginationMap.put("currentPage", 1);
        paginationMap.put("pageSize", 1000);
        bodyArgs.put("page", paginationMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, apiCallback);
    }

    /**
     * 查询会员当前的训练计划
     * @param userId
     * @return
     */
    public static Call queryUserCurrentTrainingPlanForCoach(String userId, ApiCallback<PlanDetailRsp> apiCallback) {
        // Uses CurrentTrainingPlanApi and sends only the member's userId; the reply is parsed into
        // the same PlanDetailRsp type as getMemberTrainingPlan.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.goals.CurrentTrainingPlanApi", "queryUserCurrentTrainingPlanForCoach", "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("userId", userId);
        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, apiCallback);
    }

    /**
     * 设置会员当前的训练计划
     * @param memberUserId
     * @param basedPlanId
     * @param apiCallback
     * @return
     */
    public static Call setCurrentTrainingPlan(String memberUserId, String basedPlanId, ApiCallback<ProgressRsp> apiCallback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.goals.CurrentTrainingPlanApi", "setCurrentTrainingPlan", "v2");
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("userId", "");
        HashMap<String, Object> requestMap = new HashMap<>();
        // The member is sent as memberUserId and the coach as operateCoachUserId from
        // SP_KEY_COACH_USERNID, not under the userId and coachId keys used elsewhere; the reply is
        // ProgressRsp.
        requestMap.put("memberUserId", memberUserId);
        requestMap.put("basedPlanId", basedPlanId);
        //操作教练id
        requestMap.put("operateCoachUserId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        bodyArgs.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, bodyArgs, apiCallback);
    }

    /**
     * 获取指定课程的详情
     * @return
     */
    public static Call courseDetail(int courseIdent, int courseType, ApiCallback<PromotionCourseResponse>
            apiCallback) {
        // Goes to MogulCourseApi with the two int ids and no coach or member id, and the result is
        // parsed as PromotionCourseResponse.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.mogul.MogulCourseApi", "courseDetail", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("courseIdent", courseIdent);
        requestData.put("courseType", courseType);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, params, apiCallback);
    }

    /**
     * 保存训练计划
     * @param userId
     * @return
     */
    public static Call saveTrainingPlan(String userId, Object trainingPlanModel, ApiCallback<BaseResponse>
            baseCallBack) {
        // Builds the same userId and trainingPlanModel body as editTrainingPlan but calls
        // saveTrainingPlan on PersonalizedTrainingPlanApi.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.PersonalizedTrainingPlanApi", "saveTrainingPlan", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("userId", userId);
        requestData.put("trainingPlanModel", trainingPlanModel);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, params, baseCallBack);
    }

}
