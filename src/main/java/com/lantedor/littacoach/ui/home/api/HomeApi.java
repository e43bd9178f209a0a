/*
 * Builds the home-module backend requests of the coach app and sends them as remote procedure
 * calls. Each public static method creates an RpcApiInfo naming a service interface, a method and
 * the version v2. It puts its values into a requestData map nested inside an outer parameter map
 * and passes both, with an ApiCallback, to the shared ApiFactory instance, returning the okhttp3
 * Call that post gives back. The class keeps no state. Most calls read the coach identity at call
 * time, either from SpUtils under the coach id or coach user id key or from AppNavigator's cached
 * values. Paged calls add a page map holding currentPage and pageSize beside requestData.
 */
package com.lantedor.littacoach.ui.home.api;

import android.text.TextUtils;

import com.common.business.ui.SpUtils;
import com.renmera.coachsdk.bean.ClassDetailResponse;
import com.renmera.coachsdk.bean.ClassEvidenceResponse;
import com.renmera.coachsdk.bean.RightsResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.utils.PackageUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.api.RpcApiInfo;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.model.bean.ActionFeedbackResponse;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.CheckListResponse;
import com.lantedor.littacoach.model.bean.ClassRecordListResponse;
import com.lantedor.littacoach.model.bean.ClassReservationResponse;
import com.lantedor.littacoach.model.bean.CourseDetailResponse;
import com.lantedor.littacoach.model.bean.StringListResponse;
import com.lantedor.littacoach.model.response.DataResponse;
import com.lantedor.littacoach.model.response.GuideDialogResponse;
import com.lantedor.littacoach.model.response.HomeMsgListResponse;
import com.lantedor.littacoach.model.response.ListContentResponse;
import com.lantedor.littacoach.model.response.ReadMessageResponse;
import com.lantedor.littacoach.model.response.ClassScheduleResponse;
import com.lantedor.littacoach.model.response.UnreadCountResponse;
import com.lantedor.littacoach.ui.course.bean.ActionDetailRsp;
import com.lantedor.littacoach.ui.course.bean.ApolloConfigRsp;
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp2;
import com.lantedor.littacoach.ui.course.bean.CourseAttendanceBean;
import com.lantedor.littacoach.ui.course.bean.CoachSpeechRsp;
import com.lantedor.littacoach.ui.course.bean.SubscribeRsp;
import com.lantedor.littacoach.ui.course.bean.UnreadCountRsp;
import com.lantedor.littacoach.ui.home.bean.CoachAgreementRsp;
import com.lantedor.littacoach.ui.home.bean.CoachProfileResponse;
import com.lantedor.littacoach.ui.home.bean.CoachStockResponse;
import com.lantedor.littacoach.ui.home.bean.ClassInfoResponse;
import com.lantedor.littacoach.ui.home.bean.ConfigResponse;
import com.lantedor.littacoach.ui.home.bean.HomeCoachInfoCombineRsp;
import com.lantedor.littacoach.ui.home.bean.HomeMsgResponse;
import com.lantedor.littacoach.ui.home.bean.HomePageBean;
import com.lantedor.littacoach.ui.home.bean.HomeTaskCombineRsp;
import com.lantedor.littacoach.ui.home.bean.HomeTipListRsp;
import com.lantedor.littacoach.ui.home.bean.InteractResponse;
import com.lantedor.littacoach.ui.home.bean.NamedOptionResponse;
import com.lantedor.littacoach.ui.home.bean.PopListResponse;
import com.lantedor.littacoach.ui.home.bean.RecordListBean;
import com.lantedor.littacoach.ui.home.bean.RefundResponse;
import com.lantedor.littacoach.ui.home.bean.RoomInfoResponse;
import com.lantedor.littacoach.ui.home.bean.StudyPlanPeriodRsp;
import com.lantedor.littacoach.ui.home.bean.TaskDetailResponse;
import com.lantedor.littacoach.ui.home.bean.TaskPromotionResponse;
import com.lantedor.littacoach.ui.home.bean.TaskSummaryBean;
import com.lantedor.littacoach.ui.home.bean.VersionBean;
import com.lantedor.littacoach.ui.promotion.bean.PromotionListRsp;
import com.lantedor.littacoach.utils.AppNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 教练-首页模块api接口
 *
 */

public class HomeApi {

