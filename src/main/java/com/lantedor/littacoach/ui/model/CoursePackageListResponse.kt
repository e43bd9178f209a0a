/*
 * Models one page of course packages, with the page metadata in a separate page field.
 */
package com.lantedor.littacoach.ui.model

import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.model.bean.PageInfo

class CoursePackageListResponse : BaseResponse() {
    var data: List<CoursePackageItem>? = null
    var page: PageInfo? = null
        /**
         * The private setter means code outside this class can read page but cannot assign it.
         */
        private set

    inner class CoursePackageItem{
        /**
         * Prices arrive as strings, while the counts are integers.
         */
        var unitPrice: String? = null
        var availableCount: Int? = null
        var saleDate: String? = null
        var totalCount: Int? = null
        var totalPriceYuan: String? = null
        var courseType: String? = null
    }
}
