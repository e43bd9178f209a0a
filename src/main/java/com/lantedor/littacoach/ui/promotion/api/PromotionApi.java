/*
 * Builds the requests that the promotion, course, plan, action, poster and goods screens send to
 * the backend, one static method per remote operation. Each method names a remote service and
 * method in an RpcApiInfo at interface version "v2", and fills a requestData map from its
 * arguments and, where needed, the coach identity read from SpUtils or AppNavigator. It wraps that
 * map in an outer envelope, usually with an empty userId and sometimes a page map, and passes it
 * to ApiFactory's post together with the caller's typed ApiCallback. The class holds no state of
 * its own, so calls are independent of one another and each reads the coach identity afresh when
 * it runs.
 */
package com.lantedor.littacoach.ui.promotion.api;

import android.text.TextUtils;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.CommonRsp;
import com.lantedor.littacoach.model.bean.CountDownRsp;
import com.lantedor.littacoach.model.bean.CourseTypeResponse;
import com.lantedor.littacoach.model.response.BannerResponse;
import com.lantedor.littacoach.model.response.GuideDialogResponse;
import com.lantedor.littacoach.ui.course.bean.ActionListRsp;
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp2;
import com.lantedor.littacoach.ui.home.bean.OrderStatsResponse;
import com.lantedor.littacoach.ui.promotion.bean.ActionPartTabListRsp;
import com.lantedor.littacoach.ui.promotion.bean.AutoGroupDetailRsp;
import com.lantedor.littacoach.ui.promotion.bean.CreateAutoGroupRsp;
import com.lantedor.littacoach.ui.promotion.bean.CreateCustomProductRsp;
import com.lantedor.littacoach.ui.promotion.bean.CustomActionDetailRsp;
import com.lantedor.littacoach.ui.promotion.bean.MembershipCardGoodsRsp;
import com.lantedor.littacoach.ui.promotion.bean.OpenStoreTaskRsp;
import com.lantedor.littacoach.ui.promotion.bean.PlanListRsp;
import com.lantedor.littacoach.ui.promotion.bean.SpecialClassPartsListRsp;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.ui.promotion.bean.TogetherClassListRsp;
import com.lantedor.littacoach.ui.promotion.bean.CoachCertificateRsp;
import com.lantedor.littacoach.ui.promotion.bean.FitnessRightsRsp;
import com.lantedor.littacoach.ui.promotion.bean.PromotionAppDownload;
import com.lantedor.littacoach.ui.promotion.bean.PromotionListResponse;
import com.lantedor.littacoach.ui.promotion.bean.MarketPosterResponse;
import com.lantedor.littacoach.ui.promotion.bean.AddCustomActionRsp;
import com.lantedor.littacoach.ui.promotion.bean.AddSpecialPlanRsp;
import com.lantedor.littacoach.ui.promotion.bean.PlanFilterBean;
import com.lantedor.littacoach.ui.promotion.bean.PlanModelFilterRsp;
import com.lantedor.littacoach.ui.promotion.bean.MemberCenterResponse;
import com.lantedor.littacoach.ui.promotion.bean.PosterResponse;
import com.lantedor.littacoach.ui.promotion.bean.MogulPromotionRsp;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanDetailRsp;
import com.lantedor.littacoach.ui.promotion.bean.CourseDurationRsp;
import com.lantedor.littacoach.ui.promotion.bean.PlanTypeListRsp;
import com.lantedor.littacoach.ui.promotion.bean.SalesPriceRsp;
import com.lantedor.littacoach.ui.promotion.bean.CourseTemplateListRsp;
import com.lantedor.littacoach.ui.promotion.bean.PromotionCourseResponse;
import com.lantedor.littacoach.ui.promotion.bean.StoreListResponse;
import com.lantedor.littacoach.ui.promotion.bean.RandomCoverRsp;
import com.lantedor.littacoach.ui.promotion.bean.AlertResponse;
import com.lantedor.littacoach.ui.promotion.bean.ActionListBean;
import com.lantedor.littacoach.ui.promotion.bean.GoodsDetailBean;
import com.lantedor.littacoach.ui.promotion.bean.HighlightListBean;
import com.lantedor.littacoach.ui.promotion.bean.DeleteOfflineProductRsp;
import com.lantedor.littacoach.ui.promotion.bean.CourseBean;
import com.lantedor.littacoach.ui.promotion.bean.ClassListBean;
import com.lantedor.littacoach.ui.promotion.bean.TrainClassBean;
import com.lantedor.littacoach.ui.promotion.bean.UploadConfigBean;
import com.lantedor.littacoach.ui.promotion.bean.TrainClassListBean;
import com.lantedor.littacoach.ui.promotion.bean.TrainClassListRsp;
import com.lantedor.littacoach.ui.promotion.bean.PromotionPageBean;
import com.lantedor.littacoach.ui.promotion.bean.CourseDurationBean;
import com.lantedor.littacoach.ui.promotion.bean.PhaseListBean;
import com.lantedor.littacoach.ui.promotion.bean.PromotionTabRsp;
import com.lantedor.littacoach.ui.promotion.bean.CourseTypeInfo;
import com.lantedor.littacoach.ui.promotion.bean.CommunityTabBean;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanRsp;
import com.lantedor.littacoach.ui.promotion.bean.ActionPartsBean;
import com.lantedor.littacoach.ui.promotion.bean.DictionaryRsp;
import com.lantedor.littacoach.ui.promotion.bean.PageListBean;
import com.lantedor.littacoach.utils.AppNavigator;

import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.lantedor.littacoach.api.RpcApiInfo;

import static com.lantedor.littacoach.constant.AppConstants.SP_KEY_COACHID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Stateless holder of static request builders: there are no fields, so nothing is cached between
 * calls. Several pairs of methods build identical payloads and differ only in the callback type or
 * the remote method, so a change to one request shape usually has to be repeated in its twin.
 */
public class PromotionApi {

