/*
 * Builds and posts course, recorded-video, poster, action-copy and sensitive-word requests. Each
 * static method fills a requestData map and sometimes a separate page map of currentPage and
 * pageSize, nests them in a top-level map, names the remote service, method and "v2" version in an
 * RpcApiInfo, and posts through the ApiFactory singleton, returning its Call. Several methods read
 * the coach id or coach user id from stored preferences through SpUtils at call time, so those
 * values must be saved before such a call is made. The class keeps no state between calls.
 */
package com.lantedor.littacoach.ui.course.classroom;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.api.RpcApiInfo;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.course.bean.AcquireCustomerVideoDetailRsp;
import com.lantedor.littacoach.ui.course.bean.AcquireCustomerVideoRsp;
import com.lantedor.littacoach.ui.course.bean.CopyActionRsp;
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp;
import com.lantedor.littacoach.ui.course.bean.CourseTypeRsp;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.lantedor.littacoach.ui.course.bean.FlagRsp;
import com.lantedor.littacoach.ui.course.bean.PosterQRCodeRsp;
import com.lantedor.littacoach.ui.course.bean.PosterTemplateRsp;
import com.lantedor.littacoach.ui.course.bean.TakeSameActionRsp;
import com.lantedor.littacoach.utils.AppNavigator;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.manager.SharedPreferencesManager;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 课程数据API接口
 */
public class CourseApiRequests {

