/*
 * Adds a PageInfo and a list of HomeMessage items to BaseResponse's own fields.
 */
package com.lantedor.littacoach.model.response

import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.model.bean.PageInfo

class MessageListResponse : BaseResponse() {
    var page: PageInfo? = null
    var data: List<HomeMessage>? = null
}
