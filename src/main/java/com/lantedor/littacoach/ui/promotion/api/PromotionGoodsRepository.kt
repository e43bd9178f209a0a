/*
 * Builds and sends remote calls for promotion goods: experience goods and their sale rules,
 * course, plan-course, membership-card and member goods, putting goods on or off sale, and editing
 * a member experience good. Each method names a remote class, method name and version "v2" in an
 * RpcApiInfo, fills a top-level map with a "userId" entry and a nested "requestData" map, and
 * hands both with the caller's typed callback to ApiFactory.getInstance().post, returning the Call
 * it gives back. All methods fill "coachUserId" by the same fallback rule. The object keeps no
 * state between calls, so no call order is required.
 */
package com.lantedor.littacoach.ui.promotion.api

import android.text.TextUtils
import com.renmera.net.factory.ApiFactory
import com.renmera.net.ApiCallback
import com.lantedor.littacoach.api.RpcApiInfo
import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.ui.promotion.bean.MembershipCardGoodsRsp
import com.lantedor.littacoach.ui.promotion.bean.TenantGoodsBean
import com.lantedor.littacoach.ui.promotion.bean.ResultBean
import com.lantedor.littacoach.ui.promotion.bean.PlanCourseBean
import com.lantedor.littacoach.ui.promotion.bean.GoodsBeanList
import com.lantedor.littacoach.ui.promotion.bean.PromotionGoodsListBean
import com.lantedor.littacoach.ui.promotion.bean.PromotionOptionListBean
import com.lantedor.littacoach.utils.AppNavigator
import okhttp3.Call

/**
 * A Kotlin object, so there is one shared instance and callers use the methods directly, e.g.
 * PromotionGoodsRepository.queryExperienceRule(id, callback).
 */
object PromotionGoodsRepository {

    /**
     * 配置体验规则
     */
    fun choseRule(
        coachUserId: String?,
        experienceRuleType: String?,
        apiCallback: ApiCallback<BaseResponse>?
    ): Call? {
        val apiInfo = RpcApiInfo(
            "com.lantedor.goods.api.front.TenantExperienceGoodsApi",
            "choseRule",
            "v2"
        )

        // LinkedHashMap keeps keys in the order they are put, so "userId" always comes before
        // "requestData" in this map.
        val rpcParams = LinkedHashMap<String, Any?>()
        rpcParams["userId"] = ""

        val requestData = LinkedHashMap<String, Any?>()
        // TextUtils.isEmpty is true for both null and "", so either falls back to the cached coach
        // id; e.g. null or "" sends the cached id, while "c42" sends "c42". Every method below
        // repeats this rule, so a change here must be made in all of them.
        requestData["coachUserId"] =
            if (TextUtils.isEmpty(coachUserId)) {
                AppNavigator.getCacheCoachUserId()
            } else {
                coachUserId
            }
        // The rule type is passed through unchecked; a null argument is stored as a null value
        // rather than left out.
        requestData["experienceRuleType"] = experienceRuleType
        rpcParams["requestData"] = requestData

        // The return type allows null, so callers that keep the Call to cancel it must check for
        // null first.
        return ApiFactory.getInstance().post(apiInfo, rpcParams, apiCallback)
    }

    /**
     * 体验商品查询接口 (返回售卖商品信息)
     */
    fun queryExperienceGoods(coachUserId: String?,apiCallback: ApiCallback<PromotionGoodsListBean>?): Call? {
        val apiInfo = RpcApiInfo(
            "com.lantedor.goods.api.front.TenantExperienceGoodsApi",
            "listExperienceGoods",
            "v2"
        )

        val rpcParams = LinkedHashMap<String, Any?>()
        rpcParams["userId"] = ""

        val requestData = LinkedHashMap<String, Any?>()
        requestData["coachUserId"] =
            if (TextUtils.isEmpty(coachUserId)) {
                AppNavigator.getCacheCoachUserId()
            } else {
                coachUserId
            }
        // querySource 1 and "v" = "V2" are fixed values sent on every call; "V2" here is a request
        // field, separate from the "v2" version given to RpcApiInfo.
        requestData["querySource"] = 1
        requestData["v"] = "V2"
        rpcParams["requestData"] = requestData

        return ApiFactory.getInstance().post(apiInfo, rpcParams, apiCallback)
    }

