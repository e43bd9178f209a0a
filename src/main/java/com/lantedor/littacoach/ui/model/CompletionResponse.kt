/*
 * Returns class completion counts as one nullable CompletionStats object, in which each count may
 * also be null.
 */
package com.lantedor.littacoach.ui.model

import com.lantedor.littacoach.model.bean.BaseResponse

class CompletionResponse : BaseResponse() {
    var data: CompletionStats? = null
    /**
     * Inner, so instances need an enclosing CompletionResponse.
     */
    inner class CompletionStats {
        var total: Int?= null      // 总上课量
        var complete: Int?= null   // 已上课量
        var unComplete: Int? = null // 未上课量
    }
}
