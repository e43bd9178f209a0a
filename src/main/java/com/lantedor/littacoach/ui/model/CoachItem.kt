/*
 * Describes one coach row in a mixed list; type() returns 1, which tells it apart from EmptyItem,
 * whose type() returns 3.
 */
package com.lantedor.littacoach.ui.model

class CoachItem : ListItem {
    override fun type(): Int {
        return 1
    }

    var coachUserId: String? = null
    var headImg: String? = null
    var nickName: String? = null

    var phone: String? = null
    var coachMemberModelList: List<CoachMemberListResponse.CoachMemberModel>? = null
}