    /**
     * 售卖规则查询接口
     */
    fun queryExperienceRule(coachUserId: String?,apiCallback: ApiCallback<PromotionOptionListBean>?): Call? {
        // Unlike the goods query above, this request carries only coachUserId, with no querySource
        // or "v" field.
        val apiInfo = RpcApiInfo(
            "com.lantedor.goods.api.front.TenantExperienceGoodsApi",
            "listExperienceRule",
            "v2"
        )

        val rpcParams = LinkedHashMap<String, Any?>()
        rpcParams["userId"] = ""

        val requestData = LinkedHashMap<String, Any?>()
        requestData["coachUserId"] =
            if (TextUtils.isEmpty(coachUserId)) {
                AppNavigator.getCacheCoachUserId()
            } else {
                coachUserId
            }
        rpcParams["requestData"] = requestData

        return ApiFactory.getInstance().post(apiInfo, rpcParams, apiCallback)
    }

    /**
     * 查询教练带授课内容的商品详情
     * @param coachUserId 教练ID
     */
    fun queryTenantCourse(
        page: Int,
        coachUserId: String?,
        goodsName: String?,
        apiCallback: ApiCallback<GoodsBeanList>?
    ): Call? {
        // Uses the same remote class as queryTenantPlanCourse but a different method name, and is
        // the only method here that sends paging.
        val apiInfo = RpcApiInfo(
            "com.lantedor.goods.api.front.TenantPlanCourseGoodsApi",
            "queryTenantCourse",
            "v2"
        )

        val rpcParams = LinkedHashMap<String, Any?>()
        rpcParams["userId"] = ""


        val requestData = LinkedHashMap<String, Any?>()
        requestData["coachUserId"] =
            if (TextUtils.isEmpty(coachUserId)) {
                AppNavigator.getCacheCoachUserId()
            } else {
                coachUserId
            }
        requestData["querySource"] = 1
        // The goodsName argument goes out under the key "courseName"; null is sent as a null
        // value, not dropped.
        requestData["courseName"] = goodsName
        rpcParams["requestData"] = requestData
        // The paging map sits at the top level beside "requestData", not inside it.
        val page1 = HashMap<String, Any>()
        // page is sent as given, with no bounds check; pageSize is fixed, so page 2 asks for
        // currentPage 2 with pageSize 1000.
        page1["currentPage"] = page
        page1["pageSize"] = 1000
        rpcParams["page"] = page1


        return ApiFactory.getInstance().post(apiInfo, rpcParams, apiCallback)
    }

    /**
     * 查询会籍卡售卖商品
     * @param coachUserId 教练ID
     */
    fun queryTenantFitnessMemberGoods(
        coachUserId: String?,
        apiCallback: ApiCallback<MembershipCardGoodsRsp>?
    ): Call? {
        val apiInfo = RpcApiInfo(
            "com.lantedor.goods.api.front.TenantFitnessMemberApi",
            "queryTenantFitnessMemberGoods",
            "v2"
        )

        val rpcParams = LinkedHashMap<String, Any?>()
        rpcParams["userId"] = ""

        val requestData = LinkedHashMap<String, Any?>()
        requestData["coachUserId"] =
            if (TextUtils.isEmpty(coachUserId)) {
                AppNavigator.getCacheCoachUserId()
            } else {
                coachUserId
            }
        // Sends the same fixed querySource 1 as the other list queries.
        requestData["querySource"] = 1
        rpcParams["requestData"] = requestData

        return ApiFactory.getInstance().post(apiInfo, rpcParams, apiCallback)
    }

    /**
     * 查询教练会员商品
     *
     * @param coachUserId 教练ID
     */
    fun queryTenantMemberGoods(coachUserId: String?,apiCallback: ApiCallback<TenantGoodsBean>?): Call? {
        // Same remote class as updateTenantMemberExperienceGoods; this one reads the goods, that
        // one changes one.
        val apiInfo = RpcApiInfo(
            "com.lantedor.goods.api.front.TenantMemberGoodsApi",
            "queryTenantMemberGoods",
            "v2"
        )

        val rpcParams = LinkedHashMap<String, Any?>()
        rpcParams["userId"] = ""

        val requestData = LinkedHashMap<String, Any?>()
        requestData["coachUserId"] =
            if (TextUtils.isEmpty(coachUserId)) {
                AppNavigator.getCacheCoachUserId()
            } else {
                coachUserId
            }
        requestData["querySource"] = 1
        rpcParams["requestData"] = requestData

        return ApiFactory.getInstance().post(apiInfo, rpcParams, apiCallback)
    }

