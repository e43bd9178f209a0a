/*
 * Holds one page of class records, with data listing the rows and page carrying paging info
 * alongside the base response fields.
 */
package com.lantedor.littacoach.ui.model

import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.model.bean.PageInfo

class ClassRecordResponse : BaseResponse() {
    var data: MutableList<ClassRecord>? = null
    var page: PageInfo? = null

    /**
     * Nested rather than inner, so a ClassRecord can be built without any ClassRecordResponse
     * instance.
     */
    class ClassRecord {
        var roomId: Int? = null
        var userId: Int? = null
        var coachId: Int? = null

        /**
         * Every field is nullable with a null default, so readers must handle absent values.
         */
        var classStatus: Int? = null


        var classType: Int? = null
        var classTypeStr: String? = null
        var classStatusStr: String? = null
        var classTime: Int? = null


        /**
         * Kept as an Int, not a Boolean, so callers compare it against numeric values.
         */
        var hasReport: Int? = null
        var address: String? = null


        var highlightsVideoUrl: String? = null
        var coachNickName: String? = null
        var startTime: String? = null

        var coachHeadImg: String? = null

        var formalType: Int? = null

        var title: String? = null

        var coverUrl: String? = null

        var consumeNum: Int? = null

    }
}
