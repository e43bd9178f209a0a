/*
 * Response listing a tenant's member goods alongside an AdminModel. Each goods item carries up to
 * three share models (ShareInfo or GoodsShareBean), status and validity strings, price text,
 * customized AI-analysis and plan shares, expected earnings and two forms of rights list.
 */
package com.lantedor.littacoach.ui.promotion.bean

import com.lantedor.littacoach.model.bean.BaseResponse

class TenantGoodsBean : BaseResponse() {
    var data: TenantGoodsData? = null

    class TenantGoodsData {
        var adminModel: AdminModel? = null
        var tenantMemberGoods: MutableList<TenantGoodsItem>? = null
    }

    class TenantGoodsItem {
        var id: String? = null // 商品id
        var tenantName: String? = null // 店铺名字
        var goodsName: String? = null // 商品名字
        var shareModel: ShareInfo? = null // 左，分享
            /**
             * Per the note, the admin model takes precedence over this flag.
             */
            var isValid: String? = null // 是否有效商品，0:失效，1:有效（优先级小于admin模型）
        var h5ShareModel: GoodsShareBean? = null //中，小程序卡片分享
        /**
         * Non-nullable Int, so it stays 0 unless the payload sets it.
         */
        var needH5ShareType: Int = 0
        var douYinShareModel: GoodsShareBean? = null // 右，抖音卡片分享
        var salePriceInfo: String? = null
        var autoRenew: String? = null // 1:自动续费,0:非自动续费
        var operateStatus: String? = null // 1:在售, 14:已售罄, 6:已下架,0:全部
        var exerciseClass: String? = null // 练习课程
        var customizedAiAnalysis: ShareInfo? = null // ai分析商品分享
        var customizedPlan: ShareInfo? = null // 周/月计划参考
        var customizedDesc: String? = null // 商品定制描述
        var anticipatedEarnings: GoodsIncomeBean? = null // 商品预期创收
        var rightsTags: MutableList<String>? = null // 会员权益列表
        /**
         * Same rights shown as colored labels, beside the plain strings in rightsTags.
         */
        var rightsColoredLabelList: MutableList<ColorLabelBean>? = null // 会员权益列表
        var marketingInfo: GoodsShareBean? = null // 营销组件
    }

    /**
     * Shared by shareModel, customizedAiAnalysis and customizedPlan.
     */
    class ShareInfo {
        var miniJumpUrl: String? = null //小程序页面地址
        var shareName: String? = null // 卡片名字
        var shareImage: String? = null // 卡片图片
    }

}
