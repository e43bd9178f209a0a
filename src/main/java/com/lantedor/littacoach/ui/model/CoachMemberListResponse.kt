/*
 * Models a paged list of coach members. The data field holds the member rows, a tips string and a
 * visitor flag. Each row is a CoachMemberModel that joins the list through the ListItem interface
 * and may carry linked family users. Every nested class is inner, so each instance holds a
 * reference to an enclosing CoachMemberListResponse.
 */
package com.lantedor.littacoach.ui.model

import com.lantedor.littacoach.model.bean.BaseResponse

class CoachMemberListResponse : BaseResponse() {

    var data: MemberListData? = null

    inner class MemberListData {
        var coachMemberModelList: List<CoachMemberModel>? = null
        var tips: String? = null
        /**
         * This is the only non-nullable field here, and it reads false when not assigned.
         */
        var ifAddedVisitUser: Boolean = false
    }

    /**
     * Implementing ListItem lets member rows be held in the same lists as other ListItem types.
     */
    inner class CoachMemberModel: ListItem {

        /**
         * String fields default to empty strings rather than null, but they stay nullable.
         */
        var clsName: String? = ""
        var familyUserList: List<FamilyMemberUser>? = null
        var ifBuy: String? = null
        var hintString: String? = null
        var isRightSuspend: Boolean? = null
        var lastTrainDayColor: String? = ""
        var lastTrainDayStr: String? = ""
        var isLeaveUser: Boolean? = false
        var ifAiRightExpire: Boolean? = false
        var ifHaveServiceGroup: Boolean? = false
        var coachUserId: String? = ""

        var userId: String? = ""
        var wxAvatar: String? = ""
        var wxNickName: String? = ""
        var type: String? = null
        var isDangerUser: Boolean? = false

        /**
         * Returns the constant 2 for every member, so any code that branches on type() treats all
         * member rows alike.
         */
        override fun type(): Int {
            return 2
        }


    }

    inner class FamilyMemberUser{
        var userId: String? = ""
        var wxNickName: String? = ""
    }


}