    /**
     * 获取运动报告
     *
     * @param roomId
     */
    public static Call appSportReport(String roomId, ApiCallback<CoachSpeechRsp> callback) {
        // Fetches the sport report for one class room from SportDataApi.appSportReport, and the
        // callback receives it as a CoachSpeechRsp.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.SportDataApi",
                "appSportReport", "v2");
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> p = new HashMap<>();
        p.put("roomId", roomId);
        // The coach user id is read from SpUtils under SP_KEY_COACH_USERNID and converted with
        // toString(). If nothing is stored and getObject yields null, this line throws
        // NullPointerException and no Call is created. The same holds for every toString()-based
        // SpUtils lookup in this class.
        p.put("coachUserId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        // Only requestData is set on the outer map, so no empty userId entry is sent, unlike most
        // calls below.
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 自动创建教练journey
     *
     * @return
     */
    public static Call autoAiClassRoomJourney(String templateCourseId, String subsPlanType, ApiCallback<RoomInfoResponse> callback) {
        // Asks CoachJourneyApi.autoAiClassRoom to create a room from a template course for the
        // given plan type and reads the reply as RoomInfoResponse. autoClassRoomJourney below
        // sends the same body to autoClassRoom and reads ClassInfoResponse instead.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.CoachJourneyApi",
                "autoAiClassRoom", "v2");
        Map<String, Object> param = new HashMap<>();
        // The outer userId is sent as an empty string, and the coach is identified inside
        // requestData by coachId.
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("templateCourseId", templateCourseId);
        p.put("subsPlanType", subsPlanType);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 自动创建教练journey
     *
     * @return
     */
    public static Call autoClassRoomJourney(String templateCourseId, String subsPlanType, ApiCallback<ClassInfoResponse> callback) {
        // Same body as autoAiClassRoomJourney (stored coachId, templateCourseId and subsPlanType)
        // but posted to the autoClassRoom method. Choosing between the two methods therefore picks
        // both the server endpoint and the response type.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.CoachJourneyApi",
                "autoClassRoom", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("templateCourseId", templateCourseId);
        p.put("subsPlanType", subsPlanType);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 绑定小程序订阅消息
     *
     * @param openId
     * @param unionId
     * @param callback
     */
    public static Call bindAndCheckSub(String openId, String unionId, final ApiCallback<SubscribeRsp> callback) {
        // Binds the coach's WeChat identity and checks the mini-program subscription in one call
        // to CoachWxApi.bindAndCheckSub. The reply is a SubscribeRsp, the same type
        // getWXBindStatus reads when it only checks.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.user.api.front.CoachWxApi", "bindAndCheckSub", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        // mpAppid and appid are fixed values, not arguments. appid comes from the common business
        // AppConstants, a different class from the AppConstants imported above, and only openid
        // and unionid vary per call.
        p.put("mpAppid", "YOUR_WX_MP_APP_ID");
        p.put("appid", com.common.business.AppConstants.WX_APPID_RELEASE);
        p.put("openid", openId);
        p.put("unionid", unionId);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 绑定微信
     *
     * @param openId
     * @param unionId
     */
    public static Call bindWx(String openId, String unionId, final ApiCallback<BaseResponse> callback) {
        // Links a WeChat account to the merchant user through MerchantUserApi.bindWx. unbindWx at
        // the end of the class posts to the same service with the same stored coach user id.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.user.api.front.merchant.MerchantUserApi",
                "bindWx", "v2");
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> p = new HashMap<>();
        p.put("appId", "YOUR_WX_APP_ID");
        p.put("openid", openId);
        p.put("unionid", unionId);
        // Inside requestData the key is userId, but its value is the stored coach user id, not the
        // coach id. No outer userId is added here.
        p.put("userId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 检查约课情况
     *
     * @param msgId
     */
    public static Call checkAppointmentCourse(String msgId, final ApiCallback<BaseResponse> callback) {
        // Checks the reservation tied to one message through MessageApi.checkReservation. This
        // service sits under a different package prefix from the NotifyMessageApi calls, so the
        // two message services are separate endpoints.
        RpcApiInfo info = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.MessageApi",
                "checkReservation", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        // Only the message id goes in requestData; unlike confirmCourseMsg, no coachId is
        // included.
        p.put("messageId", msgId);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 关闭首页提示
     *
     * @param taskCode
     */
    public static Call closeHomeTip(String taskCode, final ApiCallback<CommonResponse> callback) {
        // Closes one home-page tip by task code through TenantReminderApi.manualCloseTask.
        // completeTask posts the same two fields to completeTask on the same service.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.workwx.api.back.TenantReminderApi",
                "manualCloseTask", "v2");
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> p = new HashMap<>();
        p.put("taskCode", taskCode);
        // The coach user id comes from AppNavigator's cache rather than SpUtils, so no toString()
        // is applied to a stored object here.
        p.put("coachUserId", AppNavigator.getCacheCoachUserId());
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 教练同意退款
     *
     * @param orderNo
     */

    public static Call coachAgreedRefund(String orderNo, final ApiCallback<CommonResponse> callback) {
        // Approves the refund for the given order through RefundApplyApi.coachAllowRefund.
        // getRefundOrderDetail fetches the same order by orderNo from OrdersApi.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.order.api.front.RefundApplyApi",
                "coachAllowRefund", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("orderNo", orderNo);
        // The approver is recorded under the key approveId, using the cached coach user id.
        p.put("approveId", AppNavigator.getCacheCoachUserId());
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 完成任务
     *
     * @param taskCode
     */
    public static Call completeTask(String taskCode, final ApiCallback<BaseResponse> callback) {
        // Marks a task finished through TenantReminderApi.completeTask, using the stored coach
        // user id and the task code. No outer userId is sent.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.workwx.api.back.TenantReminderApi",
                "completeTask", "v2");
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> p = new HashMap<>();
        p.put("coachUserId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        p.put("taskCode", taskCode);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 确认课程信息提醒
     *
     * @param msgId
     */
    public static Call confirmCourseMsg(String msgId, final ApiCallback<BaseResponse> callback) {
        // Confirms a course reminder message through MessageApi.coachConfirm, sending both the
        // stored coach id and the message id.
        RpcApiInfo info = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.MessageApi",
                "coachConfirm", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("messageId", msgId);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 删除教练语音点评
     *
     * @param roomId
     * @param callback
     * @return
     */
    public static Call deleteClassCoachVoiceComment(String roomId, ApiCallback<BaseResponse> callback) {
        // Removes the coach's voice comment for a room through
        // SportDataApi.deleteClassCoachVoiceComment. saveClassCoachVoiceComment creates such a
        // comment on the same service.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.SportDataApi",
                "deleteClassCoachVoiceComment", "v2");
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> p = new HashMap<>();
        // Only roomId is sent; the body has neither a coach id nor an outer userId.
        p.put("roomId", roomId);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 点评课程接口
     *
     * @param classId
     * @param userId
     * @param commentId
     * @param commentContent
     * @param mediaModelList
     */
    public static Call doCommentClass(String classId, String userId, String commentId, String commentContent,
                                      List<HashMap<String, Object>> mediaModelList, ApiCallback<RightsResponse> callback) {
        // Submits a comment on a class through CoachApi.doCommentClass. getClassComment reads
        // comments from the same service with the same classId and userId pair.
        RpcApiInfo info = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.CoachApi",
                "doCommentClass", "v2");
        Map<String, Object> param = new HashMap<>();
        // The outer userId stays empty while the userId argument goes into requestData a few lines
        // below. The two same-named keys therefore carry different values.
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("classId", classId);
        p.put("userId", userId);
        p.put("commentId", commentId);
        p.put("commentContent", commentContent);
        // The caller's list is stored by reference, because HashMap.put does not copy it.
        p.put("mediaModelList", mediaModelList);
        // mediaContent is always sent as an empty string. The text travels in commentContent and
        // the media in mediaModelList.
        p.put("mediaContent", "");
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * @param classId
     * @param userId
     * @param evidenceId
     * @param evidenceType
     * @param evidenceContent
     * @param callback
     * @return
     */
    public static Call doUploadEvi(String classId, String userId, String evidenceId, String evidenceType, String evidenceContent,
                                   List<HashMap<String, Object>> mediaModelList, ApiCallback<RightsResponse> callback) {
        // Uploads evidence for a class through CoachApi.doUploadEvi. The evidence id, type and
        // content and the media models go in requestData beside the stored coach id.
        // getClassEvidence reads evidence from the same service.
        RpcApiInfo info = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.CoachApi",
                "doUploadEvi", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("classId", classId);
        p.put("evidenceId", evidenceId);
        p.put("evidenceType", evidenceType);
        p.put("evidenceContent", evidenceContent);
        p.put("mediaModelList", mediaModelList);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取动作详情
     *
     * @return
     */
    public static Call getActionDetail(String actionId, final ApiCallback<ActionDetailRsp> callback) {
        // Fetches one action's playback detail from FrontCoachActionApi.playAction, keyed by
        // actionId and the stored coach id.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontCoachActionApi",
                "playAction", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("actionId", actionId);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 动作列表
     *
     * @return
     */
    public static Call getActionList(String cycle, String searchName, final ApiCallback<CourseActionRsp2> callback) {
        // Lists actions from FrontCoachActionApi.actionList, filtered by cycle and searchName.
        // Both strings are put into the body unchanged, null included.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontCoachActionApi",
                "actionList", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("cycle", cycle);
        p.put("searchName", searchName);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取激活页面数据
     *
     * @param callback
     * @return
     */
    public static Call getActivateStoreData(final ApiCallback<CoachProfileResponse> callback) {
        // Loads the data for the store-activation page from CoachFrontApi.queryCoachMaterialDy,
        // keyed by the cached coach user id. submitActivateStoreData posts activation fields to
        // the same service.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.user.api.front.CoachFrontApi",
                "queryCoachMaterialDy", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachUserId", AppNavigator.getCacheCoachUserId());
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取Android Apollo的配置
     *
     * @param version
     */
    public static Call getAndroidApolloConfig(String version, final ApiCallback<ApolloConfigRsp> callback) {
        // The body is built before the RpcApiInfo here, which changes nothing because neither
        // depends on the other. The request asks PtrainerConfigApi.getAndroidApolloConfig for the
        // config that matches the given version.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        // flavor is a fixed literal, so the requested flavor does not depend on any argument; only
        // versionValue comes from the caller.
        p.put("flavor", "tencent");
        p.put("versionValue", version);
        map.put("requestData", p);
        RpcApiInfo info = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.PtrainerConfigApi",
                "getAndroidApolloConfig", "v2");
        return ApiFactory.getInstance().post(info, map, callback);
    }

    /**
     * 取消未上课
     *
     * @param roomId
     */
    public static Call getCancelClass(String roomId, final ApiCallback<BaseResponse> callback) {
        // Cancels a class room that has not started through ClassRoomCoachApi.cancel.
        // getCancelWarn, below, asks the same service for warning data about the same room id.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi",
                "cancel", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("roomId", roomId);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取取消询问弹框
     *
     * @param roomId
     */
    public static Call getCancelWarn(String roomId, final ApiCallback<ClassReservationResponse> callback) {
        // Requests cancel-warning data, read as ClassReservationResponse, from
        // ClassRoomCoachApi.cancelWarn. The coachId and roomId body is identical to
        // getCancelClass.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi",
                "cancelWarn", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("roomId", roomId);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取课程点评详情
     *
     * @param classId
     * @param userId
     */
    public static Call getClassComment(String classId, String userId, ApiCallback<ClassDetailResponse> callback) {
        // Reads a class comment from CoachApi.getClassComment using classId and the caller's
        // userId inside requestData, while the outer userId stays empty.
        RpcApiInfo info = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.CoachApi",
                "getClassComment", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("classId", classId);
        p.put("userId", userId);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 课程证据详情
     *
     * @param classId
     * @param userId
     * @param callback
     * @return
     */
    public static Call getClassEvidence(String classId, String userId, final ApiCallback<ClassEvidenceResponse> callback) {
        // Reads a class's evidence from CoachApi.getClassEvidence. The body matches
        // getClassComment, so only the method name and the response type differ.
        RpcApiInfo info = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.CoachApi",
                "getClassEvidence", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("classId", classId);
        p.put("userId", userId);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取合并教练信息
     *
     * @param callback
     * @return
     */
    public static Call getCoachInfoCombine(final ApiCallback<HomeCoachInfoCombineRsp> callback) {
        // Fetches combined coach info for the home page from TenantHomePageApi.coachInfo, using
        // both cached ids from AppNavigator.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.merchant.api.front.app.TenantHomePageApi",
                "coachInfo", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", AppNavigator.getCacheCoachId());
        p.put("coachUserId", AppNavigator.getCacheCoachUserId());
        // v2 is also sent as a body field, separate from the v2 passed to RpcApiInfo; changing one
        // does not change the other.
        p.put("version", "v2");
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取教练信息概览
     *
     * @param callback
     * @return
     */
    public static Call getCoachInfoOverview(final ApiCallback<TaskSummaryBean> callback) {
        // Fetches the coach overview from CoachJourneyApi.getCoachInfoOverview as a
        // TaskSummaryBean, sending only the stored coach id.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.CoachJourneyApi",
                "getCoachInfoOverview", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取教练的权益标签信息
     *
     * @param callback
     */
    public static Call getCoachRight(ApiCallback<com.lantedor.littacoach.ui.home.bean.RightsResponse> callback) {
        // Fetches the coach's rights labels from TanentUserApi.tenantCoachRightsLabel. The
        // home-bean RightsResponse is written out in full because the short name RightsResponse is
        // already taken by the coachsdk import.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.workwx.api.front.TanentUserApi",
                "tenantCoachRightsLabel", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", AppNavigator.getCacheCoachId());
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取教练排班表接口
     *
     * @param coachId
     * @param startDate
     * @param endDate
     * @param callback
     * @return
     */
    public static Call getCoachSchdule(String coachId, String startDate, String endDate, final ApiCallback<CoachStockResponse> callback) {
        // Lists the coach's stock slots from CoachStockApi.listCoachStock between startDate and
        // endDate as given. It uses the coach id passed in, not the stored one. setCoachSchdule
        // writes slots through the same service.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.workwx.api.front.CoachStockApi",
                "listCoachStock", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", coachId);
        p.put("startDate", startDate);
        p.put("endDate", endDate);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }


    /**
     * 获取教练课程安排，只按状态查询
     *
     * @param startDate
     * @param status
     * @param endDate
     * @param callback
     * @return
     */
    public static Call getCoachSchedule(String startDate, String status, String endDate, final ApiCallback<ClassScheduleResponse> callback) {
        // Fetches the coach's class schedule from ClassRoomCoachApi.getCoachSchedule. The status
        // argument is sent under the key coachStatus, next to the stored coach id.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi",
                "getCoachSchedule", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("coachStatus", status);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }


    /**
     * Fetches one room's details from ClassRoomCoachApi.getRoomInfoById, keyed by room id and
     * stored coach id, and parses them as CourseDetailResponse.
     */
    public static Call getCourseDetail(final String roomId, final ApiCallback<CourseDetailResponse> callback) {
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi",
                "getRoomInfoById", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("roomId", roomId);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取课程计划
     *
     * @param roomId
     */
    public static Call getCoursePlan(String roomId, final ApiCallback<ActionFeedbackResponse> callback) {
        // Fetches a room's course plan from ClassRoomCoachApi.getCoursePlan, read as an
        // ActionFeedbackResponse.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi",
                "getCoursePlan", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("roomId", roomId);
        // The body asks for version v1 while the RpcApiInfo uses v2; the two values are
        // independent.
        p.put("version", "v1");
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取用户基础信息
     *
     * @param userId
     */
    public static Call getCourseUserBase(String userId, final ApiCallback callback) {
        // Fetches a consumer's base info from ConsumerUserApi.getCoachConsumerBase. The callback
        // is a raw ApiCallback, so this signature fixes no response type.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.workwx.api.front.ConsumerUserApi", "getCoachConsumerBase", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("userId", userId);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取最新的两条消息
     */
    public static Call getDay7Msg2List(final ApiCallback<HomeMsgListResponse> callback) {
        // Fetches the newest messages from MessageApi.latestPageList, always asking for the first
        // page with a size of two.
        RpcApiInfo info = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.MessageApi",
                "latestPageList", "v2");
        Map<String, Object> map = new HashMap<>();
        map.put("userId", "");
        // An empty coachId sits in the outer map next to the empty userId, while the real cached
        // coach id goes into requestData just below.
        map.put("coachId", "");
        Map<String, Object> data = new HashMap<>();
        data.put("coachId", AppNavigator.getCacheCoachId());
        map.put("requestData", data);
        HashMap<String, Object> page = new HashMap<>();
        // currentPage is sent as the integer 1 and pageSize as the string "2", so this page map
        // mixes types. Other paged calls here send both values as strings or both as integers.
        page.put("currentPage", 1);
        page.put("pageSize", "2");
        map.put("page", page);
        return ApiFactory.getInstance().post(info, map, callback);
    }

    /**
     * 获取用户会话列表
     */
    public static Call getDialogueMsgList(int currentPage,
                                          final ApiCallback<com.lantedor.littacoach.ui.home.bean.MessageListResponse> callback) {
        // Loads one page of community interactions from
        // CommunityInteractApi.getCommunityInteractList. The callback type is the home-bean
        // MessageListResponse, which is different from the model.response MessageListResponse used
        // by getMsgList.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.merchant.api.front.community.CommunityInteractApi",
                "getCommunityInteractList", "v2");
        Map<String, Object> map = new HashMap<>();
        map.put("userId", "");
        Map<String, Object> data = new HashMap<>();
        data.put("coachUserId", AppNavigator.getCacheCoachUserId());
        map.put("requestData", data);
        HashMap<String, Object> page = new HashMap<>();
        // The page number is sent as a string with a fixed page size of "20". For example,
        // currentPage 3 becomes {"currentPage":"3","pageSize":"20"}.
        page.put("currentPage", String.valueOf(currentPage));
        page.put("pageSize", "20");
        map.put("page", page);
        return ApiFactory.getInstance().post(info, map, callback);
    }

    /**
     * 获取用户会话列表title
     */
    public static Call getDialogueMsgTitle(final ApiCallback<InteractResponse> callback) {
        // Fetches the header data for the interaction list from
        // CommunityInteractApi.getCommunityInteractBase, keyed only by the cached coach user id.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.merchant.api.front.community.CommunityInteractApi",
                "getCommunityInteractBase", "v2");
        Map<String, Object> map = new HashMap<>();
        map.put("userId", "");
        Map<String, Object> data = new HashMap<>();
        data.put("coachUserId", AppNavigator.getCacheCoachUserId());
        map.put("requestData", data);
        return ApiFactory.getInstance().post(info, map, callback);
    }

    /**
     * 获取动态配置参数
     */
    public static Call getDynamicConfig(String[] keys, final ApiCallback<String> callback) {
        // Asks LiveShowAppApi.getDynamicConfig for the values of the given keys. The array is put
        // into the body as it is, and the callback receives the reply as a String, not a typed
        // bean.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lefit.liveshow.api.front.LiveShowAppApi",
                "getDynamicConfig", "v2");
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> p = new HashMap<>();
        p.put("keys", keys);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(rpcApiInfo, param, callback);
    }

    /**
     * 获取教练进驻询问数据
     *
     * @param callback
     * @return
     */
    public static Call getEnterAskData(final ApiCallback<ConfigResponse> callback) {
        // Fetches the enter-ask configuration from CoachFrontApi.getSimpleEnterConfig with an
        // empty requestData and no outer userId. The submitEnterAskData overloads post to
        // simpleEnter on the same service.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.user.api.front.CoachFrontApi",
                "getSimpleEnterConfig", "v2");
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> p = new HashMap<>();
        // requestData is present though empty, so the body keeps the same shape as the other
        // calls.
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取擅长
     *
     * @return
     */
    public static Call getExpertiseConfig(final ApiCallback<StringListResponse> callback) {
        // Fetches expertise options from CoachFrontApi.getExpertiseConf. Like getJobConfig, it
        // returns a StringListResponse for an empty requestData, but here no outer userId is sent.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.user.api.front.CoachFrontApi",
                "getExpertiseConf", "v2");
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> p = new HashMap<>();
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取消息列表用户消息详情
     *
     * @param id
     */
    public static Call getHomeMessageDetail(String id, final ApiCallback<DataResponse> callback) {
        // Fetches a notify-message detail from NotifyMessageApi.getMessageDetail by id.
        // getHomeMsgDetail calls a getMessageDetail method on MessageApi instead, a distinct
        // endpoint with a distinct response type.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.NotifyMessageApi",
                "getMessageDetail", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("id", id);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取用户消息详情
     *
     * @param messageId
     * @param callback
     * @return
     */
    public static Call getHomeMsgDetail(String messageId, final ApiCallback<HomeMsgResponse> callback) {
        // Fetches a message detail from MessageApi.getMessageDetail, sending messageId under the
        // key id.
        RpcApiInfo info = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.MessageApi",
                "getMessageDetail", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("id", messageId);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取合并任务
     *
     * @param callback
     * @return
     */
    public static Call getHomeTaskCombine(final ApiCallback<HomeTaskCombineRsp> callback) {
        // Fetches combined home tasks from TenantHomePageApi.tenantTask, sending both cached ids
        // and the app version name.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.merchant.api.front.app.TenantHomePageApi",
                "tenantTask", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", AppNavigator.getCacheCoachId());
        p.put("coachUserId", AppNavigator.getCacheCoachUserId());
        // appVersion is read from PackageUtils.appVersionName at call time, so whatever that
        // static field holds at that moment is sent.
        p.put("appVersion", PackageUtils.appVersionName);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取职业配置
     *
     * @return
     */
    public static Call getJobConfig(final ApiCallback<StringListResponse> callback) {
        // Fetches job options from CoachFrontApi.getJobConfig. Unlike getExpertiseConfig, the
        // outer map here carries an empty userId.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.user.api.front.CoachFrontApi",
                "getJobConfig", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取页面内容配置
     *
     * @return
     */
    public static Call getListContent(final ApiCallback<ListContentResponse> callback) {
        // Fetches page content configuration from PageContentConfigApi.listContent with an empty
        // requestData.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.workwx.api.front.PageContentConfigApi",
                "listContent", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取Litta Power未读消息数量
     *
     * @param coachId
     * @return
     */
    public static Call getLantedorPowerUnReadNum(String coachId, ApiCallback<UnreadCountRsp> callback) {
        // "unReadNum" here is on LantedorShareMaterialApi, and coachId comes from the caller.
        // getMsgUnRead calls an "unReadNum" on NotifyMessageApi instead.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.workwx.api.front.LantedorShareMaterialApi",
                "unReadNum", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        // The coach id is sent exactly as the caller passes it, with no fallback to the stored or
        // cached value.
        p.put("coachId", coachId);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取弹框列表
     *
     * @param userId
     * @param callback
     * @return
     */
    public static Call getMarketPopupList(String userId, final ApiCallback<PopListResponse> callback) {
        // Fetches marketing popups for the given user from FrontMarketApi.getMarketModelList.
        // reportMarketPopup reports popup records to the same service.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontMarketApi",
                "getMarketModelList", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("appId", "YOUR_MARKET_APP_ID");
        // type is the fixed integer 9 and appId a fixed literal; only userId and the app version
        // vary between calls.
        p.put("type", 9);
        p.put("userId", userId);
        p.put("appVersion", PackageUtils.appVersionName);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取任务配置
     *
     * @return
     */
    public static Call getMemberTestData(final ApiCallback<TaskPromotionResponse> callback) {
        // Fetches task configuration from TenantReminderApi.tenantTaskConfig as a
        // TaskPromotionResponse, with an empty requestData.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.workwx.api.back.TenantReminderApi",
                "tenantTaskConfig", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取消息列表
     *
     * @param isAllRead
     */
    public static Call getMsgList(String isAllRead, int currentPage,
                                  ApiCallback<com.lantedor.littacoach.model.response.MessageListResponse> callback) {

        // Loads one page of notify messages from NotifyMessageApi.pageList for the stored coach
        // id, together with the app version.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.NotifyMessageApi",
                "pageList", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        // status 1 is added only when isAllRead equals the text MSG_TYPE_PAGE_CONFIRM.
        // TextUtils.equals returns false when comparing null with that text, so null or any other
        // value leaves status out of the body.
        if (TextUtils.equals(isAllRead, "MSG_TYPE_PAGE_CONFIRM"))
            p.put("status", 1);
        p.put("appVersion", PackageUtils.appVersionName);
        param.put("requestData", p);
        HashMap<String, Object> page = new HashMap<>();
        // The page number is sent as a string with a fixed size of "20"; page 2, for example,
        // sends {"currentPage":"2","pageSize":"20"}.
        page.put("currentPage", String.valueOf(currentPage));
        page.put("pageSize", "20");
        param.put("page", page);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取未读消息
     */
    public static Call getMsgUnRead(final ApiCallback<UnreadCountResponse> callback) {
        // Counts unread notify messages through NotifyMessageApi.unReadNum, using the cached coach
        // id from AppNavigator.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.NotifyMessageApi",
                "unReadNum", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", AppNavigator.getCacheCoachId());
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取每一期的任务列表
     *
     * @param currentPeriod
     * @param callback
     * @return
     */
    public static Call getPeriodTaskList(String currentPeriod, final ApiCallback<RecordListBean> callback) {
        // Lists the tasks of one plan period from CoachJourneyApi.getPeriodTaskResponse. The
        // period argument is sent under the key subsPlanType, the same key the auto room-creation
        // calls use.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.CoachJourneyApi",
                "getPeriodTaskResponse", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("subsPlanType", currentPeriod);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取计划期数列表
     *
     * @param callback
     */
    public static Call getPlanPeriodList(final ApiCallback<StudyPlanPeriodRsp> callback) {
        // Lists the coach's plan periods from CoachJourneyApi.getPlanPeriodList, keyed only by the
        // stored coach id.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.CoachJourneyApi",
                "getPlanPeriodList", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取推广数据
     *
     * @param callback
     * @return
     */
    public static Call getPromotionData(int promotionType, final ApiCallback<PromotionListRsp> callback) {
        // Fetches promotion data from TenantHomePageApi.tenantPromotion. promotionType is sent as
        // an int alongside both cached ids.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.merchant.api.front.app.TenantHomePageApi",
                "tenantPromotion", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", AppNavigator.getCacheCoachId());
        p.put("coachUserId", AppNavigator.getCacheCoachUserId());
        p.put("promotionType", promotionType);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取退款详情
     *
     * @param orderNo
     */
    public static Call getRefundOrderDetail(String orderNo, final ApiCallback<RefundResponse> callback) {
        // Fetches the order details behind a refund from OrdersApi.orderDetail. Only orderNo is
        // sent, with no coach id.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.order.api.front.OrdersApi",
                "orderDetail", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("orderNo", orderNo);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取省份市配置接口
     *
     * @param areaId
     * @param callback
     * @return
     */
    public static Call getSelectProCityData(int areaId, final ApiCallback<NamedOptionResponse> callback) {
        // Queries areas from LantedorBaseApi.queryArea and parses the reply as a
        // NamedOptionResponse. areaId is sent as an integer.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.workwx.api.front.LantedorBaseApi",
                "queryArea", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("areaId", areaId);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取自我检测的列表
     *
     * @param callback
     * @return
     */
    public static Call getSelfCheckItems(final ApiCallback<CheckListResponse> callback) {
        // Fetches self-check items for the stored coach id from
        // ClassRoomCoachApi.getSelfCheckItemsByCoachId. updateLookUserInfo posts a room's
        // self-check to the same service.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi",
                "getSelfCheckItemsByCoachId", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取文本提示列表
     */
    public static Call getTipList(final ApiCallback<HomeTipListRsp> callback) {
        RpcApiInfo info = new RpcApiInfo("com.lantedor.workwx.api.back.TenantReminderApi",
                "todoTipsTaskV2", "v2");
        Map<String, Object> map = new HashMap<>();
        map.put("userId", "");
        Map<String, Object> data = new HashMap<>();
        data.put("coachId", AppNavigator.getCacheCoachId());
        data.put("appVersion", PackageUtils.appVersionName);
        map.put("requestData", data);
        return ApiFactory.getInstance().post(info, map, callback);
    }

    /**
     * 获取待办任务列表
     *
     * @param currentPage
     */
    public static Call getTodoTaskDetailList(String code, int currentPage, ApiCallback<HomePageBean> callback) {
        RpcApiInfo info = new RpcApiInfo("com.lantedor.workwx.api.back.TenantReminderApi",
                "toDoTaskDetail", "v2");
        Map<String, Object> map = new HashMap<>();
        map.put("userId", "");
        Map<String, Object> data = new HashMap<>();
        data.put("taskCode", code);
        data.put("coachId", AppNavigator.getCacheCoachId());
        data.put("appVersion", PackageUtils.appVersionName);
        map.put("requestData", data);
        Map<String, Object> page = new HashMap<>();
        // Here the page values are integers, not strings, so page 1 sends
        // {"currentPage":1,"pageSize":10}.
        page.put("currentPage", currentPage);
        page.put("pageSize", 10);
        map.put("page", page);
        return ApiFactory.getInstance().post(info, map, callback);
    }

    /**
     * 获取Uni-App版本包信息
     *
     * @return
     */
    public static Call getUniAppPkg(String currentVersion, final ApiCallback<VersionBean> callback) {
        // Asks PkgApi.getAppVersion about the uni-app package for the current version, with
        // appType fixed to the integer 2.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.workwx.api.front.PkgApi",
                "getAppVersion", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("version", currentVersion);
        p.put("appType", 2);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }


    /**
     * 获取用户上课record
     *
     * @param userId
     * @param currentPager
     */
    public static Call getUserCourseRecordList(String userId, int currentPager,
                                               ApiCallback<ClassRecordListResponse> callback) {
        // Pages through one user's class rooms from ClassRoomCoachApi.pageUserClassRoom. The user
        // id goes into requestData while the outer userId stays empty.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi",
                "pageUserClassRoom", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("userId", userId);
        param.put("requestData", p);
        HashMap<String, Object> page = new HashMap<>();
        // currentPager is converted to a string and sent with a fixed size of "20".
        page.put("currentPage", String.valueOf(currentPager));
        page.put("pageSize", "20");
        param.put("page", page);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取微信绑定信息
     *
     * @param callback
     * @return
     */
    public static Call getWXBindStatus(final ApiCallback<SubscribeRsp> callback) {
        // Checks WeChat binding and subscription through CoachWxApi.checkBindAndSub, reading the
        // same SubscribeRsp type as bindAndCheckSub.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.user.api.front.CoachWxApi", "checkBindAndSub", "v2");
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> p = new HashMap<>();
        // Unlike the other lookups, the stored coach user id is put as the raw object without
        // toString(). A missing value therefore does not throw on this line, and the object is
        // left for the request layer to serialize.
        p.put("coachUserId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID));
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 分页获取用户完课列表
     *
     * @param pagerNo
     * @param callback
     * @return
     */
    public static Call pageUsersAICompleteListByTenantV2(int pagerNo, final ApiCallback<CourseAttendanceBean> callback) {
        // Pages through users' completed classes for the coach from
        // ClassRoomCoachApi.pageUsersCompleteListByTenantV2, with integer page values and no outer
        // userId.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi",
                "pageUsersCompleteListByTenantV2", "v2");
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> p = new HashMap<>();
        Map<String, Object> page = new HashMap<>();
        p.put("coachUserId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        // pagerNo is sent unchanged as an integer with a size of 10; page 1 sends
        // {"currentPage":1,"pageSize":10}. Both maps are filled before either is attached to
        // param, so the order of the puts does not affect the body.
        page.put("currentPage", pagerNo);
        page.put("pageSize", 10);
        param.put("requestData", p);
        param.put("page", page);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 用户签署协议
     *
     * @param callback
     * @return
     */
    public static Call queryCoachAgreementSign(final ApiCallback<BaseResponse> callback) {
        // Records the coach's agreement signature through CoachFrontApi.sign.
        // queryCoachAgreementStatus reads the sign info from the same service.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.user.api.front.CoachFrontApi", "sign", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachUserId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取用户签署协议的信息
     *
     * @param callback
     * @return
     */
    public static Call queryCoachAgreementStatus(final ApiCallback<CoachAgreementRsp> callback) {
        // Fetches the coach's agreement sign info from CoachFrontApi.getSignInfo as a
        // CoachAgreementRsp.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.user.api.front.CoachFrontApi", "getSignInfo", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachUserId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取教练状态信息
     *
     * @return
     */
    public static Call queryCoachMaterial(final ApiCallback<GuideDialogResponse> callback) {
        // Fetches the coach's state from TanentUserApi.tenantCoachStateMachine as a
        // GuideDialogResponse, sending the stored coach id and a body version of v1.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.workwx.api.front.TanentUserApi",
                "tenantCoachStateMachine", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("version", "v1");
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 全部已读
     */
    public static Call readAllMsg() {
        // Marks all notify messages as read through NotifyMessageApi.readAll for the stored coach
        // id. The method takes no callback from its caller.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.NotifyMessageApi",
                "readAll", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        param.put("requestData", p);
        // An anonymous raw ApiCallback whose only override, onSuccess, has an empty body is
        // passed, so the reply is not used. Callers can only hold or cancel the returned Call.
        return ApiFactory.getInstance().post(info, param, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
            }
        });
    }

    /**
     * 消息已读
     *
     * @param id
     */
    public static Call readMessage(String id, String readSource,
                                   final ApiCallback<ReadMessageResponse> callback) {
        // Marks one message as read through WxNotifyApi.readMessage. The id is sent as smsId,
        // smsType is fixed to the string "2", and readSource comes from the caller.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.workwx.api.front.WxNotifyApi",
                "readMessage", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("smsId", id);
        p.put("smsType", "2");
        p.put("readSource", readSource);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * @param coachUserId          教练用户ID
     * @param appVersion           APP版本号
     * @param appChannelCode       APP渠道code
     * @param deviceModel          手机型号
     * @param deviceOs             手机操作系统
     * @param pushSwitch           推送消息开关
     * @param gaLocationPermission 定位权限开关
     * @param callback
     * @return
     */
    public static Call reportDeviceInfo(String coachUserId, String appVersion, String appChannelCode
            , String deviceModel, String deviceOs, int pushSwitch, int gaLocationPermission,
                                        final ApiCallback<BaseResponse> callback) {
        // Reports device details and permission switches through DeviceApi.reportDeviceInfo. Every
        // value in the body comes from the arguments, none from storage, and no outer userId is
        // sent.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.user.api.front.merchant.DeviceApi",
                "reportDeviceInfo", "v2");
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> p = new HashMap<>();
        p.put("coachUserId", coachUserId);
        p.put("appVersion", appVersion);
        p.put("appChannelCode", appChannelCode);
        p.put("deviceModel", deviceModel);
        p.put("deviceOs", deviceOs);
        p.put("pushSwitch", pushSwitch);
        // gaLocationPermission is sent under the key locationSwitch, while pushSwitch keeps its
        // own name; both are sent as integers.
        p.put("locationSwitch", gaLocationPermission);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 开屏弹屏上报接口
     *
     * @param popupId
     */
    public static Call reportMarketPopup(String popupId, String timestamp, final ApiCallback<CommonResponse> callback) {
        // Reports that a popup was shown through FrontMarketApi.reportPopRecord. The stored coach
        // user id goes in as the inner userId, along with popId and the caller's timestamp string
        // as popTime.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontMarketApi",
                "reportPopRecord", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("userId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        p.put("popId", popupId);
        p.put("popTime", timestamp);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 保存教练语音点评
     *
     * @param roomId
     * @param callback
     * @return
     */
    public static Call saveClassCoachVoiceComment(String roomId, String url, String mTime, ApiCallback<BaseResponse> callback) {
        // Saves a voice comment for a room through SportDataApi.saveClassCoachVoiceComment,
        // sending the audio url and its duration with the stored coach user id.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.SportDataApi",
                "saveClassCoachVoiceComment", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachUserId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        p.put("roomId", roomId);
        p.put("url", url);
        // mTime is sent under the key duration exactly as the string given, without parsing.
        p.put("duration", mTime);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * @param templateCourseId
     * @param mediaId
     * @param callback
     * @return
     */
    public static Call saveVideoCourseRecord(String templateCourseId, String mediaId, final ApiCallback<BaseResponse> callback) {
        // Saves a video course record for the template course and media id through
        // CoachJourneyApi.saveVideoCourseRecord, with the stored coach id.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.CoachJourneyApi",
                "saveVideoCourseRecord", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("templateCourseId", templateCourseId);
        p.put("mediaId", mediaId);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 获取单条首页提示详情
     *
     * @param id
     * @param callback
     * @return
     */
    public static Call sceneTaskDetail(String id, String coachId, final ApiCallback<TaskDetailResponse> callback) {
        // Fetches one scene task's detail from TenantReminderApi.sceneTaskDetail. Both id and
        // coachId come from the caller, and no outer userId is sent.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.workwx.api.back.TenantReminderApi",
                "sceneTaskDetail", "v2");
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> p = new HashMap<>();
        p.put("id", id);
        p.put("coachId", coachId);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 设置教练指定时间区间内状态
     *
     * @param coachId
     * @param startTime
     * @param endTime
     * @param changeStock
     * @param callback
     * @return
     */
    public static Call setCoachSchdule(String coachId, String startTime, String endTime,
                                       List<String> changeStock, final ApiCallback<BaseResponse> callback) {
        // Writes the coach's stock for a date range through CoachStockApi.batchCoachStocks.
        // startTime and endTime go under startDate and endDate, the same keys getCoachSchdule
        // sends.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.workwx.api.front.CoachStockApi",
                "batchCoachStocks", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", coachId);
        p.put("startDate", startTime);
        p.put("endDate", endTime);
        // changeStock is sent as given under stockDateHourMarkList.
        p.put("stockDateHourMarkList", changeStock);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 提交进驻询问信息
     *
     * @param photoUrl
     * @param nickName
     * @param jobs
     * @param worksDay
     * @param expertises
     * @return
     */
    public static Call submitEnterAskData(String photoUrl, String nickName, List<String> jobs,
                                          String worksDay, List<String> expertises, final ApiCallback<BaseResponse> callback) {
        // Submits the enter-ask answers through CoachFrontApi.simpleEnter. This overload sends the
        // head image, nickname, jobs, work-year type and expertises with the cached coach user id.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.user.api.front.CoachFrontApi",
                "simpleEnter", "v2");
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> p = new HashMap<>();
        p.put("coachUserId", AppNavigator.getCacheCoachUserId());
        p.put("headImg", photoUrl);
        p.put("nickName", nickName);
        p.put("jobs", jobs);
        // worksDay is sent under the key workYearType.
        p.put("workYearType", worksDay);
        p.put("expertises", expertises);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 教练进驻询问提交（旧版：职业、擅长、进驻问题）
     */
    public static Call submitEnterAskData(List<String> jobs, List<String> expertises, List<String> enterQuestions,
                                          final ApiCallback<BaseResponse> callback) {
        // This overload posts to the same simpleEnter method but sends only jobs, expertises and
        // enterQuestions. Which overload the caller picks decides which fields are sent.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.user.api.front.CoachFrontApi",
                "simpleEnter", "v2");
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> p = new HashMap<>();
        p.put("coachUserId", AppNavigator.getCacheCoachUserId());
        p.put("jobs", jobs);
        p.put("expertises", expertises);
        p.put("enterQuestions", enterQuestions);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 激活店铺提交（旧版：头像、昵称、职业、省市）
     */
    public static Call submitActivateStoreData(String headImg, String nickName, List<String> jobs,
                                               int regionProId, int regionCityId, final ApiCallback<CommonResponse> callback) {
        // Also posts to simpleEnter, here with the head image, nickname, jobs and the integer
        // province and city ids. The reply is read as CommonResponse rather than BaseResponse.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.user.api.front.CoachFrontApi",
                "simpleEnter", "v2");
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> p = new HashMap<>();
        p.put("coachUserId", AppNavigator.getCacheCoachUserId());
        p.put("headImg", headImg);
        p.put("nickName", nickName);
        p.put("jobs", jobs);
        p.put("regionProId", regionProId);
        p.put("regionCityId", regionCityId);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 任务点击上报
     *
     * @param code
     * @param callback
     * @return
     */
    public static Call tenantTaskClickEvent(String code, final ApiCallback<BaseResponse> callback) {
        // Reports a click on a task through TenantReminderApi.tenantTaskClickEvent, using the
        // stored coach user id and the task code; no outer userId is sent.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.workwx.api.back.TenantReminderApi",
                "tenantTaskClickEvent", "v2");
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> p = new HashMap<>();
        p.put("coachUserId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        p.put("taskCode", code);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 解绑微信
     *
     * @param callback
     * @return
     */
    public static Call unbindWx(final ApiCallback<BaseResponse> callback) {
        // Unbinds the coach's WeChat account through MerchantUserApi.unbindWx. The body holds only
        // the userId that bindWx also sends, without openid, unionid or appId.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.user.api.front.merchant.MerchantUserApi",
                "unbindWx", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("userId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }

    /**
     * 提交课程自检
     *
     * @param roomId
     * @param callback
     * @return
     */
    public static Call updateLookUserInfo(String roomId, final ApiCallback callback) {
        // Submits a room's self-check through ClassRoomCoachApi.selfCheckRoom with the stored
        // coach id and the room id. The raw callback leaves the response type open.
        RpcApiInfo info = new RpcApiInfo("com.lantedor.ptrainer.api.front.ClassRoomCoachApi",
                "selfCheckRoom", "v2");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        Map<String, Object> p = new HashMap<>();
        p.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        p.put("roomId", roomId);
        param.put("requestData", p);
        return ApiFactory.getInstance().post(info, param, callback);
    }
}