    /**
     * 模糊搜索动作
     * @param actionName
     * @param callback
     * @return
     */
    public static Call actionNameEsSearch(String actionName , ApiCallback<HighlightListBean> callback) {
        // Targets the actionNameEsSearch method of FrontActionApi at interface version v2. The
        // callback is typed HighlightListBean, so the response for this name search is read as
        // highlight results rather than as a plain action list.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontActionApi", "actionNameEsSearch", "v2");
        // The outer map is the envelope used throughout this class: a userId entry set to an empty
        // string plus the requestData map, with identity, where a method needs it, carried inside
        // requestData instead.
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, String> requestData = new HashMap<>();
        // actionName is placed exactly as passed; this side does no trimming, length check or null
        // check, so null or blank input is forwarded to the server unchanged.
        requestData.put("actionName", actionName);
        realRequest.put("requestData", requestData);
        // Returns the okhttp Call produced by ApiFactory's post, so the caller can keep a
        // reference, for example to cancel it when the screen goes away; the callback is handed
        // over with the request and is where the typed result is expected.
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询动作列表
     *
     * @param callback
     * @return
     */
    public static Call tActionSearch(String actionName , ApiCallback<ActionListBean> callback) {
        // Same envelope and payload key as actionNameEsSearch; only the remote method name,
        // tActionSearch, and the callback type, ActionListBean, differ. Renaming the actionName
        // key therefore has to be done in both methods.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontActionApi", "tActionSearch", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("actionName", actionName);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 分页搜索动作
     * @param currentPage 页码
     * @param callback
     * @return
     */
    public static Call searchActionPageList(int currentPage , String shortName ,
                                            List<String> equipmentList,
                                            List<String> partsList,
                                            boolean customizedOnly,
                                            ApiCallback<PageListBean> callback) {
        // Unlike the two name searches above, this search is paged and scoped to the current
        // coach, and it carries several filters at once: a short name, equipment, training parts
        // and a customized-only flag.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontActionApi", "searchActionPageList", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        // The coach id comes from AppNavigator's cache here, not from SpUtils; if that cache
        // returns null the value is stored as null in the map instead of throwing, because no
        // toString call is made on it.
        requestData.put("coachId", AppNavigator.getCacheCoachId());
        requestData.put("shortName", shortName);
        // Both filter lists are put in as the same list objects the caller passed; no copy is made
        // here.
        requestData.put("equipmentList", equipmentList);
        requestData.put("partsList", partsList);
        // customizedOnly is sent as a boolean value, not as a string.
        requestData.put("customizedOnly", customizedOnly);
        // querySource is fixed at 1 in this request, as it is in getPartsActionList and in the
        // goods and member queries further down.
        requestData.put("querySource", 1);
        realRequest.put("requestData", requestData);

        // Paging sits in a separate page map beside requestData. currentPage comes from the caller
        // and pageSize is fixed at 20, so if pages count from 1, as the fixed currentPage 1 used
        // elsewhere in this class suggests, page 3 covers entries 41 to 60.
        HashMap<String, Object> pageBody = new HashMap<>();
        pageBody.put("currentPage", currentPage);
        pageBody.put("pageSize", 20);
        realRequest.put("page", pageBody);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询团课列表
     * @param callback
     * @return
     */
    public static Call getSpecialClassList(String courseName , String mogulUserId , ApiCallback<TrainClassListBean> callback) {
        // The Java name says special class list, but the remote call is pageMogulCourseCardList on
        // SpecialCourseApi; when tracing the server side, search for the remote name.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialCourseApi", "pageMogulCourseCardList", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("courseName", courseName);
        // mogulUserId is the caller-supplied user whose cards are listed, sent beside courseName;
        // no coach id is attached to this request.
        requestData.put("mogulUserId", mogulUserId);
        realRequest.put("requestData", requestData);

        // Only one page is requested, page 1 with up to 1000 cards, so the whole list arrives in a
        // single call and any entries past the 1000th are not fetched.
        HashMap<String, Object> pageBody = new HashMap<>();
        pageBody.put("currentPage", 1);
        pageBody.put("pageSize", 1000);
        realRequest.put("page", pageBody);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 创建团课
     * @param callback
     * @return
     */
    public static Call addSpecialClass(String userId ,
                                       String courseName ,
                                       String courseIntro,
                                       String trainingParts,
                                       String courseCover,
                                       String contextId,
                                       String mediaId,
                                       List<SpecialPlanListRsp.TrainPhasesModel> phases ,
                                       String priceType , String salePriceYuan ,
                                       boolean isTemplate, String templateName,
                                       ApiCallback<CourseBean> callback) {
        // isTemplate switches both the service and the method: true sends saveCourseTemplate on
        // SpecialCourseTemplateApi, false sends saveCourseV2 on SpecialCourseApi. The payload
        // built below is the same in either case.
        String path = isTemplate?"com.lantedor.ptrainer.api.front.SpecialCourseTemplateApi":"com.lantedor.ptrainer.api.front.SpecialCourseApi";
        String methodName = isTemplate?"saveCourseTemplate":"saveCourseV2";
        RpcApiInfo rpcApiInfo = new RpcApiInfo(path, methodName, "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        // The coach id is read from SpUtils under SP_KEY_COACHID at call time. If getObject
        // returns null, the toString call throws NullPointerException before any request is built,
        // so a coach id must already be stored.
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString()); //教练id
        requestData.put("userId", userId);
        requestData.put("courseName", courseName);
        // templateName travels under sourceTemplateName, a separate key from courseName, so the
        // saved course name and the template it came from are sent independently.
        requestData.put("sourceTemplateName", templateName);
        requestData.put("courseIntro", courseIntro);
        requestData.put("trainingParts", trainingParts);
        requestData.put("courseCover", courseCover);
        requestData.put("contextId", contextId);
        requestData.put("mediaId", mediaId);
        // orgCourseCover is filled from the same courseCover argument, so from this method both
        // keys always carry an identical value.
        requestData.put("orgCourseCover", courseCover);
        // phases is the caller's list of TrainPhasesModel placed directly into the map; what
        // reaches the server is whatever those model objects serialize to.
        requestData.put("phases", phases);
        // priceType and salePriceYuan are both strings; nothing here parses or range-checks them,
        // so a value such as "19.90" is forwarded verbatim and validation rests with the server.
        requestData.put("priceType", priceType);
        requestData.put("salePriceYuan", salePriceYuan);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 创建团课模板
     * @param callback
     * @return
     */
    public static Call addSpecialClassTemplate(String userId ,
                                       String courseName ,
                                       String courseIntro,
                                       String trainingParts,
                                       String courseCover,
                                       String contextId,
                                       String mediaId,
                                       List<SpecialPlanListRsp.TrainPhasesModel> phases ,
                                       String priceType , String salePriceYuan ,
                                       boolean isTemplate, String templateName,
                                       ApiCallback<BaseResponse> callback) {
        // Builds exactly the same request as addSpecialClass, including the isTemplate switch
        // between saveCourseTemplate and saveCourseV2. The only difference is the callback type,
        // BaseResponse instead of CourseBean, so any field added to one should be mirrored in the
        // other.
        String path = isTemplate?"com.lantedor.ptrainer.api.front.SpecialCourseTemplateApi":"com.lantedor.ptrainer.api.front.SpecialCourseApi";
        String methodName = isTemplate?"saveCourseTemplate":"saveCourseV2";
        RpcApiInfo rpcApiInfo = new RpcApiInfo(path, methodName, "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        // Same precondition as addSpecialClass: a missing stored coach id makes toString throw
        // before the request exists.
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString()); //教练id
        requestData.put("userId", userId);
        requestData.put("courseName", courseName);
        requestData.put("sourceTemplateName", templateName);
        requestData.put("courseIntro", courseIntro);
        requestData.put("trainingParts", trainingParts);
        requestData.put("courseCover", courseCover);
        requestData.put("contextId", contextId);
        requestData.put("mediaId", mediaId);
        requestData.put("orgCourseCover", courseCover);
        requestData.put("phases", phases);
        requestData.put("priceType", priceType);
        requestData.put("salePriceYuan", salePriceYuan);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 预览团课
     * @param callback
     * @return
     */
    public static Call previewCourseV2(String userId ,
                                       String courseName ,
                                       String courseIntro,
                                       String trainingParts,
                                       String courseCover,
                                       String contextId,
                                       String mediaId,
                                       List<SpecialPlanListRsp.TrainPhasesModel> phases ,
                                       String priceType , String salePriceYuan ,
                                       String templateName,
                                       ApiCallback<PromotionCourseResponse> callback) {
        // Preview always goes to SpecialCourseApi.previewCourseV2, with no template switch, yet it
        // carries the same fields as the save methods. The same set of inputs can therefore be
        // previewed first and then saved without reshaping them.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialCourseApi", "previewCourseV2", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        // Coach id comes from SpUtils, with the same null precondition as the save methods.
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString()); //教练id
        requestData.put("userId", userId);
        requestData.put("courseName", courseName);
        requestData.put("sourceTemplateName", templateName);
        requestData.put("courseIntro", courseIntro);
        requestData.put("trainingParts", trainingParts);
        requestData.put("courseCover", courseCover);
        requestData.put("contextId", contextId);
        requestData.put("mediaId", mediaId);
        // orgCourseCover again mirrors courseCover.
        requestData.put("orgCourseCover", courseCover);
        requestData.put("phases", phases);
        requestData.put("priceType", priceType);
        requestData.put("salePriceYuan", salePriceYuan);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 校验保存团课
     * @param callback
     * @return
     */
    public static Call checkSaveCourse(String userId , SpecialPlanListRsp.TrainClassModel course, ApiCallback<BaseResponse> callback) {
        // Sends only the course's name, intro and cover, plus coach id and userId, to
        // checkSaveCourse; phases and price are not part of this check. course must be non-null,
        // since its getters are called directly while the map is built.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialCourseApi", "checkSaveCourse", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        // Coach id read from SpUtils; a null stored value throws at toString.
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("userId", userId);
        requestData.put("courseName", course.getCourseName());
        requestData.put("courseIntro", course.getCourseIntro());
        requestData.put("courseCover", course.getCourseCover());
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 编辑团课
     * @param callback
     * @return
     */
    public static Call editSpecialClass(int courseType,
            String userId ,
                                        String id,
                                        String courseIdent,
                                        String actionPlanId,
                                        String courseName ,
                                        String courseIntro,
                                        String trainingParts,
                                        String courseCover,
                                        String contextId,
                                        String mediaId,
                                        List<SpecialPlanListRsp.TrainPhasesModel> phases ,
                                        String priceType , String salePriceYuan ,
                                        boolean isTemplate,
                                        String planId,
                                        ApiCallback<CourseTypeResponse> callback) {
        // isTemplate picks editCourseTemplate on SpecialCourseTemplateApi or editCourseV2 on
        // SpecialCourseApi; the request body is built the same way for both.
        String path = isTemplate?"com.lantedor.ptrainer.api.front.SpecialCourseTemplateApi":"com.lantedor.ptrainer.api.front.SpecialCourseApi";
        String methodName = isTemplate?"editCourseTemplate":"editCourseV2";
        RpcApiInfo rpcApiInfo = new RpcApiInfo(path, methodName, "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        // courseType is an int and goes into the map as a number, whereas getCourseTemplateDetail
        // takes and sends it as a string.
        requestData.put("courseType", courseType);
        requestData.put("userId", userId);

        // planId is added only when it has content: TextUtils.isEmpty is true for both null and
        // "", so either value leaves the key out entirely instead of sending an empty planId.
        if (!TextUtils.isEmpty(planId)){
            requestData.put("planId", planId);
        }
        // The edited course is described by three separate identifiers, id, courseIdent and
        // actionPlanId, each sent exactly as passed with no emptiness filtering.
        requestData.put("id", id);
        requestData.put("courseIdent", courseIdent);
        requestData.put("actionPlanId", actionPlanId);
        requestData.put("courseName", courseName);
        requestData.put("courseIntro", courseIntro);
        requestData.put("trainingParts", trainingParts);
        requestData.put("courseCover", courseCover);
        requestData.put("contextId", contextId);
        requestData.put("mediaId", mediaId);
        // orgCourseCover mirrors courseCover here too.
        requestData.put("orgCourseCover", courseCover);
        requestData.put("phases", phases);
        requestData.put("priceType", priceType);
        requestData.put("salePriceYuan", salePriceYuan);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 编辑团课模板
     * @param callback
     * @return
     */
    public static Call editSpecialClassTemplate(int courseType,
                                        String userId ,
                                        String id,
                                        String courseIdent,
                                        String actionPlanId,
                                        String courseName ,
                                        String courseIntro,
                                        String trainingParts,
                                        String courseCover,
                                        String contextId,
                                        String mediaId,
                                        List<SpecialPlanListRsp.TrainPhasesModel> phases ,
                                        String priceType , String salePriceYuan ,
                                        boolean isTemplate,
                                        String planId,
                                        ApiCallback<BaseResponse> callback) {
        // Request for request identical to editSpecialClass, including the isTemplate switch and
        // the planId rule; only the callback type, BaseResponse, differs. Keep the two methods in
        // step when fields change.
        String path = isTemplate?"com.lantedor.ptrainer.api.front.SpecialCourseTemplateApi":"com.lantedor.ptrainer.api.front.SpecialCourseApi";
        String methodName = isTemplate?"editCourseTemplate":"editCourseV2";
        RpcApiInfo rpcApiInfo = new RpcApiInfo(path, methodName, "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        // Coach id comes from SpUtils, so a missing stored id throws before anything is sent.
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("courseType", courseType);
        requestData.put("userId", userId);

        // As in editSpecialClass, a null or empty planId is omitted rather than sent.
        if (!TextUtils.isEmpty(planId)){
            requestData.put("planId", planId);
        }
        requestData.put("id", id);
        requestData.put("courseIdent", courseIdent);
        requestData.put("actionPlanId", actionPlanId);
        requestData.put("courseName", courseName);
        requestData.put("courseIntro", courseIntro);
        requestData.put("trainingParts", trainingParts);
        requestData.put("courseCover", courseCover);
        requestData.put("contextId", contextId);
        requestData.put("mediaId", mediaId);
        requestData.put("orgCourseCover", courseCover);
        requestData.put("phases", phases);
        requestData.put("priceType", priceType);
        requestData.put("salePriceYuan", salePriceYuan);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询训练部位Tab列表
     * @param callback
     * @return
     */
    public static Call getActionPartsTabList( ApiCallback<ActionPartTabListRsp> callback) {
        // Asks FrontCoachActionApi.queryActionParts for the training-part tabs; the only input is
        // the stored coach id, so the tabs are scoped to whichever coach SpUtils holds at call
        // time.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontCoachActionApi", "queryActionParts", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * Requests the action label dictionary from FrontCoachActionApi.queryActionLabel with an empty
     * requestData map; no coach id or filter is attached, so the result depends on the server
     * alone, and the callback is typed DictionaryRsp.
     */
    public static Call queryActionLabel( ApiCallback<DictionaryRsp> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontCoachActionApi", "queryActionLabel", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 新增动作
     * @param shortName 动作名称（必传）
     * @param side 用力侧（单项和对称动作必传，否则传空）
     * @param replicateSide 是否复制侧动作
     * @param modeList 动作形式（必传）
     * @param parts 训练部位（必传）
     * @param equipmentList 器械（必传）
     * @param dynamicProps 动作分群（必传）
     * @param actionDetails 动作详情
     * @param callback
     * @return
     */
    public static Call addCustomAction(String shortName , String side ,
                                       boolean replicateSide,
                                       List<String> modeList,
                                       String parts,
                                       List<String> equipmentList,
                                       List<CustomActionDetailRsp.DynamicPropsModel> dynamicProps,
                                       List<CustomActionDetailRsp.ActionDetailModel> actionDetails,
                                       ApiCallback<AddCustomActionRsp> callback) {
        // Sends a new custom action to FrontCoachActionApi.addCustomAction. The action's fields
        // are nested one level deeper than in most requests here, under requestData.customAction,
        // while coachId stays directly in requestData.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontCoachActionApi", "addCustomAction", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        // No actionId is written into customAction; that absence is what sets this payload apart
        // from modifyCustomAction and checkCustomAction, which share the same nested layout.
        HashMap<String, Object> customAction = new HashMap<>();
        customAction.put("shortName", shortName);
        // side is stored as passed, null or empty included, with no check on this side.
        customAction.put("side", side);
        // replicateSide is sent as a boolean inside the nested map.
        customAction.put("replicateSide", replicateSide);
        customAction.put("modeList", modeList);
        customAction.put("parts", parts);
        customAction.put("equipmentList", equipmentList);
        // dynamicProps and actionDetails are lists of CustomActionDetailRsp model objects and are
        // put in unchanged, so their serialized fields form the request.
        customAction.put("dynamicProps", dynamicProps);
        customAction.put("actionDetails", actionDetails);
        requestData.put("customAction", customAction);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询动作配置模型
     * @param callback
     * @return
     */
    public static Call queryActionConfigModel( ApiCallback<ActionPartsBean> callback) {
        // Fetches the action configuration model from FrontActionApi.queryActionConfigModel with
        // an empty requestData; no coach id is sent and the result is typed ActionPartsBean.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontActionApi", "queryActionConfigModel", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 编辑自建动作
     * @param actionId 动作id（编辑必传）
     * @param shortName 动作名称（必传）
     * @param side 用力侧（单项和对称动作必传，否则传空）
     * @param replicateSide 是否复制侧动作
     * @param modeList 动作形式（必传）
     * @param parts 训练部位（必传）
     * @param equipmentList 器械（必传）
     * @param dynamicProps 动作分群（必传）
     * @param actionDetails 动作详情
     * @param callback
     * @return
     */
    public static Call modifyCustomAction(String actionId ,
                                          String shortName , String side ,
                                          boolean replicateSide,
                                          List<String> modeList,
                                          String parts,
                                          List<String> equipmentList,
                                          List<CustomActionDetailRsp.DynamicPropsModel> dynamicProps,
                                          List<CustomActionDetailRsp.ActionDetailModel> actionDetails,
                                          ApiCallback<BaseResponse> callback) {
        // Same nested customAction layout as addCustomAction plus an actionId, sent to
        // modifyCustomAction; the response is only a BaseResponse, so no new action data is
        // returned through this callback type.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontCoachActionApi", "modifyCustomAction", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        HashMap<String, Object> customAction = new HashMap<>();
        // actionId goes inside the nested customAction map, not at the requestData level where
        // coachId sits.
        customAction.put("actionId", actionId);
        customAction.put("shortName", shortName);
        customAction.put("side", side);
        customAction.put("replicateSide", replicateSide);
        customAction.put("modeList", modeList);
        customAction.put("parts", parts);
        customAction.put("equipmentList", equipmentList);
        customAction.put("dynamicProps", dynamicProps);
        customAction.put("actionDetails", actionDetails);
        requestData.put("customAction", customAction);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 校验自建动作
     * @param actionId 执行动作前是否向此接口请求，如点击编辑动作，立即请求此接口，获取不同的提示语；
     *                 此外，不需要向此接口请求（若传actionId为空，默认为直接新增）
     * @param shortName 动作名称（必传）
     * @param side 用力侧（单项和对称动作必传，否则传空）
     * @param replicateSide 是否复制侧动作
     * @param modeList 动作形式（必传）
     * @param parts 训练部位（必传）
     * @param equipmentList 器械（必传）
     * @param dynamicProps 动作分群（必传）
     * @param actionDetails 动作详情
     * @param callback
     * @return
     */
    public static Call checkCustomAction(String actionId ,
                                          String shortName , String side ,
                                          boolean replicateSide,
                                          List<String> modeList,
                                          String parts,
                                          List<String> equipmentList,
                                          List<CustomActionDetailRsp.DynamicPropsModel> dynamicProps,
                                          List<CustomActionDetailRsp.ActionDetailModel> actionDetails,
                                          ApiCallback<AlertResponse> callback) {
        // Builds the same payload as modifyCustomAction but sends it to checkCustomAction, with an
        // AlertResponse callback so the caller receives a prompt rather than a save result.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontCoachActionApi", "checkCustomAction", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        HashMap<String, Object> customAction = new HashMap<>();
        // Unlike getCustomActionDetail, actionId is not filtered here: a null or empty value is
        // still written under the key.
        customAction.put("actionId", actionId);
        customAction.put("shortName", shortName);
        customAction.put("side", side);
        customAction.put("replicateSide", replicateSide);
        customAction.put("modeList", modeList);
        customAction.put("parts", parts);
        customAction.put("equipmentList", equipmentList);
        customAction.put("dynamicProps", dynamicProps);
        customAction.put("actionDetails", actionDetails);
        requestData.put("customAction", customAction);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询自建动作详情
     * @param actionId 动作id（编辑时需要传）
     * @param callback
     * @return
     */
    public static Call getCustomActionDetail(String actionId ,  ApiCallback<CustomActionDetailRsp> callback) {
        // Calls queryActionLabelAndDetail on FrontCoachActionApi, typed CustomActionDetailRsp,
        // with the stored coach id always present.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontCoachActionApi", "queryActionLabelAndDetail", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        // actionId is added only when it is neither null nor empty, so a create screen can pass
        // null or "" and send just the coach id, while an edit screen sends both.
        if (!TextUtils.isEmpty(actionId)){
            requestData.put("actionId", actionId);
        }
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询可选训练方案Tab列表
     * @param callback
     * @return
     */
    public static Call getPlanTypeList( ApiCallback<PlanTypeListRsp> callback) {
        // Takes no input: an empty requestData goes to SpecialPlanApi.getPlanTypeList and the
        // result is typed PlanTypeListRsp.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanApi", "getPlanTypeList", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 获取训练方案筛选条件
     * @param callback
     * @return
     */
    public static Call getPlanLabel( ApiCallback<PlanFilterBean> callback) {
        // Same empty-request shape as getPlanTypeList, sent to getPlanLabel and typed
        // PlanFilterBean.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanApi", "getPlanLabel", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 可选训练方案列表查询
     * @param callback
     * @return
     */
    public static Call getPlanList(String planType , String planName ,  ApiCallback<PlanListRsp> callback) {
        // planType and planName are both sent as given, null or empty included; this request has
        // no coach id and no page map.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanApi", "getPlanList", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("planType", planType);
        requestData.put("planName", planName);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 添加团课到方案
     * @param callback
     * @return
     */
    public static Call addSpecialPlan(String userId , SpecialPlanListRsp.SpecialPlanModel specialPlan, String templateName, ApiCallback<AddSpecialPlanRsp> callback) {
        // The whole SpecialPlanModel is placed under specialPlan, so every field it serializes is
        // sent in one object; coachId, userId and sourceTemplateName sit beside it at the
        // requestData level.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanApi", "addSpecialPlan", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("userId", userId);
        requestData.put("specialPlan", specialPlan);
        // templateName uses the same sourceTemplateName key as the course save methods.
        requestData.put("sourceTemplateName", templateName);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 校验新增训练方案
     * @param callback
     * @return
     */
    public static Call checkAddSpecialPlan(String userId , SpecialPlanListRsp.SpecialPlanModel specialPlan, ApiCallback<BaseResponse> callback) {
        // Only three plan fields are checked, cover, name and intro, read through getters;
        // specialPlan must be non-null or the getters throw before the request is built.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanApi", "checkAddSpecialPlan", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        // Coach id read from SpUtils, with the same null precondition as elsewhere.
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("userId", userId);
        requestData.put("planCover", specialPlan.getPlanCover());
        requestData.put("planName", specialPlan.getPlanName());
        requestData.put("planIntro", specialPlan.getPlanIntro());
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 编辑训练方案
     * @param callback
     * @return
     */
    public static Call modifySpecialPlan(String userId , SpecialPlanListRsp.SpecialPlanModel specialPlan, ApiCallback<BaseResponse> callback) {
        // Sends the full plan model as addSpecialPlan does, but without sourceTemplateName, to
        // SpecialPlanApi.modifySpecialPlan.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanApi", "modifySpecialPlan", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("userId", userId);
        requestData.put("specialPlan", specialPlan);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 模板分类查询
     * @param callback
     * @return
     */
    public static Call getCourseTemplateTypeList( ApiCallback<CourseTemplateListRsp> callback) {
        // Empty request to SpecialCourseTemplateApi.getCourseTemplateTypeList, typed
        // CourseTemplateListRsp.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialCourseTemplateApi", "getCourseTemplateTypeList", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 团课封面随机返回
     * @param currentCover 当前封面
     * @param callback
     * @return
     */
    public static Call getRandomClassCover(String currentCover ,  ApiCallback<RandomCoverRsp> callback) {
        // currentCover is sent together with the coach id; the remote method is
        // getSpecialCourseRandomCover on SpecialCourseApi, which the Java name shortens.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialCourseApi", "getSpecialCourseRandomCover", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("currentCover", currentCover);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 训练方案封面随机返回
     * @param currentCover
     * @param callback
     * @return
     */
    public static Call getRandomPlanCover(String currentCover , ApiCallback<RandomCoverRsp> callback) {
        // Same two fields as getRandomClassCover, sent to SpecialPlanApi.getRandomCover for plan
        // covers; both methods share the RandomCoverRsp callback type.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanApi", "getRandomCover", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("currentCover", currentCover);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询训练方案模板列表
     * @param callback
     * @return
     */
    public static Call getSpecialPlanTemplateList( String type , ApiCallback<SpecialPlanListRsp> callback) {
        // Filters templates by type only; no coach id is attached, so the same type gives the same
        // request for every coach.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanTemplateApi", "getSpecialPlanTemplateList", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("type", type);
        realRequest.put("requestData", requestData);

        // A single page of up to 1000 templates is requested, so entries past the 1000th are not
        // fetched.
        HashMap<String, Object> pageBody = new HashMap<>();
        pageBody.put("currentPage", 1);
        pageBody.put("pageSize", 1000);
        realRequest.put("page", pageBody);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询训练方案列表
     * @param planName
     * @param callback
     * @return
     */
    public static Call getSpecialPlanList(String planName , ApiCallback<SpecialPlanListRsp> callback) {
        // Uses two identity sources at once: coachId from SpUtils and userId from AppNavigator's
        // cached coach user id. Both need to be available, and the SpUtils read throws if it
        // yields null.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanApi", "getSpecialPlanList", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("planName", planName);
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        // userId here is read from AppNavigator rather than taken as a parameter, unlike the many
        // methods in this class that receive userId from the caller.
        requestData.put("userId", AppNavigator.getCacheCoachUserId());
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询训练方案模板筛选条件
     * @param callback
     * @return
     */
    public static Call getPlanTemplateFilterList( ApiCallback<PlanModelFilterRsp> callback) {
        // The remote method is getSpecialPlanTemplateTabList on SpecialPlanTemplateApi; the empty
        // request yields filter tabs typed PlanModelFilterRsp.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanTemplateApi", "getSpecialPlanTemplateTabList", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 团课单次计时
     * @param callback
     * @return
     */
    public static Call getSpecialClassPreviewList( List<SpecialPlanListRsp.TrainPhasesModel> phases ,ApiCallback<PhaseListBean> callback) {
        // Sends only the phase list, with no coach id or course type, to
        // SpecialCourseApi.previewCourse, a different remote method from previewCourseV2, which
        // sends a whole course.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialCourseApi", "previewCourse", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("phases", phases);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 团课计算计时
     * @param callback
     * @return
     */
    public static Call getCalClassDurationList(int courseType, List<SpecialPlanListRsp.TrainPhasesModel> phases ,ApiCallback<CourseDurationRsp> callback) {
        // Sends coachId, courseType and phases to getCourseDurationV2. Nothing is computed
        // locally; the duration comes back in the CourseDurationRsp callback.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialCourseApi", "getCourseDurationV2", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("courseType", courseType);
        requestData.put("phases", phases);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询团课详情
     * @param id
     * @param isTemplate
     * @param callback
     * @return
     */
    public static Call getSpecialClassDetail(int courseType,String id, boolean isTemplate , ApiCallback<TrainClassBean> callback) {
        // isTemplate picks getCourseTemplateDetail on the template service or getCourseDetailV2 on
        // the course service; the same three fields go to either one.
        String path = isTemplate?"com.lantedor.ptrainer.api.front.SpecialCourseTemplateApi":"com.lantedor.ptrainer.api.front.SpecialCourseApi";
        String methodName = isTemplate?"getCourseTemplateDetail":"getCourseDetailV2";
        RpcApiInfo rpcApiInfo = new RpcApiInfo(path, methodName, "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("id", id);
        // courseType is an int here, while the otherwise similar getCourseTemplateDetail takes and
        // sends it as a string.
        requestData.put("courseType", courseType);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询自己可选团课列表
     * @param callback
     * @return
     */
    public static Call getCanSelectCLassList(String courseName , String userId , ApiCallback<TrainClassListRsp> callback) {
        // coachId comes from AppNavigator's cache while userId is the caller's value; type and
        // querySpecialAndRepeat are fixed at 2 and true on every call and cannot be changed
        // through the parameters.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanApi", "getOptionCourseList", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("courseName", courseName);
        requestData.put("coachId", AppNavigator.getCacheCoachId());
        requestData.put("userId", userId);
        requestData.put("type", 2);
        requestData.put("querySpecialAndRepeat", true);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询教练可选动作列表
     * @param callback
     * @return
     */
    public static Call getClassValidActionList( ApiCallback<ActionListRsp> callback) {
        // Uses FrontUserActionApi.queryActionList with fixed filters, parts set to "all" and
        // shortName set to an empty string, so the only value that varies between calls is the
        // stored coach id.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontUserActionApi", "queryActionList", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("parts", "all");
        requestData.put("shortName", "");
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询社区Tab列表
     * @param callback
     * @return
     */
    public static Call getCommunityTabs( ApiCallback<CommunityTabBean> callback) {
        // Targets the merchant CommunityApi.getTabList with an empty request; no identity is sent.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.merchant.api.front.community.CommunityApi", "getTabList", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询开店任务列表
     * @param callback
     * @return
     */
    public static Call getOpenStoreTaskList( ApiCallback<OpenStoreTaskRsp> callback) {
        // Calls TenantReminderApi.openStoreTask with only the stored coach id; the result is typed
        // OpenStoreTaskRsp.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.workwx.api.back.TenantReminderApi", "openStoreTask", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 可选动作查询
     * @param parts 训练部位
     * @param shortName 动作名称条件搜索
     * @param callback
     * @return
     */
    public static Call getPartsActionList( String parts , String shortName ,
                                           List<String> equipmentList,
                                           ApiCallback<CourseActionRsp2> callback) {
        // Besides the filters, requestData carries querySource 1 and a "v" key set to "v2". That
        // key is separate from the interface version passed to RpcApiInfo, which is also "v2".
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontActionApi", "searchActionList", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        // parts is a single string here, whereas searchActionPageList takes training parts as a
        // list.
        requestData.put("parts", parts);
        requestData.put("shortName", shortName);
        requestData.put("equipmentList", equipmentList);
        requestData.put("querySource", 1);
        requestData.put("v", "v2");
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询一起上课列表
     * @param callback
     * @return
     */
    public static Call getTogetherClassList(String userId , ApiCallback<TogetherClassListRsp> callback) {
        // Requests one page of up to 1000 cards from
        // MogulTogetherDataApi.pageQuerySelfTogetherCards. The page map is built before
        // requestData, which has no effect on the envelope because both go into the same HashMap.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.mogul.MogulTogetherDataApi", "pageQuerySelfTogetherCards", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");

        HashMap<String, Object> pageBody = new HashMap<>();
        pageBody.put("currentPage", 1);
        pageBody.put("pageSize", 1000);
        realRequest.put("page", pageBody);

        HashMap<String, Object> requestData = new HashMap<>();
        // Coach id from SpUtils plus the caller's userId identify whose cards are listed.
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("userId", userId);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询可选的一起上课列表
     * @param callback
     * @return
     */
    public static Call getSelectTogetherClassList(String userId , ApiCallback<ClassListBean> callback) {
        // Same page and identity shape as getTogetherClassList, but sent to
        // TrainingTogetherApi.getUserInviteClassList and typed ClassListBean.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.TrainingTogetherApi", "getUserInviteClassList", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");

        HashMap<String, Object> pageBody = new HashMap<>();
        pageBody.put("currentPage", 1);
        pageBody.put("pageSize", 1000);
        realRequest.put("page", pageBody);

        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("userId", userId);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 新增一起上课
     * @param callback
     * @return
     */
    public static Call addTogetherClassList(String userId,
                                            String roomId,
                                            String classTitle,
                                            String coverUrl,
                                            String selfieUrl,
                                            ApiCallback<CommonRsp> callback) {
        // Creates a card through addMogulTogetherCard. roomId, classTitle, coverUrl and selfieUrl
        // all come from the caller, and none are checked for emptiness here.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.mogul.MogulTogetherDataApi", "addMogulTogetherCard", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("userId", userId);
        requestData.put("roomId", roomId);
        requestData.put("classTitle", classTitle);
        requestData.put("coverUrl", coverUrl);
        requestData.put("bgImgUrl", coverUrl); //背景图地址，跟coverUrl取值相同
        requestData.put("selfieUrl", selfieUrl);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 删除一起上课
     * @param userId 用户id
     * @param callback
     * @return
     */
    public static Call deleteTogetherClass (String userId, String id, ApiCallback<BaseResponse> callback) {
        // Deletes a card by id through MogulTogetherDataApi.deleteMogulTogetherCard, sending the
        // stored coach id and the caller's userId with it.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.mogul.MogulTogetherDataApi", "deleteMogulTogetherCard", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("userId", userId);
        requestData.put("id", id);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 团课上传配置查询
     * @param callback
     * @return
     */
    public static Call getUploadConfig( ApiCallback<UploadConfigBean> callback) {
        // Empty request to SpecialCourseApi.getUploadConfig; the result is typed UploadConfigBean.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialCourseApi", "getUploadConfig", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询团课训练部位列表
     * @param callback
     * @return
     */
    public static Call getSpecialClassPartsList( ApiCallback<SpecialClassPartsListRsp> callback) {
        // Remote method is getTrainingParts on SpecialCourseApi, scoped by the stored coach id.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialCourseApi", "getTrainingParts", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询默认团课阶段
     * @param callback
     * @return
     */
    public static Call getSpecialDefaultPhaseList( int courseType , ApiCallback<CourseDurationBean> callback) {
        // Asks getDefaultCourseV2 for the default phases of the given courseType; the callback is
        // typed CourseDurationBean, the same bean family used for duration results.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialCourseApi", "getDefaultCourseV2", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("courseType", courseType);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询可选团课分类
     * @param callback
     * @return
     */
    public static Call getCourseTemplateList( ApiCallback<TrainClassListBean> callback) {
        // Empty filter with one page of up to 1000 course templates from getCourseTemplateList.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialCourseTemplateApi", "getCourseTemplateList", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        realRequest.put("requestData", requestData);

        HashMap<String, Object> pageBody = new HashMap<>();
        pageBody.put("currentPage", 1);
        pageBody.put("pageSize", 1000);
        realRequest.put("page", pageBody);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 按模板类型查询可选团课分类
     * @param callback
     * @return
     */
    public static Call getCourseTemplateListV2( String courseTemplateType ,ApiCallback<TrainClassListBean> callback) {
        // Same as getCourseTemplateList but filtered by courseTemplateType through
        // getCourseTemplateListV2; the value is sent even when null.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialCourseTemplateApi", "getCourseTemplateListV2", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("courseTemplateType", courseTemplateType);
        realRequest.put("requestData", requestData);

        HashMap<String, Object> pageBody = new HashMap<>();
        pageBody.put("currentPage", 1);
        pageBody.put("pageSize", 1000);
        realRequest.put("page", pageBody);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 保存到模板
     * @param callback
     * @return
     */
    public static Call saveCourseAsTemplate(String userId , String courseName , String courseIntro , String trainingParts , String courseCover ,
                                            String contextId , String mediaId , ArrayList<SpecialPlanListRsp.TrainPhasesModel> phases ,
                                            ApiCallback<BaseResponse> callback) {
        // Always targets saveCourseTemplate, the same remote method addSpecialClass uses when
        // isTemplate is true, but with a narrower payload: no priceType, no salePriceYuan and no
        // sourceTemplateName.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialCourseTemplateApi", "saveCourseTemplate", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("userId", userId);
        requestData.put("courseName", courseName);
        requestData.put("courseIntro", courseIntro);
        requestData.put("trainingParts", trainingParts);
        requestData.put("courseCover", courseCover);
        requestData.put("contextId", contextId);
        requestData.put("mediaId", mediaId);
        // orgCourseCover mirrors courseCover, as in the other course saves.
        requestData.put("orgCourseCover", courseCover);
        // phases is declared as ArrayList in this method, not List as in the other course methods,
        // so callers must pass that concrete type.
        requestData.put("phases", phases);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 删除模板
     * @param callback
     * @return
     */
    public static Call delCourseTemplate(String id ,  ApiCallback<BaseResponse> callback) {
        // Deletes a course template by id alone; no coach id is attached to this request.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialCourseTemplateApi", "delCourseTemplate", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("id", id);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询单个团课模板详情
     * @param callback
     * @return
     */
    public static Call getCourseTemplateDetail(String id , String courseType, String planId, boolean isTemplate, boolean noPlan , ApiCallback<PromotionCourseResponse> callback) {
        // isTemplate selects the same pair of remote methods as getSpecialClassDetail, but this
        // variant sends no coach id and takes courseType as a string.
        String path = isTemplate?"com.lantedor.ptrainer.api.front.SpecialCourseTemplateApi":"com.lantedor.ptrainer.api.front.SpecialCourseApi";
        String methodName = isTemplate?"getCourseTemplateDetail":"getCourseDetailV2";
        RpcApiInfo rpcApiInfo = new RpcApiInfo(path, methodName, "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("id", id);
        // The single id argument is written twice, under id and under courseIdent, so both keys
        // always carry the same value.
        requestData.put("courseIdent", id);
        requestData.put("courseType", courseType);
        // planId is included whenever noPlan is false, even if it is null or empty, which differs
        // from editSpecialClass where emptiness decides; with noPlan true the key is left out.
        if (!noPlan){
            requestData.put("planId", planId);
        }
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 编辑一起上课
     * @param callback
     * @return
     */
    public static Call modifyTogetherClassList(String userId,
                                               String id,
                                               String roomId,
                                               String classTitle,
                                               String coverUrl,
                                               String selfieUrl,
                                               ApiCallback<CommonRsp> callback) {
        // Same fields as addTogetherClassList plus the card id, sent to updateMogulTogetherCard;
        // bgImgUrl again copies coverUrl.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.mogul.MogulTogetherDataApi", "updateMogulTogetherCard", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("userId", userId);
        requestData.put("id", id);
        requestData.put("roomId", roomId);
        requestData.put("classTitle", classTitle);
        requestData.put("coverUrl", coverUrl);
        requestData.put("bgImgUrl", coverUrl); //背景图地址，跟coverUrl取值相同
        requestData.put("selfieUrl", selfieUrl);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 删除团课卡片
     * @param callback
     * @return
     */
    public static Call deleteSpecialClass(int courseType ,  String courseId, ApiCallback<BaseResponse> callback) {
        // The caller's courseId goes under the key id, paired with the int courseType and the
        // stored coach id, for delCourseV2.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialCourseApi", "delCourseV2", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("id", courseId);
        requestData.put("courseType", courseType);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 删除训练方案
     * @param callback
     * @return
     */
    public static Call deleteSpecialPlan(String id ,  ApiCallback<BaseResponse> callback) {
        // The id parameter is sent under planId, not id, to SpecialPlanApi.delSpecialPlan.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanApi", "delSpecialPlan", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("planId", id);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 删除线下高客
     * @param callback
     * @return
     */
    public static Call deleteOfflineProduct(String userId ,  String id, ApiCallback<DeleteOfflineProductRsp> callback) {
        // Deletes a tenant goods record through TenantGoodsApi.deleteTenantGoods; the caller's
        // userId travels under coachUserId, beside the stored coachId.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.goods.api.front.TenantGoodsApi", "deleteTenantGoods", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("coachUserId", userId);
        requestData.put("id", id);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * Loads tabs from MogulMngApi.mogulTab; requestData carries the stored coach id and a version
     * key set to "v2".
     */
    public static Call getBigPersonMenuList(ApiCallback<MogulPromotionRsp> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.mogul.MogulMngApi", "mogulTab", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("version", "v2");
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * Calls getMogulTab, a different remote method from mogulTab, with only the coach id and no
     * version key; the result is typed PromotionTabRsp.
     */
    public static Call getClassBigPersonMenuList(ApiCallback<PromotionTabRsp> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.mogul.MogulMngApi", "getMogulTab", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询训练方案详情
     * @param callback
     * @return
     */
    public static Call getSpecialPlanDetail(String planId ,boolean isTemplate ,  ApiCallback<SpecialPlanRsp> callback) {
        // Both the service and the method are chosen inline from isTemplate:
        // getSpecialPlanTemplateDetail on SpecialPlanTemplateApi, or getSpecialPlan on
        // SpecialPlanApi.
        RpcApiInfo rpcApiInfo = new RpcApiInfo(isTemplate?"com.lantedor.ptrainer.api.front.SpecialPlanTemplateApi":"com.lantedor.ptrainer.api.front.SpecialPlanApi", isTemplate?"getSpecialPlanTemplateDetail":"getSpecialPlan", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        // The key differs by branch: a template is addressed by id alone, while a coach plan is
        // addressed by planId plus the stored coach id, so only the non-template branch needs
        // SpUtils to hold a coach id.
        if (isTemplate){
            requestData.put("id", planId);
        }else{
            requestData.put("coachId",  SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
            requestData.put("planId", planId);
        }
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询训练方案模板详情
     * @param callback
     * @return
     */
    public static Call getSpecialPlanTemplateDetail (String planId , boolean isTemplate ,  ApiCallback<SpecialPlanDetailRsp> callback) {
        // Selects the same remote methods as getSpecialPlanDetail but returns SpecialPlanDetailRsp
        // instead of SpecialPlanRsp.
        RpcApiInfo rpcApiInfo = new RpcApiInfo(isTemplate?"com.lantedor.ptrainer.api.front.SpecialPlanTemplateApi":"com.lantedor.ptrainer.api.front.SpecialPlanApi", isTemplate?"getSpecialPlanTemplateDetail":"getSpecialPlan", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        // Key naming matches getSpecialPlanDetail, but the non-template branch here sends planId
        // without any coach id.
        if (isTemplate){
            requestData.put("id", planId);
        }else{
            requestData.put("planId", planId);
        }
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 预览训练方案
     * @param callback
     * @return
     */
    public static Call previewSpecialPlan(String userId , SpecialPlanListRsp.SpecialPlanModel specialPlan, String templateName, ApiCallback<SpecialPlanDetailRsp> callback) {
        // Builds the same payload as addSpecialPlan, including sourceTemplateName, and sends it to
        // previewSpecialPlan, so a plan can be shown before it is saved.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanApi", "previewSpecialPlan", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("userId", userId);
        requestData.put("specialPlan", specialPlan);
        requestData.put("sourceTemplateName", templateName);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 排序团课列表
     * @param type
     * @param courseIds
     * @param callback
     * @return
     */
    public static Call sortSpecialClassList(int type , List<SpecialPlanListRsp.TrainClassModel> courseIds, ApiCallback<BaseResponse> callback) {
        // Sends the new order of courses to sortCourseV2; the order of courseIds as passed is the
        // order that is sent.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialCourseApi", "sortCourseV2", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        // Each course becomes a CourseTypeInfo of its courseIdent and its courseType turned into a
        // string. For example, courses ("a", type 1) then ("b", type 2) yield [("a","1"),
        // ("b","2")]. An empty list sends an empty array; a null list throws in the loop.
        List<CourseTypeInfo> courseTypeIfnoList = new ArrayList<>();
        for (SpecialPlanListRsp.TrainClassModel course : courseIds) {
            courseTypeIfnoList.add(new CourseTypeInfo(course.getCourseIdent(),String.valueOf(course.getCourseType())));
        }
        // The list is stored under the key sortCourseIdMap even though its value is a list of
        // pairs.
        requestData.put("sortCourseIdMap",courseTypeIfnoList);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 排序训练方案列表
     * @param specialPlans
     * @param callback
     * @return
     */
    public static Call sortSpecialPlanList(List<SpecialPlanListRsp.SpecialPlanModel>  specialPlans , ApiCallback<BaseResponse> callback) {
        // Sends the new plan order to SpecialPlanApi.sortSpecialPlan, keeping the order of
        // specialPlans as given.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanApi", "sortSpecialPlan", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        // Plan ids are strings on the model and are parsed to Long here, so ["12", "7"] becomes
        // [12, 7] in the same order. A null, blank or non-numeric id throws NumberFormatException
        // and no request is sent.
        List<Long> planIds = new ArrayList<>();
        for (SpecialPlanListRsp.SpecialPlanModel plan : specialPlans) {
            planIds.add(Long.parseLong(plan.getId()));
        }
        requestData.put("sortPlanIds",planIds);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询训练方案二维码
     * @param callback
     * @return
     */
    public static Call planPoster(String empowerPlanId, String planId , boolean isEmpowerPlan , String inviteUserId ,  ApiCallback<PosterResponse> callback) {
        // Requests a plan poster from PosterApi.planPoster; planId and inviteUserId are always
        // sent, with no coach id.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.PosterApi", "planPoster", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("planId", planId);
        requestData.put("inviteUserId", inviteUserId);
        // isEmpowerPlan is always sent as a boolean, and empowerPlanId follows it only when that
        // flag is true; with false the empowerPlanId argument is not used.
        requestData.put("isEmpowerPlan", isEmpowerPlan);
        if (isEmpowerPlan) {
            requestData.put("empowerPlanId", empowerPlanId);
        }
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询团课详情分享二维码
     * @param inviteUserId 邀请人userId
     * @param courseIdent 团课自定义code
     * @param courseType 团课类型
     * @param planId
     * @param callback
     * @return
     */
    public static Call coursePoster(String inviteUserId , String courseIdent , String courseType , String planId, ApiCallback<PosterResponse> callback) {
        // All four values are sent unconditionally as strings, planId included even when null;
        // this poster request carries no coach id.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.PosterApi", "coursePoster", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("inviteUserId", inviteUserId);
        requestData.put("courseIdent", courseIdent);
        requestData.put("courseType", courseType);
        requestData.put("planId", planId);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 获取销售价格配置
     * @param callback
     * @return
     */
    public static Call getSalesConfig(boolean isPlanPrice ,  ApiCallback<SalesPriceRsp> callback) {
        // Reads the sales price configuration; coachId comes from AppNavigator's cache, and the
        // envelope here holds requestData without a userId entry.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialCourseApi", "getSalesConfig", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("isPlanPrice", isPlanPrice);
        requestData.put("coachId", AppNavigator.getCacheCoachId());
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 分享进度中心
     * @param callback
     * @return
     */
    public static Call getInviteMemberList(boolean paidBigbangOrder ,  ApiCallback<PromotionListResponse> callback) {
        // Lists share progress through CoachApi.pageCoachShare; shareUserId is the cached coach
        // user id, and paidBigbangOrder is a boolean passed straight through.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.user.api.core.CoachApi", "pageCoachShare", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");

        // One page of up to 1000 entries.
        HashMap<String, Object> pageBody = new HashMap<>();
        pageBody.put("currentPage", 1);
        pageBody.put("pageSize", 1000);
        realRequest.put("page", pageBody);

        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("shareUserId", AppNavigator.getCacheCoachUserId());
        requestData.put("paidBigbangOrder", paidBigbangOrder);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 获取分享海报
     * @param callback
     * @return
     */
    public static Call getSharePoster(ApiCallback<CountDownRsp> callback) {
        // userId inside requestData is the cached coach user id, while the envelope's userId stays
        // an empty string.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.PosterApi", "downloadSharePoster", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("userId", AppNavigator.getCacheCoachUserId());
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 主页订单数据概览
     * @param callback
     * @return
     */
    public static Call queryStoreOverview( ApiCallback<OrderStatsResponse> callback) {
        // Queries TenantStoreApi.storeOverview keyed by coachUserId from AppNavigator's cache; no
        // SpUtils lookup is involved.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.workwx.api.front.TenantStoreApi", "storeOverview", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachUserId", AppNavigator.getCacheCoachUserId());
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * Calls PosterApi.invBigBang with the cached coach user id under userId; the result is typed
     * PromotionAppDownload.
     */
    public static Call getInviteContent(ApiCallback<PromotionAppDownload> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.PosterApi", "invBigBang", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("userId", AppNavigator.getCacheCoachUserId());
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 删除营销海报
     * @param callback
     * @return
     */
    public static Call deleteMarketingPicture(  int id, String coachUserId, ApiCallback<BaseResponse> callback) {
        // Only the int poster id is sent, under posterId, to MarketApi.delMarketPoster. The
        // envelope userId is added after requestData, which gives the same map as adding it first.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.workwx.api.front.MarketApi", "delMarketPoster", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("posterId", id);
        realRequest.put("requestData", requestData);
        realRequest.put("userId", "");
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }


    /**
     * 上传营销海报
     * @param callback
     * @return
     */
    public static Call uploadMarketingPicture( String url, String coachUserId, ApiCallback<BaseResponse> callback) {
        // Sends the uploaded image url and the caller's coachUserId to MarketApi.addMarketPoster.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.workwx.api.front.MarketApi", "addMarketPoster", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("url", url);
        requestData.put("coachUserId", coachUserId);
        realRequest.put("requestData", requestData);
        realRequest.put("userId", "");
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 获取营销海报列表
     * @param callback
     * @return
     */
    public static Call getMarketModelList( String coachUserId, ApiCallback<BannerResponse> callback) {
        // Sends a fixed appId string and a fixed type of 8 together with coachUserId; only
        // coachUserId depends on the caller.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.workwx.api.front.MarketApi", "getMarketModelList", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("appId", "YOUR_APP_ID");
        requestData.put("type", 8);
        requestData.put("coachUserId", coachUserId);
        realRequest.put("requestData", requestData);
        realRequest.put("userId", "");
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 获取营销海报详情
     * @param callback
     * @return
     */
    public static Call getMarketDetailById( String id, String coachUserId,String miniJumpUrl, ApiCallback<MarketPosterResponse> callback) {
        // The remote method is chosen from miniJumpUrl: null or empty calls getMarket, any other
        // value calls getMarketForGoods.
        String method = TextUtils.isEmpty(miniJumpUrl)?"getMarket":"getMarketForGoods";
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.workwx.api.front.MarketApi", method, "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("id", id);

        // The same emptiness test decides whether miniJumpUrl is sent, so getMarket never receives
        // the key and getMarketForGoods always does.
        if (!TextUtils.isEmpty(miniJumpUrl)){
            requestData.put("miniJumpUrl", miniJumpUrl);
        }
        requestData.put("coachUserId", coachUserId);
        realRequest.put("requestData", requestData);
        realRequest.put("userId", "");
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询荣誉证书列表
     * @param callback
     * @return
     */
    public static Call getHonorCertificateList(ApiCallback<CoachCertificateRsp> callback) {
        // Lists certificates through CertificateApi.listByCoachId using the stored coach id.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.workwx.api.front.CertificateApi", "listByCoachId", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 新增荣誉证书
     * @param callback
     * @return
     */
    public static Call saveHonorCertificate(String id, String name , String picture , ApiCallback<BaseResponse> callback) {
        // A single remote method, saveOrUpdate, serves both new and existing certificates.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.workwx.api.front.CertificateApi", "saveOrUpdate", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        // With a null or empty id the key is left out; with any other value it is sent, so one
        // method covers both forms of the request.
        if (!TextUtils.isEmpty(id)){
            requestData.put("id", id);
        }
        requestData.put("name", name);
        requestData.put("picture", picture);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 删除荣誉证书
     * @param callback
     * @return
     */
    public static Call deleteHonorCertificate(  String id,  ApiCallback<BaseResponse> callback) {
        // Deletes a certificate by id, sending the stored coach id with it.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.workwx.api.front.CertificateApi", "del", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("id", id);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 排序证书
     * @param callback
     * @return
     */
    public static Call sortHonorCertificateList(List<CoachCertificateRsp.CoachCertificateModel>  certificates , ApiCallback<BaseResponse> callback) {
        // Sends the new certificate order to CertificateApi.sort in the order of the given list.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.workwx.api.front.CertificateApi", "sort", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        // Certificate ids are parsed from strings to Long in list order, so ["3", "1"] becomes [3,
        // 1]; a null or non-numeric id throws NumberFormatException before the request is built.
        List<Long> idsList = new ArrayList<>();
        for (CoachCertificateRsp.CoachCertificateModel certificate : certificates) {
            idsList.add(Long.parseLong(certificate.getId()));
        }
        requestData.put("idList",idsList);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询高客订购中心
     * @param callback
     * @return
     */
    public static Call queryManagedGoods(String userId,ApiCallback<PromotionPageBean> callback) {
        // requestData carries a "v" key of "V4" with a capital V, distinct from the "v2" interface
        // version in RpcApiInfo and from the lowercase "v2" used by getPartsActionList.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.goods.api.front.TenantGoodsManageApi", "queryManagedGoods", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachUserId", userId);
        requestData.put("v", "V4");
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询线下高客配置信息
     * @param callback
     * @return
     */
    public static Call getCustomProductConfig(String userId ,  ApiCallback<GoodsDetailBean> callback) {
        // Calls TenantGoodsApi.queryTenantGoods with both the stored coachId and the caller's
        // userId as coachUserId, plus querySource 1.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.goods.api.front.TenantGoodsApi", "queryTenantGoods", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("coachUserId", userId);
        requestData.put("querySource", 1);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 编辑线下高客商品
     * @param callback
     * @return
     */
    public static Call modifyOfflineProduct(String userId , String customId ,String productName , String price ,String billingType , ApiCallback<BaseResponse> callback) {
        // Parameter names differ from the keys sent: customId goes to id, productName to
        // goodsName, price to salePriceInfo and billingType to tenantGoodsType.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.goods.api.front.TenantGoodsApi", "updateTenantGoods", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("coachUserId", userId);
        requestData.put("id", customId);
        requestData.put("goodsName", productName);
        // price is a string sent as is under salePriceInfo; no conversion to a number or to
        // smaller units happens here.
        requestData.put("salePriceInfo", price);
        requestData.put("tenantGoodsType", billingType);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 创建线下高客
     * @param callback
     * @return
     */
    public static Call createOfflineProduct(String userId , String productName, String price ,String billingType, ApiCallback<CreateCustomProductRsp> callback) {
        // Uses the same key mapping as modifyOfflineProduct but with no id, sent to
        // createTenantGoods; the response is typed CreateCustomProductRsp.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.goods.api.front.TenantGoodsApi", "createTenantGoods", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        requestData.put("coachUserId", userId);
        requestData.put("goodsName", productName);
        requestData.put("salePriceInfo",  price);
        requestData.put("tenantGoodsType", billingType);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询团课引导派单弹窗信息
     * @param callback
     * @return
     */
    public static Call queryCoachPromotionStatus( ApiCallback<GuideDialogResponse> callback) {
        // Calls tenantCoachTabStateMachine on the service path spelled TanentUserApi, with only
        // the stored coach id.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.workwx.api.front.TanentUserApi", "tenantCoachTabStateMachine", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, SP_KEY_COACHID).toString());
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询高客后台tab
     * @param callback
     * @return
     */
    public static Call queryPromotionStore(  ApiCallback<StoreListResponse> callback) {
        // Empty request to TanentUserApi.tenantStore; no identity is sent, and the result is typed
        // StoreListResponse.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.workwx.api.front.TanentUserApi", "tenantStore", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询关联健身权益配置
     * @param callback
     * @return
     */
    public static Call queryTenantFitnessMemberSettings( ApiCallback<FitnessRightsRsp> callback) {
        // Reads the fitness membership settings for the cached coach user id, with querySource
        // fixed at 1.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.goods.api.front.TenantFitnessMemberApi", "queryTenantFitnessMemberSettings", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachUserId", AppNavigator.getCacheCoachUserId());
        requestData.put("querySource", 1);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 关联健身权益
     * @param callback
     * @return
     */
    public static Call createOrUpdateTenantFitnessMember(  List<MembershipCardGoodsRsp.CardBean>  cardBeanList , ApiCallback<BaseResponse> callback) {
        // The card list goes under fitnessMemberList beside the cached coach user id and
        // querySource 1; a single remote method, createOrUpdateTenantFitnessMember, receives it.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.goods.api.front.TenantFitnessMemberApi", "createOrUpdateTenantFitnessMember", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachUserId", AppNavigator.getCacheCoachUserId());
        requestData.put("querySource", 1);
        requestData.put("fitnessMemberList",cardBeanList);
        realRequest.put("requestData", requestData);
        realRequest.put("userId", "");
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询会员权益列表
     * @param callback
     * @return
     */
    public static Call getB2CGoodsData( ApiCallback<MemberCenterResponse> callback) {
        // Calls queryTenantMemberGoodsB2CPromote keyed by the cached coach user id, with
        // querySource 1.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.goods.api.front.TenantMemberGoodsApi", "queryTenantMemberGoodsB2CPromote", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachUserId", AppNavigator.getCacheCoachUserId());
        requestData.put("querySource", 1);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 查询自动拉群详情
     * @param callback
     * @return
     */
    public static Call getAutoGroupDetail(String userId , String tenantId , ApiCallback<AutoGroupDetailRsp> callback) {
        // The tenantId parameter is sent under coachId and userId under coachUserId; neither value
        // is read from SpUtils or AppNavigator here.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.workwx.api.front.TenantGroupApi", "queryTenantGroupInfo", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachUserId", userId);
        requestData.put("coachId", tenantId);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }

    /**
     * 自动拉群
     * @param callback
     * @return
     */
    public static Call autoCreateGroup( String userId , String tenantId , ApiCallback<CreateAutoGroupRsp> callback) {
        // Same two fields and the same mapping as getAutoGroupDetail, sent to
        // TenantGroupApi.createTenantGroup.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.workwx.api.front.TenantGroupApi", "createTenantGroup", "v2");
        HashMap<String, Object> realRequest = new HashMap<>();
        realRequest.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachUserId", userId);
        requestData.put("coachId", tenantId);
        realRequest.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, realRequest, callback);
    }
}
