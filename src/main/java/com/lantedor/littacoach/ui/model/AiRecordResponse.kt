/*
 * Carries a paged list of AI records, with data holding the rows and page the paging details.
 */
package com.lantedor.littacoach.ui.model

import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.model.bean.PageInfo

class AiRecordResponse : BaseResponse() {
    var data: MutableList<AiRecord>? = null
    var page: PageInfo? = null

    /**
     * Declared inner, so an AiRecord can only be created through an enclosing AiRecordResponse
     * instance.
     */
    inner class AiRecord {
        /**
         * 时间
         */
        var time: String? = null

        /**
         * ai资源消耗
         */
        var aiNum: Int? = null

        /**
         * 私教课消耗
         */
        var ptNum: Int? = null
    }
}
