/*
 * A BaseResponse holding a nullable list of options, each with a title, introduction lines, tags,
 * a type and a chose value.
 */
package com.lantedor.littacoach.ui.promotion.bean

import com.lantedor.littacoach.model.bean.BaseResponse

class PromotionOptionListBean : BaseResponse() {
    var data: List<PromotionOptionBean>? = null

    class PromotionOptionBean {
        var title: String? = null
        var introduction: List<String>? = null
        var tags: List<String>? = null
        var type: String? = null
        var chose: String? = null
    }
}
