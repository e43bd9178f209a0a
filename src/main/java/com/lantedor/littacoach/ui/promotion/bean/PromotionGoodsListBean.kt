/*
 * Models a BaseResponse carrying a mutable list of promotable goods, each nesting goods info,
 * share-card fields, earnings, share models and selectable labels. All fields are nullable with
 * null defaults. Only the label class holds logic: it turns its string selection flag into a count
 * and can clone itself.
 */
package com.lantedor.littacoach.ui.promotion.bean

import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.utils.StringUtils

class PromotionGoodsListBean : BaseResponse() {

    var data: MutableList<PromotionGoodsBean>? = null

    class PromotionGoodsBean {

        var price: String? = null
        var priceUnit: String? = null
        var goodsInfoId: String? = null
        var recommend: String? = null
        var title: String? = null
        var goodsInfo: PromotionGoodsInfoBean? = null
        var selectedLabelList: List<PromotionLabelBean>? = null
        var tags: List<String>? = null
        var introduction: List<String>? = null
        var type: String? = null
        var marketingInfo: GoodsShareBean? = null

        var dmId: String? = null
        var detailLink: String? = null

        var anticipatedEarnings: GoodsIncomeBean? = null
        var shareCard: PromotionShareCardBean? = null
        var douYinShareModel: GoodsShareBean? = null
        var rightsColoredLabelList: List<ColorLabelBean>? = null
    }

    class PromotionGoodsInfoBean {
        var id: String? = null
        var goodsName: String? = null
        var nickNameText: String? = null
        var tags: List<String>? = null
        var salePriceInfo: String? = null
        var operateStatus: String? = null
        var isValid: String? = null
    }

    class PromotionShareCardBean {
        var appId: String? = null
        var orgId: String? = null
        var title: String? = null
        var desc: String? = null
        var path: String? = null
        var coverImg: String? = null
    }

    class PromotionLabelBean(
            var labelId: String? = null,
            var labelName: String? = null,
            var isSelected: String? = null,
            var forceSelected: String? = null
    ) {
        /**
         * Gives 1 when StringUtils.parseBooleanByString reads isSelected as true and 0 otherwise,
         * so summing guideTimes over a list counts the selected labels.
         */
        val guideTimes: Int get() = if (StringUtils.parseBooleanByString(isSelected)) 1 else 0

        /**
         * Builds a new label from the same four values, so changing a field on the copy leaves the
         * original unchanged; the class is not a data class, so this copy is written by hand.
         */
        fun copy(): PromotionLabelBean = PromotionLabelBean(labelId, labelName, isSelected, forceSelected)
    }
}
