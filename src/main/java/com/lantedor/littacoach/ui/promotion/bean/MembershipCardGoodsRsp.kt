/*
 * Models a response extending BaseResponse whose data payload holds a list of CardBean goods plus
 * a ShowModel and an AdminModel. Each CardBean carries price and label text, tags, an SpGoodsBean
 * of store and online sub-goods, and several share beans. Reference fields are nullable and Int
 * fields default to 0, so readers must null-check each nested level.
 */
package com.lantedor.littacoach.ui.promotion.bean

import com.lantedor.littacoach.model.bean.BaseResponse
import java.io.Serializable

class MembershipCardGoodsRsp : BaseResponse() {
    var data: MembershipCardData? = null

    /**
     * Not Serializable, unlike the other nested classes here, so Java serialization of this
     * payload fails; only its parts, such as CardBean and ShowModel, can be written that way.
     */
    class MembershipCardData {
        var fitnessMemberList: List<CardBean>? = null
        var showModel: ShowModel? = null
        var adminModel: AdminModel? = null
    }

    /**
     * Serializable, and so is every bean type among its fields, so one card with its labels,
     * sub-goods and share data can be written whole.
     */
    class CardBean : Serializable {
        var rightsTags: List<String>? = null
        var rightsColoredLabelList: List<ColorLabelBean>? = null
        /**
         * Like needH5ShareType and promotionType, a non-null Int defaulting to 0, so an absent
         * value reads as 0.
         */
        var tenantGoodsType = 0
        var tenantId = 0
        var salePrice: String? = null
        var priceText: String? = null
        var autoRenew: String? = null
        var memberGoodsBaseType: String? = null
        var tenantSpGoods: SpGoodsBean? = null
        var orderChannel: String? = null
        var id: String? = null
        var nickNameText: String? = null
        var isValid: String? = null
        var exerciseClass: String? = null
        var tenantName: String? = null
        var operateStatus: String? = null
        var appTags: List<String>? = null
        var introduceDesc: String? = null

        var skuId: String? = null
        var goodsName: String? = null
        var upgradeMessageList: List<String>? = null // 申请升级说明文字
        var needH5ShareType = 0
        var shareModel: ShareModel? = null
        var h5ShareModel: GoodsShareBean? = null
        var douYinShareModel: GoodsShareBean? = null
        var bigBangPage: String? = null
        var anticipatedEarnings: GoodsIncomeBean? = null
        /**
         * Reuses ShareModel, as customizedAiAnalysis does, so it holds only a name, image and jump
         * URL.
         */
        var customizedPlan: ShareModel? = null
        var customizedAiAnalysis: ShareModel? = null
        /**
         * Nullable, so null is distinct from false and a plain if needs an == true check.
         */
        var isBaseGoods: Boolean? = null // 是否是基础会员商品
        var isMainCard: Boolean? = null // 是否是主卡
        var promotionId: String? = null // 会员推广活动id
        var promotionType = 0 // 会员推广活动类型
        var salePriceInfo : String? = null // 销售价格文案
        /**
         * FreeForMonth, FreeForYear and ShareModel declare the same three fields yet are separate
         * types, so one cannot be assigned to another.
         */
        var freeForMonth: FreeForMonth? = null
        var freeForYear: FreeForYear? = null
        var customizedDesc: String? = null
        var priceMin: String? = null
        var priceMax: String? = null
        var marketingInfo: GoodsShareBean? = null // 营销分享
    }

    class ShowModel : Serializable {
        var memberGoodsPrefix: String? = null // 会员商品收益前缀
        var planGoodsPrefix: String? = null // 先遣计划收益前缀
        var tenantGoodsPrefix: String? = null // 个人/门店收益前缀
        var experiencePrefix: String? = null // 体验商品收益前缀
        var experienceEarnings: String? = null // 收益描述
        var anticipateIntroUrl: String? = null // 收益说明链接
        var proMemberDesc: String? = null // 专业会员描述
    }

    class FreeForMonth : Serializable {
        var shareName: String? = null
        var shareImage: String? = null
        var miniJumpUrl: String? = null
    }

    class SpGoodsBean : Serializable {
        var inStoreList: List<StoreBean>? = null
        var onlineList: List<OnlineBean>? = null

        var aiDays = 0
    }

    class StoreBean : Serializable {
        var salePriceInfo: String? = null
        var goodsName: String? = null
        var goodsNo: String? = null
        var id: String? = null
        var guideTimes = 0
    }

    class OnlineBean : Serializable {
        var salePriceInfo: String? = null
        var goodsName: String? = null
        var goodsNo: String? = null
        var id: String? = null
        var guideTimes = 0
    }

    class ShareModel : Serializable {
        var shareName: String? = null
        var shareImage: String? = null
        var miniJumpUrl: String? = null
    }

    class FreeForYear : Serializable {
        var shareName: String? = null
        var shareImage: String? = null
        var miniJumpUrl: String? = null
    }
}
