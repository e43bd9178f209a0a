/*
 * Models an order-statistics response whose three counts are kept as nullable strings, so callers
 * must parse them before doing any arithmetic.
 */
package com.lantedor.littacoach.ui.home.bean

import com.lantedor.littacoach.model.bean.BaseResponse

class OrderStatsResponse : BaseResponse() {
    var data: OrderStats? = null
    
    class OrderStats {
        var browseNum: String? = null  // 访问次数
        var orderNum: String? = null   // 下单次数
        var payOrderNum: String? = null // 付费次数
    }
}
