/*
 * Builds and sends remote requests for a coach's member board and member profile screens, with one
 * function per remote method. Each function names a service class, a method and the version "v2"
 * in an RpcApiInfo, puts its arguments in a requestData map nested inside an outer parameter map,
 * and passes both, with the caller's callback, to ApiFactory.getInstance().post, returning the
 * Call that comes back. Many functions fill a missing coach id from local storage, some through
 * AppNavigator.getCacheCoachUserId() and others through SpUtils. Paged functions add a page map
 * holding currentPage and pageSize next to requestData. The object keeps no state of its own; the
 * only shared data it touches is the stored coach ids it reads.
 */
package com.lantedor.littacoach.ui.api

import com.common.business.ui.SpUtils
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.api.RpcApiInfo
import com.lantedor.littacoach.constant.AppConstants
import com.lantedor.littacoach.model.bean.CountDownRsp
import com.lantedor.littacoach.ui.model.AiRecordResponse
import com.lantedor.littacoach.ui.model.ClassRecordResponse
import com.lantedor.littacoach.ui.model.CoachBannerResponse
import com.lantedor.littacoach.ui.model.CoachItemResponse
import com.lantedor.littacoach.ui.model.CoachMemberListResponse
import com.lantedor.littacoach.ui.model.CoachMemberOverviewResponse
import com.lantedor.littacoach.ui.model.CoachTaskDetailRsp
import com.lantedor.littacoach.ui.model.CompletionResponse
import com.lantedor.littacoach.ui.model.CoursePackageListResponse
import com.lantedor.littacoach.ui.model.DailyRecordResponse
import com.lantedor.littacoach.ui.model.MemberDetailResponse
import com.lantedor.littacoach.ui.model.MemberDetailResponse2
import com.lantedor.littacoach.ui.model.OnlineNumResponse
import com.lantedor.littacoach.ui.model.OrderListResponse
import com.lantedor.littacoach.ui.model.PromotionResponse
import com.lantedor.littacoach.ui.model.RightListResponse
import com.lantedor.littacoach.ui.model.RightListResponse2
import com.lantedor.littacoach.ui.model.ShareInfoResponse
import com.lantedor.littacoach.ui.model.TimeRecordResponse
import com.lantedor.littacoach.ui.model.WeightRecordResponse
import com.lantedor.littacoach.utils.AppNavigator
import okhttp3.Call

/**
 * Because this is a Kotlin object, all callers share one instance. Each call builds new maps, so
 * two requests running at once never share request data.
 */
object CoachMemberApi {

    /**
     * Fetches the coach's visitUser list. The callback is handed to post exactly as given, and
     * results arrive through it, not through the return value.
     */
    fun getVisitCoachMember(coachUserId: String?, callback: ApiCallback<CoachMemberListResponse>?): Call? {
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.CoachBoardApi", "visitUser", "v2")

        // The outer map holds routing-level keys, here an empty-string userId and requestData. The
        // ids that the remote method uses go inside requestData. Functions below keep this
        // two-level shape, though some of them leave out the outer userId.
        val rpcApiParam = LinkedHashMap<String, Any?>()
        rpcApiParam["userId"] = ""
        val rpcApiData = LinkedHashMap<String, Any?>()
        // An empty coachUserId counts as missing, the same as null, and falls back to
        // AppNavigator.getCacheCoachUserId().
        rpcApiData["coachUserId"] = if (coachUserId.isNullOrEmpty()) AppNavigator.getCacheCoachUserId() else coachUserId
        rpcApiParam["requestData"] = rpcApiData
        // The returned OkHttp Call lets a caller cancel the request later. Its nullable type means
        // callers must handle a null result before calling cancel on it.
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }


