/*
 * Extends BaseResponse with a nullable data payload of type CancelInfo, an inner class of nullable
 * strings, a nullable Boolean and an Int that defaults to 0.
 */
package com.lantedor.littacoach.ui.login.bean

import com.lantedor.littacoach.model.bean.BaseResponse

class CancelInfoResponse : BaseResponse() {

    var data: CancelInfo? = null

    inner class CancelInfo {
        var cancelDateTime: String? = null
        var cancelTextUrl: String? = null
        var ruleTextUrl: String? = null
        var userId: String? = null
        var cancelSubmit: Boolean? = null
        var cancelTimeLeft = 0
    }
}
