/*
 * Holds one page of promotable courses: a BaseResponse subtype with paging info and a list of
 * course entries, each nesting share, colored-label, earnings and share-model objects. Every field
 * is nullable and starts as null, so readers must allow for any part being absent.
 */
package com.lantedor.littacoach.ui.promotion.bean

import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.model.bean.PageInfo

class GoodsBeanList : BaseResponse() {
    var page: PageInfo? = null
    var data: List<PromotionCourseBean>? = null

    class PromotionCourseBean {

        var id: String? = null
        var courseIntro: String? = null
        var courseType: String? = null
        var salePriceInfo: String? = null
        var courseName: String? = null
        var courseIdent: String? = null
        var priceType: String? = null
        var isValid: String? = null
        var shareModel: PromotionShareBean? = null
        var totalColoredLabelList: List<ColorLabelBean>? = null
        var anticipatedEarnings: GoodsIncomeBean? = null
        var douYinShareModel: GoodsShareBean? = null
        var operateStatus: String? = null

    }

    /**
     * Share data for a course: a name, an image and a jump URL.
     */
    class PromotionShareBean {
        var shareName: String? = null
        var shareImage: String? = null
        var miniJumpUrl: String? = null
    }
}
