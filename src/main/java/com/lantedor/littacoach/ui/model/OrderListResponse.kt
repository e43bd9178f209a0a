/*
 * Models one page of orders, with the page metadata kept next to the order list.
 */
package com.lantedor.littacoach.ui.model

import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.model.bean.PageInfo

class OrderListResponse : BaseResponse() {
    var data: List<OrderItem>? = null
    var page: PageInfo? = null
        /**
         * Code outside this class can read page but cannot assign it.
         */
        private set

    inner class OrderItem {
        var createTime: String? = null
        var goodsName: String? = null
        var goodsPrice: String? = null
        var orderStatus: String? = null
        var realPay: String? = null
        var userId: Int? = null
        /**
         * color is an Int, while the prices and status are strings.
         */
        var color: Int? = null
    }

}
