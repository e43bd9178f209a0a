/*
 * Carries one page of daily records with paging info; the record type is inner, which ties each
 * instance to its response.
 */
package com.lantedor.littacoach.ui.model

import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.model.bean.PageInfo

class DailyRecordResponse : BaseResponse() {
    /**
     * 日常记录列表
     */
    var data: MutableList<DailyRecord>? = null

    /**
     * Declared val with a null initializer, so Kotlin code can read page but never reassign it.
     */
    public val page: PageInfo? = null

    inner class DailyRecord {

        /**
         * 会员ID
         */
        var userId: Int? = null

        /**
         * 训练日期
         */
        var date: String? = null

        /**
         * 日常记录类型
         */
        var dailyType: String? = null

        /**
         * 训练图片地址URL
         */
        var images: MutableList<String?>? = null
    }
}
