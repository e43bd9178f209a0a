/*
 * Paged response: a list of course action items plus the page info that goes with it.
 */
package com.lantedor.littacoach.ui.promotion.bean

import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.model.bean.PageInfo
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp2

class PageListBean : BaseResponse() {
    var data: List<CourseActionRsp2.ActionItem>? = null
    var page: PageInfo? = null
}
