/*
 * Response listing promotable plan courses alongside an AdminModel for the caller. Each course
 * item carries its card share model, a separate douYinShareModel, price text, status and validity
 * strings, intro, colored labels and expected earnings. Nested classes here only hold values; the
 * item list is mutable so callers can edit it in place.
 */
package com.lantedor.littacoach.ui.promotion.bean

import com.lantedor.littacoach.model.bean.BaseResponse

class PlanCourseBean : BaseResponse() {
    var data: PlanCourseData? = null

    class PlanCourseData {
        var adminModel: AdminModel? = null
        var planCourseList: MutableList<PlanCourseItem>? = null
    }

    class PlanCourseItem {
        var id: String? = null
        var planId: String? = null
        var planName: String? = null // 课程名
        var goodsName: String? = null
        var shareModel: PlanShareInfo? = null // 推广课程 - 左分享模型
        var douYinShareModel: GoodsShareBean? = null // 推广课程 - 右抖音分享模型
        var salePriceInfo: String? = null
        var operateStatus: String? = null
        var isValid: String? = null // 是否有效
        var planIntro: String? = null // 课程简介
        var priceType: String? = null //1：限免 2：金额
        var anticipatedEarnings: GoodsIncomeBean? = null // 商品预期创收
        var totalColoredLabelList: MutableList<ColorLabelBean>? = null // 推广课程 - 总标签
    }

    /**
     * Has the same three fields as TenantGoodsBean.ShareInfo but is a separate type, so the two
     * cannot be passed for each other.
     */
    class PlanShareInfo {
        var miniJumpUrl: String? = null //小程序页面地址
        var shareName: String? = null // 卡片名字
        var shareImage: String? = null // 卡片图片
    }
}
