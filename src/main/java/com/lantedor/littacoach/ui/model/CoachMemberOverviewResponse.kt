/*
 * Models the overall coach-member summary: a tips string plus a list of CoachItem entries inside
 * data.
 */
package com.lantedor.littacoach.ui.model

import com.lantedor.littacoach.model.bean.BaseResponse

class CoachMemberOverviewResponse : BaseResponse() {

    var data: OverviewData? = null

    inner class OverviewData {
        var tips: String? = null
        var allCoachMembers: List<CoachItem>? = null
    }
}
