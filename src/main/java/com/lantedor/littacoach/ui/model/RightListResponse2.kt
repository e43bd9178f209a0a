/*
 * Models the rights list, with one entry per right type.
 */
package com.lantedor.littacoach.ui.model

import com.lantedor.littacoach.model.bean.BaseResponse

class RightListResponse2 : BaseResponse() {
    var data: List<RightItem>? = null

    inner class RightItem {
        /**
         * The count arrives as a string, not a number.
         */
        var availableCount: String? = null
        var ifManualAdd: Boolean? = null
        var rightType: String? = null
    }
}
