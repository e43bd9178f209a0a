/*
 * Static request builders for community notes: listing, detail, training camp views, publish
 * permission, and creating, editing, deleting or liking a note. Each method names a remote service
 * and method through RpcApiInfo, builds nested HashMaps for the payload, and posts them through
 * the shared ApiFactory instance with the caller's callback. No state is held here; apart from the
 * arguments, the only input is the cached coach user id, read on every call.
 */
package com.lantedor.littacoach.ui.community.api;

import android.text.TextUtils;

import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.lantedor.littacoach.api.RpcApiInfo;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.SubmitPermission;
import com.lantedor.littacoach.ui.community.dto.ArticleDetailResponse;
import com.lantedor.littacoach.ui.community.dto.ArticleListResponse;
import com.lantedor.littacoach.ui.community.dto.ColumnListResponse;
import com.lantedor.littacoach.ui.community.dto.FollowStateResponse;
import com.lantedor.littacoach.ui.community.dto.TrainDetailResponse;
import com.lantedor.littacoach.utils.AppNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Builds RPC calls for the community screens. Every request sends an empty top-level "userId" and
 * puts the cached coach user id inside "requestData". The Call returned by ApiFactory is handed
 * back unchanged.
 */
public class CommunityApiRequest {

    /**
     * 获取笔记列表
     */
    public static Call getCommunityNoteList(int currentPage, final ApiCallback<ArticleListResponse> callback) {
        // Page size is fixed at 10; currentPage goes unchanged into a separate "page" map beside
        // "requestData".
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.merchant.api.front.community.CommunityApi", "getArticles", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachUserId", AppNavigator.getCacheCoachUserId());
        params.put("requestData", requestData);
        Map<String, Object> page = new HashMap<>();
        page.put("currentPage", currentPage);
        page.put("pageSize", 10);
        params.put("page", page);
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    /**
     * 获取笔记详情
     */
    public static Call getCommunityNoteDetail(final String articleId, final ApiCallback<ArticleDetailResponse> callback) {
        // Requests one note by its id for the current coach.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.merchant.api.front.community.CommunityApi", "getArticleDetail", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachUserId", AppNavigator.getCacheCoachUserId());
        requestData.put("articleId", articleId);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    /**
     * 获取训练营详情
     *
     * @param trainId               训练营Id
     * @param trainColumnId         栏目Id
     * @param trainColumnCourseId   课程Id，可为空
     */
    public static Call getCommunityTrainDetail(final String trainId, final String trainColumnId, final String trainColumnCourseId,
                                              final ApiCallback<TrainDetailResponse> callback) {
        // trainId and trainColumnId are always put into the map, even when null.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.merchant.api.front.community.CommunityApi", "getTrainArticleDetail", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachUserId", AppNavigator.getCacheCoachUserId());
        requestData.put("trainId", trainId);
        requestData.put("trainColumnId", trainColumnId);
        // TextUtils.isEmpty is true for both null and "", so in either case the key is left out
        // entirely instead of being sent empty.
        if (!TextUtils.isEmpty(trainColumnCourseId)) {
            requestData.put("trainColumnCourseId", trainColumnCourseId);
        }
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    /**
     * 获取训练营列表
     */
    public static Call getCommunityTrainList(final String trainId, final ApiCallback<ColumnListResponse> callback) {
        // Unlike the other calls, this one targets a different service, sends the train id as
        // "id", and puts the coach id under "userId" inside requestData in place of "coachUserId".
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.workwx.api.front.TrainApi", "trainInfo", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("id", trainId);
        requestData.put("userId", AppNavigator.getCacheCoachUserId());
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    /**
     * 获取发布权限
     */
    public static Call getSubmitPermission(final ApiCallback<SubmitPermission> callback) {
        // Carries only the coach id; the answer is parsed as SubmitPermission.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.merchant.api.front.community.CommunityApi", "ifPublish", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachUserId", AppNavigator.getCacheCoachUserId());
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    /**
     * 发布笔记
     */
    public static Call submitCommunityNote(final String articleTitle,
                                          final List<ArticleListResponse.ContentItem> contentItemList,
                                          final ApiCallback<FollowStateResponse> callback) {
        // Title and content blocks go into requestData, with the ContentItem list placed in the
        // payload as the list itself, in its current order.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.merchant.api.front.community.CommunityApi", "addArticle", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachUserId", AppNavigator.getCacheCoachUserId());
        requestData.put("articleTitle", articleTitle);
        requestData.put("articleContent", contentItemList);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    /**
     * 编辑笔记
     */
    public static Call modifyCommunityNote(
            final String id,
            final String articleTitle,
            final int isDelete,
            final List<ArticleListResponse.ContentItem> contentItemList,
            final ApiCallback<FollowStateResponse> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.merchant.api.front.community.CommunityApi", "editArticle", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachUserId", AppNavigator.getCacheCoachUserId());
        requestData.put("id", id);
        // Only isDelete == 0 sends title and content; any other value sends just the id and the
        // flag, so isDelete 1 posts coachUserId, id and isDelete only.
        if (isDelete == 0) {
            requestData.put("articleTitle", articleTitle);
            requestData.put("articleContent", contentItemList);
        }
        // The flag is sent in both cases.
        requestData.put("isDelete", isDelete);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    /**
     * 点赞笔记
     */
    public static Call likeCommunityNote(final String articleId, final ApiCallback<BaseResponse> callback) {
        // Sends only the article id and coach id; the reply is read as a plain BaseResponse.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.merchant.api.front.community.CommunityApi", "addLike", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachUserId", AppNavigator.getCacheCoachUserId());
        requestData.put("articleId", articleId);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }
}