    /**
     * 是否可跟拍
     */
    public static Call checkCanCopy(String courseIdent, String courseType, ApiCallback<FlagRsp> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.RecordCourseApi", "checkCanCopy", "v2");
        HashMap<String, Object> param = new HashMap<>();
        // requestData is typed HashMap<String, String> here, so it can only hold string values,
        // and the methods that send lists or numbers declare HashMap<String, Object> instead.
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("courseIdent", courseIdent);
        requestData.put("courseType", courseType);
        // toString() is called directly on whatever SpUtils.getObject returns, so if that result
        // is null a NullPointerException is thrown before any request is built.
        requestData.put("coachId",SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        // The coach user id comes from a separate key, SP_KEY_COACH_USERNID. Both ids are read
        // fresh on every call, so a change to the stored coach shows up in the next request.
        requestData.put("coachUserId",SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        param.put("requestData", requestData);
        param.put("userId", "");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 保存课程或稍后跟拍
     */
    public static Call saveRecordCourse(String courseIdent, String courseType, List<HashMap<String, String>> list, ApiCallback<CourseTypeRsp> callback) {
        // This goes to the same RecordCourseApi service as checkCanCopy and sends the same four
        // identifying fields, plus the caller's replacement list.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.RecordCourseApi", "saveRecordCourse", "v2");
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("courseIdent", courseIdent);
        requestData.put("courseType", courseType);
        requestData.put("coachId",SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        requestData.put("coachUserId",SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        // Each element is a string-to-string map, and the whole list is placed under
        // replaceModelList as one value.
        requestData.put("replaceModelList", list);
        param.put("requestData", requestData);
        param.put("userId", "");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 获取教练待拍
     */
    public static Call getTakeSameAction(String courseIdent, String courseType, ApiCallback<TakeSameActionRsp> callback) {
        // The remote method is getWaitShotActionList, not the Java method's name. Only the course
        // ident and type are sent, with no coach ids read.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.RecordCourseApi", "getWaitShotActionList", "v2");
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("courseIdent", courseIdent);
        requestData.put("courseType", courseType);
        param.put("requestData", requestData);
        param.put("userId", "");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 获取某节课所有的卡牌
     */
    public static Call getCourseAction(String courseIdent, String courseType, ApiCallback<CourseActionRsp> callback) {
        // This is served by CourseMergeVideoApi, and unlike most requests here it puts no userId
        // key into the top-level map.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.CourseMergeVideoApi", "getActionCardList", "v2");
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("courseIdent", courseIdent);
        requestData.put("courseType", courseType);
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 获取视频模板列表
     */
    public static Call getVideoTemplateList(int currentPage, int pageSize, ApiCallback<AcquireCustomerVideoRsp> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.CourseMergeVideoApi", "getVideoTemplateList", "v2");
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, String> requestData = new HashMap<>();
        HashMap<String, Object> page = new HashMap<>();
        // The stored coach user id is the only requestData field, and paging travels in its own
        // page map beside requestData, not inside it.
        requestData.put("coachUserId",SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        page.put("currentPage", currentPage);
        page.put("pageSize", pageSize);
        // currentPage and pageSize are passed through without range checks, so zero or negative
        // values reach the server as given.
        param.put("page", page);
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 获取我的视频列表
     */
    public static Call getMyVideoList(int currentPage, int pageSize, ApiCallback<AcquireCustomerVideoRsp> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.CourseMergeVideoApi", "getMyVideoList", "v2");
        HashMap<String, Object> param = new HashMap<>();
        // requestData is sent empty, so the list is chosen by paging alone, and no coach id is
        // read from preferences.
        HashMap<String, Object> requestData = new HashMap<>();
        HashMap<String, Object> page = new HashMap<>();
        page.put("currentPage", currentPage);
        page.put("pageSize", pageSize);
        param.put("userId", "");
        param.put("page", page);
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 获取我的视频详情
     */
    public static Call getMyVideoDetail(String id, ApiCallback<AcquireCustomerVideoDetailRsp> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.CourseMergeVideoApi", "getMyVideoDetail", "v2");
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        // Only the video id is sent. delMyVideo below builds the same map and differs only in the
        // remote method and the response type.
        requestData.put("id", id);
        param.put("userId", "");
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 删除我的视频
     */
    public static Call delMyVideo(String id, ApiCallback<BaseResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.CourseMergeVideoApi", "delMyVideo", "v2");
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        // Deleting uses the same id-only payload as the detail lookup, and the reply is parsed
        // only as BaseResponse.
        requestData.put("id", id);
        param.put("userId", "");
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 获取原创课程列表
     */
    public static Call getOriginalCourseList(String courseName, String planId, ApiCallback<FeaturedClassListRsp> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.CourseMergeVideoApi", "getOriginalCourseList", "v2");
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        HashMap<String, Object> page = new HashMap<>();
        // Both planId and courseName go into the filter as given, including null values.
        requestData.put("planId", planId);
        requestData.put("courseName", courseName);
        // Paging is fixed rather than taken from the caller: a single request for page 1 with
        // pageSize 1000, so one call returns at most 1000 courses.
        page.put("currentPage", 1);
        page.put("pageSize", 1000);
        param.put("userId", "");
        param.put("page", page);
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 获取海报模板列表
     */
    public static Call getPosterOrPlanList(int currentPage, int pageSize, int templateType, ApiCallback<PosterTemplateRsp> callback) {
        // Poster calls go to TenantPosterApi, a different service family from the course and
        // merge-video services above.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.merchant.api.front.app.TenantPosterApi", "posterTemplate", "v2");
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        HashMap<String, Object> page = new HashMap<>();
        page.put("currentPage", currentPage);
        page.put("pageSize", pageSize);
        param.put("userId", "");
        param.put("page", page);
        requestData.put("templateType", templateType);
        // The app version comes from SharedPreferencesManager under "versionName", a separate
        // store from the SpUtils one used for the coach user id on the next line.
        requestData.put("appVersion", SharedPreferencesManager.getInstance().getString("versionName"));
        // The template list is scoped by templateType, app version and coach, with paging in the
        // separate page map.
        requestData.put("coachUserId",SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 获取封底
     */
    public static Call getPosterBackCover(String courseIdent, String courseType, ApiCallback<PosterQRCodeRsp> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.merchant.api.front.app.TenantPosterApi", "posterBackCover", "v2");
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        param.put("userId", "");
        requestData.put("courseIdent", courseIdent);
        requestData.put("courseType", courseType);
        // The back cover is requested per course and per coach, combining the course ident and
        // type with the stored coach user id.
        requestData.put("coachUserId",SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 复制动作
     */
    public static Call copyAction(String copyActionId, String sourceContext, ApiCallback<CopyActionRsp> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontCoachActionApi", "copyAction", "v2");
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("copyActionId", copyActionId);
        requestData.put("sourceContext", sourceContext);
        // Only the coach id is read from preferences here, not the coach user id, and it goes with
        // the action to copy and its sourceContext.
        requestData.put("coachId",SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        param.put("requestData", requestData);
        param.put("userId", "");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 生成合拍视频
     */
    public static Call createAcquireCustomerVideo(String templateId, String title, String planId, String courseType, String courseIdent, List<CourseActionRsp.CourseActionBean> listData, ApiCallback<BaseResponse> callback) {
        // The remote method is generateMergeVideo. Unlike the other calls that send a course ident
        // and type, this one reads no coach id from preferences.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.CourseMergeVideoApi", "generateMergeVideo", "v2");
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("templateId", templateId);
        requestData.put("title", title);
        requestData.put("planId", planId);
        requestData.put("courseIdent", courseIdent);
        requestData.put("courseType", courseType);
        // The list of action beans is sent whole under materialInfo, so the server gets every
        // card's data in one field.
        requestData.put("materialInfo", listData);
        param.put("requestData", requestData);
        param.put("userId", "");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }


    /**
     * 判断是否有敏感词
     */
    public static Call checkPoster(String imgUrl, ApiCallback<BaseResponse> callback) {
        // The image is checked by its URL through SensitiveApi, a service family separate from the
        // course APIs.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.user.api.sensitive.SensitiveApi", "checkPoster", "v2");
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("imgUrl", imgUrl);
        // The user id goes inside requestData and comes from AppNavigator's cached coach user id
        // rather than from SpUtils. The top-level map carries no userId key.
        requestData.put("userId",AppNavigator.getCacheCoachUserId());
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }
}
