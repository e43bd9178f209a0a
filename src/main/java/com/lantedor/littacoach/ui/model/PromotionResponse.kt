/*
 * Wraps the base response around a single PromotionPageBean.AddRobotInfo payload, which may be
 * null.
 */
package com.lantedor.littacoach.ui.model

import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.ui.promotion.bean.PromotionPageBean

class PromotionResponse : BaseResponse() {
    var data: PromotionPageBean.AddRobotInfo? = null
}