    /**
     * 查询教练计划课程商品
     * @param coachUserId 教练ID
     */
    fun queryTenantPlanCourse(
        coachUserId: String?,
        goodsName: String?,
        apiCallback: ApiCallback<PlanCourseBean>?
    ): Call? {
        val apiInfo = RpcApiInfo(
            "com.lantedor.goods.api.front.TenantPlanCourseGoodsApi",
            "queryTenantPlanCourse",
            "v2"
        )

        val rpcParams = LinkedHashMap<String, Any?>()
        rpcParams["userId"] = ""

        val requestData = LinkedHashMap<String, Any?>()
        requestData["coachUserId"] =
            if (TextUtils.isEmpty(coachUserId)) {
                AppNavigator.getCacheCoachUserId()
            } else {
                coachUserId
            }
        requestData["querySource"] = 1
        // Here goodsName is sent under "planName", whereas queryTenantCourse sends it as
        // "courseName".
        requestData["planName"] = goodsName
        rpcParams["requestData"] = requestData

        return ApiFactory.getInstance().post(apiInfo, rpcParams, apiCallback)
    }

    /**
     * 上下架
     * @param coachUserId 教练ID
     */
    fun tenantGoodsPutOnSale(
        coachUserId: String?,
        idList: ArrayList<String?>,
        status: String?,
        apiCallback: ApiCallback<ResultBean>?
    ): Call? {
        val apiInfo = RpcApiInfo(
            "com.lantedor.goods.api.front.TenantGoodsManageApi",
            "tenantGoodsPutOnSale",
            "v2"
        )

        val rpcParams = LinkedHashMap<String, Any?>()
        rpcParams["userId"] = ""

        val requestData = LinkedHashMap<String, Any?>()
        requestData["coachUserId"] =
            if (TextUtils.isEmpty(coachUserId)) {
                AppNavigator.getCacheCoachUserId()
            } else {
                coachUserId
            }
        // The list object itself is stored, not a copy, and null entries in it are kept; status is
        // passed through unchecked.
        requestData["idList"] = idList
        requestData["status"] = status
        rpcParams["requestData"] = requestData

        return ApiFactory.getInstance().post(apiInfo, rpcParams, apiCallback)
    }

    /**
     * 管理会籍体验课商品
     * @param coachUserId 教练ID
     */
    fun updateTenantMemberExperienceGoods(
        coachUserId: String?,
        goodsInfoId: String?,
        goodsInfoPrice: String?,
        labels: List<PromotionGoodsListBean.PromotionLabelBean>?,
        apiCallback: ApiCallback<BaseResponse>?
    ): Call? {
        // Shares its remote class with queryTenantMemberGoods and, like the queries, also sends
        // querySource 1.
        val apiInfo = RpcApiInfo(
            "com.lantedor.goods.api.front.TenantMemberGoodsApi",
            "updateTenantMemberExperienceGoods",
            "v2"
        )

        val rpcParams = LinkedHashMap<String, Any?>()
        rpcParams["userId"] = ""

        val requestData = LinkedHashMap<String, Any?>()
        requestData["coachUserId"] =
            if (TextUtils.isEmpty(coachUserId)) {
                AppNavigator.getCacheCoachUserId()
            } else {
                coachUserId
            }
        requestData["querySource"] = 1
        // The price stays a String under the key "salePriceInfo"; it is not parsed or checked
        // here.
        requestData["salePriceInfo"] = goodsInfoPrice
        requestData["goodsInfoId"] = goodsInfoId
        // The label beans are stored as the given list; a null list leaves the key present with a
        // null value.
        requestData["selectedLabelList"] = labels
        rpcParams["requestData"] = requestData

        return ApiFactory.getInstance().post(apiInfo, rpcParams, apiCallback)
    }
}