    /**
     * Same body as getVisitCoachMember, but it calls unIntoServiceGroup. It also uses the
     * AppNavigator fallback for a missing coach id.
     */
    fun getNoGroupMember(coachUserId: String?, callback: ApiCallback<CoachMemberListResponse>?): Call? {
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.CoachBoardApi", "unIntoServiceGroup", "v2")

        val rpcApiParam = LinkedHashMap<String, Any?>()
        rpcApiParam["userId"] = ""
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["coachUserId"] = if (coachUserId.isNullOrEmpty()) AppNavigator.getCacheCoachUserId() else coachUserId
        rpcApiParam["requestData"] = rpcApiData
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    /**
     * Adds two integer filters, sportSearch and order, to the coach id, and calls onlinePay.
     */
    fun getOnlinePayMember(coachUserId: String?, sportSearch: Int?, order: Int?, callback: ApiCallback<CoachMemberListResponse>?): Call? {
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.CoachBoardApi", "onlinePay", "v2")

        val rpcApiParam = LinkedHashMap<String, Any?>()
        rpcApiParam["userId"] = ""
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["coachUserId"] = if (coachUserId.isNullOrEmpty()) AppNavigator.getCacheCoachUserId() else coachUserId
        // A null argument is stored as a null entry in the map, not left out. Whether the server
        // gets a null or no key depends on how post serializes the map.
        rpcApiData["sportSearch"] = sportSearch
        rpcApiData["order"] = order
        rpcApiParam["requestData"] = rpcApiData
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    fun queryMemberList(
        coachUserId: String?,
        memberType: String?,
        order2: String?,
        order: String?,
        callback: ApiCallback<CoachMemberListResponse>?,
        search: String?=null
    ): Call? {
        // Unlike most functions here, this one adds no top-level userId, so the outer map holds
        // only requestData. The optional search sits after callback, so callers that pass it must
        // name it or give it last.
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.CoachBoardApi", "listCoachMember", "v2")

        val rpcApiParam = LinkedHashMap<String, Any?>()
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["coachUserId"] =
            if (coachUserId.isNullOrEmpty())
                // This fallback reads the stored coach id through SpUtils, while other methods
                // here use AppNavigator.getCacheCoachUserId(). Keep each method's source when editing,
                // because the two can differ. toString() turns the stored object into the text
                // that is sent.
                SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString() else coachUserId
        rpcApiData["memberType"] = memberType
        rpcApiData["order2"] = order2
        rpcApiData["order"] = order
        // search is always put in the map, even when it is null, so the key is present on every
        // call.
        rpcApiData["search"] = search
        rpcApiParam["requestData"] = rpcApiData
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    /**
     * 级联会员列表 v2
     */
    fun listCoachMemberAll(coachUserId: String?, memberType: String?, order2: String?, order: String?, callback: ApiCallback<CoachItemResponse>?,search:String?=null): Call? {
        // Sends the same four filters as queryMemberList but calls listCoachMemberAll and expects
        // a CoachItemResponse. It also adds the empty outer userId and falls back to AppNavigator
        // rather than SpUtils. So queryMemberList(null, …) and listCoachMemberAll(null, …) can
        // send different coach ids if the two stores hold different values.
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.CoachBoardApi", "listCoachMemberAll", "v2")

        val rpcApiParam = LinkedHashMap<String, Any?>()
        rpcApiParam["userId"] = ""
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["coachUserId"] =if (coachUserId.isNullOrEmpty()) AppNavigator.getCacheCoachUserId() else coachUserId
        rpcApiData["memberType"] = memberType
        rpcApiData["order2"] = order2
        rpcApiData["order"] = order
        rpcApiData["search"] = search
        rpcApiParam["requestData"] = rpcApiData
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    /**
     * Here search defaults to null but comes before callback. A caller who skips search must pass
     * callback by name. The coach id fallback uses SpUtils.
     */
    fun searchMemberList(coachUserId: String?, search: String? = null, callback: ApiCallback<CoachMemberListResponse>?): Call? {
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.CoachBoardApi", "searchMembers", "v2")

        val rpcApiParam = LinkedHashMap<String, Any?>()
        rpcApiParam["userId"] = ""
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["coachUserId"] = if (coachUserId.isNullOrEmpty()) SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString() else coachUserId
        rpcApiData["search"] = search
        rpcApiParam["requestData"] = rpcApiData
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    /**
     * Sends only the coach id to allMember and expects an overview response, not a member list.
     */
    fun listAllMember(coachUserId: String?, callback: ApiCallback<CoachMemberOverviewResponse>?): Call? {
        val rpcApiInfo = RpcApiInfo("com.lantedor.workwx.api.front.CoachBoardApi", "allMember", "v2")

        val rpcApiParam = LinkedHashMap<String, Any?>()
        rpcApiParam["userId"] = ""
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["coachUserId"] = if (coachUserId.isNullOrEmpty()) AppNavigator.getCacheCoachUserId() else coachUserId
        rpcApiParam["requestData"] = rpcApiData
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    /**
     * type and order3 are forwarded as given, with no defaults or checks. Only the coach id gets a
     * fallback.
     */
    fun listVisitCoachMember(
        coachUserId: String?,
        type: String?,
        order3: String?,
        callback: ApiCallback<CoachMemberListResponse>?
    ): Call? {
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.CoachBoardApi", "listVisitCoachMember", "v2")

        val rpcApiParam = LinkedHashMap<String, Any?>()
        rpcApiParam["userId"] = ""
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["coachUserId"] = if (coachUserId.isNullOrEmpty()) AppNavigator.getCacheCoachUserId() else coachUserId
        rpcApiData["type"] = type
        rpcApiData["order3"] = order3
        rpcApiParam["requestData"] = rpcApiData
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    /**
     * 联合体教练解除与用户绑定
     */
    fun unbindUser(
        userId: String?,
        callback: ApiCallback<CountDownRsp>?
    ): Call? {
        // The member to unbind goes in requestData.userId, while the outer userId stays an empty
        // string. The two keys share a name but carry different values. No coach id is sent.
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.CoachBoardApi", "unbindUser", "v2")

        val rpcApiParam = LinkedHashMap<String, Any?>()
        rpcApiParam["userId"] = ""
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["userId"] = userId
        rpcApiParam["requestData"] = rpcApiData
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    /**
     * 查询某个用户是否有服务群
     */
    fun userHaveServiceGroup(
        userId: String?,
        callback: ApiCallback<CountDownRsp>?
    ): Call? {
        // Calls MemberProfileApi, not CoachBoardApi. It sends neither an outer userId nor a coach
        // id, only the member id inside requestData.
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.MemberProfileApi", "userHaveServiceGroup", "v2")

        val rpcApiParam = LinkedHashMap<String, Any?>()
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["userId"] = userId
        rpcApiParam["requestData"] = rpcApiData
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    fun queryBindMember(coachUserId: String?,
                        sportSearch: Int?,
                        order: Int?,callback: ApiCallback<CoachMemberListResponse>?): Call? {
        // Takes the same inputs as getOnlinePayMember but calls bindMember. It falls back through
        // SpUtils instead of AppNavigator and leaves out the outer userId.
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.CoachBoardApi", "bindMember", "v2")
        val rpcApiParam = LinkedHashMap<String, Any?>()
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["coachUserId"] = if (coachUserId.isNullOrEmpty()) SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString() else coachUserId
        rpcApiData["sportSearch"] = sportSearch
        rpcApiData["order"] = order
        rpcApiParam["requestData"] = rpcApiData
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }


    /**
     * Sends both the member id and the coach id, and the coach id falls back through SpUtils.
     * Compare aiRightDetail, which sends only the member id and parses RightListResponse instead
     * of RightListResponse2.
     */
    fun ptRightDetail(coachUserId: String?, userId: String?, callback: ApiCallback<RightListResponse2>?):Call? {
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.MemberProfileApi", "ptRightDetail", "v2")
        val rpcApiParam = LinkedHashMap<String, Any?>()
        rpcApiParam["userId"] = ""
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["userId"] = userId
        rpcApiData["coachUserId"] = if (coachUserId.isNullOrEmpty()) SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString() else coachUserId
        rpcApiParam["requestData"] = rpcApiData
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    /**
     * ai会员详情->服务信息
     */
    fun aiRightDetail(userId: String?, callback: ApiCallback<RightListResponse>?): Call? {
        // Sends only the member id; no coach id is involved for this kind of right detail.
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.MemberProfileApi", "aiRightDetail", "v2")
        val rpcApiParam = LinkedHashMap<String, Any?>()
        rpcApiParam["userId"] = ""
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["userId"] = userId
        rpcApiParam["requestData"] = rpcApiData
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    /**
     * 会员信息
     */
    fun getProfileInfo(userId: String?, callback: ApiCallback<MemberDetailResponse2>?): Call? {
        // Sends the member id only and parses MemberDetailResponse2. userHaveServiceGroup and
        // userBaseInfo use other response types for the same member id.
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.MemberProfileApi", "profileInfo", "v2")
        val rpcApiParam = LinkedHashMap<String, Any?>()
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["userId"] = userId
        rpcApiParam["requestData"] = rpcApiData
        // The outer userId is added after requestData here, so a LinkedHashMap iterates
        // requestData first. The functions above add userId first. This matters only if the
        // serialized key order is significant.
        rpcApiParam["userId"] = ""
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    //私教课完课次数
    fun getUserClassRoomCount(userId: String?, callback: ApiCallback<CompletionResponse>?): Call? {
        // Sends the member id to userClassRoomCount and parses a CompletionResponse.
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.MemberProfileApi", "userClassRoomCount", "v2")
        val rpcApiParam = LinkedHashMap<String, Any?>()
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["userId"] = userId
        rpcApiParam["requestData"] = rpcApiData
        rpcApiParam["userId"] = ""
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    /**
     * 私教课记录
     */
    fun getUserClassRoom(status: Int, memberUserId: String, currentPage: Int, pageSize: Int, callback: ApiCallback<ClassRecordResponse>?): Call? {
        // status and memberUserId are non-null types here, so the compiler keeps null out of these
        // fields, unlike the nullable ids elsewhere.
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.MemberProfileApi", "userClassRoom", "v2")
        val rpcApiParam = LinkedHashMap<String, Any?>()
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["status"] = status
        rpcApiData["userId"] = memberUserId
        // The page map is a sibling of requestData, not part of it. For example, currentPage = 1
        // and pageSize = 20 give {requestData: {status, userId}, page: {currentPage: 1, pageSize:
        // 20}, userId: ""}.
        val rpcApiPage = LinkedHashMap<String, Any?>()
        rpcApiPage["currentPage"] = currentPage
        rpcApiPage["pageSize"] = pageSize
        rpcApiParam["requestData"] = rpcApiData
        rpcApiParam["page"] = rpcApiPage
        rpcApiParam["userId"] = ""
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    /**
     * 会员线上订单数量
     */
    fun getUserOrderCount(userId: String?, coachUserId: String?, callback: ApiCallback<OnlineNumResponse>?): Call? {
        // Sends the member id and the coach id to orderTotalCount. It has no fallback for the
        // coach id.
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.MemberProfileApi", "orderTotalCount", "v2")
        val rpcApiParam = LinkedHashMap<String, Any?>()
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["userId"] = userId
        // coachUserId is sent exactly as passed, so null or "" goes through unchanged. This
        // differs from the board functions that read a stored id.
        rpcApiData["coachUserId"] = coachUserId
        rpcApiParam["requestData"] = rpcApiData
        rpcApiParam["userId"] = ""
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }


    /**
     * 会员离线订单
     */
    fun getUserOfflineOrder(customerType: Int, memberUserId: String, coachUserId: String, currentPage: Int, pageSize: Int, callback: ApiCallback<CoursePackageListResponse>?): Call? {
        // Offline orders are paged and carry an explicit coach id. coachUserId is a non-null
        // String with no fallback, so an empty string is sent as it is.
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.MemberProfileApi", "offlineOrderRecord", "v2")
        val rpcApiParam = LinkedHashMap<String, Any?>()
        val rpcApiData = LinkedHashMap<String, Any?>()
        // The parameter customerType is sent under the key "status". The server sees status, and
        // renaming the parameter leaves the wire key unchanged.
        rpcApiData["status"] = customerType
        rpcApiData["userId"] = memberUserId
        rpcApiData["coachUserId"] = coachUserId
        val rpcApiPage = LinkedHashMap<String, Any?>()
        rpcApiPage["currentPage"] = currentPage
        rpcApiPage["pageSize"] = pageSize
        rpcApiParam["requestData"] = rpcApiData
        rpcApiParam["page"] = rpcApiPage
        rpcApiParam["userId"] = ""
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }


    /**
     * 会员线上订单
     */
    fun getUserOnlineOrder(customerType: Int, memberUserId: String, currentPage: Int, pageSize: Int, callback: ApiCallback<OrderListResponse>?): Call? {
        // Online orders use the same customerType-to-status mapping and the same paging as offline
        // orders. They send no coach id and parse an OrderListResponse.
        val rpcApiInfo = RpcApiInfo(
            "com.lantedor.workwx.api.front.MemberProfileApi",
            "onlineOrderRecord",
            "v2"
        )
        val rpcApiParam = LinkedHashMap<String, Any?>()
        val rpcApiData = LinkedHashMap<String, Any?>()
        // As in getUserOfflineOrder, customerType travels as "status".
        rpcApiData["status"] = customerType
        rpcApiData["userId"] = memberUserId
        val rpcApiPage = LinkedHashMap<String, Any?>()
        rpcApiPage["currentPage"] = currentPage
        rpcApiPage["pageSize"] = pageSize
        rpcApiParam["requestData"] = rpcApiData
        rpcApiParam["page"] = rpcApiPage
        rpcApiParam["userId"] = ""
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }


    /**
     * 会员饮食记录
     */
    fun getDietData(userId: String?, currentPage: Int, pageSize: Int, callback: ApiCallback<DailyRecordResponse>?): Call? {
        // Diet records are paged. The member id is nullable and goes in without a fallback.
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.MemberProfileApi", "dietDaily", "v2")
        val rpcApiParam = LinkedHashMap<String, Any?>()
        val rpcApiData = LinkedHashMap<String, Any?>()
        val rpcApiPage = LinkedHashMap<String, Any?>()
        rpcApiData["userId"] = userId
        rpcApiParam["requestData"] = rpcApiData
        rpcApiParam["userId"] = ""
        rpcApiPage["currentPage"] = currentPage
        rpcApiPage["pageSize"] = pageSize
        // Putting requestData a second time stores the same map again. A LinkedHashMap keeps a key
        // where it was first inserted, so the iteration order stays requestData, userId, page.
        rpcApiParam["requestData"] = rpcApiData
        rpcApiParam["page"] = rpcApiPage
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }


    /**
     * 会员睡眠记录
     */
    fun getSleepData(userId: String?, currentPage: Int, pageSize: Int, callback: ApiCallback<TimeRecordResponse>?): Call? {
        // Uses the same layout as getDietData, including the second requestData put, but calls
        // sleepRecord and parses a TimeRecordResponse.
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.MemberProfileApi", "sleepRecord", "v2")
        val rpcApiParam = LinkedHashMap<String, Any?>()
        val rpcApiData = LinkedHashMap<String, Any?>()
        val rpcApiPage = LinkedHashMap<String, Any?>()
        rpcApiData["userId"] = userId
        rpcApiParam["requestData"] = rpcApiData
        rpcApiParam["userId"] = ""
        rpcApiPage["currentPage"] = currentPage
        rpcApiPage["pageSize"] = pageSize
        rpcApiParam["requestData"] = rpcApiData
        rpcApiParam["page"] = rpcApiPage
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }


    /**
     * 会员运动数据
     */
    fun getSportData(userId: String?, callback: ApiCallback<AiRecordResponse>?): Call? {
        // Sport data takes no paging, only the member id, and parses an AiRecordResponse.
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.MemberProfileApi", "sportData", "v2")
        val rpcApiParam = LinkedHashMap<String, Any?>()
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["userId"] = userId
        rpcApiParam["requestData"] = rpcApiData
        rpcApiParam["userId"] = ""
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    /**
     * 会员体重记录
     */
    fun getWeightData(userId: String?, currentPage: Int, pageSize: Int, callback: ApiCallback<WeightRecordResponse>?): Call? {
        // Uses the same paged layout as getDietData and getSleepData, calling weightRecord and
        // parsing a WeightRecordResponse.
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.MemberProfileApi", "weightRecord", "v2")
        val rpcApiParam = LinkedHashMap<String, Any?>()
        val rpcApiData = LinkedHashMap<String, Any?>()
        val rpcApiPage = LinkedHashMap<String, Any?>()
        rpcApiData["userId"] = userId
        rpcApiParam["requestData"] = rpcApiData
        rpcApiParam["userId"] = ""
        rpcApiPage["currentPage"] = currentPage
        rpcApiPage["pageSize"] = pageSize
        rpcApiParam["requestData"] = rpcApiData
        rpcApiParam["page"] = rpcApiPage
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    /**
     * 会员onboard进度
     */
    fun guidTodoStateMachine(coachUserId: String?,userId:String?, callback: ApiCallback<CoachBannerResponse>?): Call? {
        // Sends the coach id, with the SpUtils fallback, together with the member id, and leaves
        // out the outer userId. userId may be null and is stored as it is.
        val rpcApiInfo = RpcApiInfo("com.lantedor.workwx.api.front.MemberProfileApi", "guidTodoStateMachine", "v2")
        val rpcApiParam = LinkedHashMap<String, Any?>()
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["coachUserId"] =
            if (coachUserId.isNullOrEmpty())
                SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString() else coachUserId
        rpcApiData["userId"] =userId
        rpcApiParam["requestData"] = rpcApiData
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    /**
     * 查询教练用户是否需要提供转发机器人名片
     */
    fun getRobotRemindData( callback: ApiCallback<PromotionResponse>?): Call? {
        // This method takes no coach id parameter. It always sends AppNavigator.getCacheCoachUserId(),
        // never the SpUtils value.
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.CoachPersonalWeChatApi", "queryCoachAddRobotForwardSwitch", "v2")

        // Calls CoachPersonalWeChatApi, a different service from the board and profile calls
        // above.
        val rpcApiParam = LinkedHashMap<String, Any?>()
        rpcApiParam["userId"] = ""
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["coachUserId"] = AppNavigator.getCacheCoachUserId()
        rpcApiParam["requestData"] = rpcApiData
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    /**
     * Calls TenantReminderApi in the api.back package, not api.front. It takes only a callback, so
     * every input comes from stored values and constants.
     */
    fun getExperienceTaskData(callback: ApiCallback<CoachTaskDetailRsp>?): Call? {
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.back.TenantReminderApi", "subtask", "v2")

        val rpcApiParam = LinkedHashMap<String, Any?>()
        rpcApiParam["userId"] = ""
        val rpcApiData = LinkedHashMap<String, Any?>()
        // The key is coachId, filled from AppNavigator.getCacheCoachId(), a different field from
        // coachUserId.
        rpcApiData["coachId"] = AppNavigator.getCacheCoachId()
        // The parent task code is a fixed literal, so callers cannot ask for the subtasks of any
        // other parent task through this function.
        rpcApiData["parentTaskCode"] = "membership_experience"
        rpcApiParam["requestData"] = rpcApiData
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    /**
     * 创建邀请有礼活动分享数据
     */
    fun inviteOnlineUserInfo(coachUserId: String?,callback: ApiCallback<ShareInfoResponse>?): Call? {
        // Sends the coach id, with the SpUtils fallback, and a payload field named apiVersion to
        // inviteOnlineUserInfo. There is no outer userId.
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.CoachBoardApi", "inviteOnlineUserInfo", "v2")

        val rpcApiParam = LinkedHashMap<String, Any?>()
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["coachUserId"] =
            if (coachUserId.isNullOrEmpty())
                SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString() else coachUserId
        // This payload value "v1" is separate from the "v2" given to RpcApiInfo. Changing one does
        // not change the other, and both are sent.
        rpcApiData["apiVersion"] = "v1"
        rpcApiParam["requestData"] = rpcApiData
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

    /**
     * 会员基本信息
     */
    fun userBaseInfo(coachUserId: String?, userId: String?, callback: ApiCallback<MemberDetailResponse>?): Call? {
        // Sends the coach id, with the SpUtils fallback, and the member id, and parses
        // MemberDetailResponse. getProfileInfo sends only the member id and parses
        // MemberDetailResponse2.
        val rpcApiInfo =
            RpcApiInfo("com.lantedor.workwx.api.front.MemberProfileApi", "userBaseInfo", "v2")

        val rpcApiParam = LinkedHashMap<String, Any?>()
        val rpcApiData = LinkedHashMap<String, Any?>()
        rpcApiData["coachUserId"] =
            if (coachUserId.isNullOrEmpty())
                SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString() else coachUserId
        rpcApiData["userId"] = userId
        rpcApiParam["requestData"] = rpcApiData
        return ApiFactory.getInstance().post(rpcApiInfo, rpcApiParam, callback)
    }

}
