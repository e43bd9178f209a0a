/*
 * Response bean whose data holds a course list and which extends PageInfo.
 */
package com.lantedor.littacoach.ui.course.bean

import com.lantedor.littacoach.model.bean.PageInfo
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp.FeaturedClassModel

class CourseListRsp : PageInfo() {
    var data: List<FeaturedClassModel>? = null
}
