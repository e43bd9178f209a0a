/*
 * Lists rights with their end times; data is a read-only List, unlike the MutableList in sibling
 * responses.
 */
package com.lantedor.littacoach.ui.model

import com.lantedor.littacoach.model.bean.BaseResponse

class RightListResponse : BaseResponse() {
    var data: List<RightInfo>? = null
    inner class RightInfo {
        var rightName: String? = null
        var endTime: String? = null
    }
}
