/*
 * Response bean that carries one PlanDetail in data and extends PageInfo.
 */
package com.lantedor.littacoach.ui.course.bean

import com.lantedor.littacoach.model.bean.PageInfo

class PlanDetailRsp : PageInfo() {

    var data: PlanDetail? = null


}
