/*
 * Returns one member's profile, with suspension details nested as a SuspendInfo object under
 * rightSuspend. Both MemberDetail and SuspendInfo are inner classes of the response, so each needs
 * an enclosing MemberDetailResponse to be created.
 */
package com.lantedor.littacoach.ui.model

import com.lantedor.littacoach.model.bean.BaseResponse

class MemberDetailResponse : BaseResponse() {
    var data: MemberDetail? = null

    /**
     * Numeric-looking values such as age, height, weight and ptNums are Strings, so callers must
     * parse them before any arithmetic. The Boolean flags are nullable, so null has to be handled
     * apart from false.
     */
    inner class MemberDetail {
        var clsName: String? = null
        var wxHeadImg: String? = null

        /**
         * 用户电话编号
         */
        var phone: String? = null

        var wxNickName: String? = null

        /**
         * 年龄
         */
        var age: String? = null

        /**
         * 性别
         */
        var gender: String? = null


        /**
         * ai资源到期日期
         */
        var aiEndTime: String? = null

        /**
         * 是否签转续
         */
        var signRenew: Boolean? = null

        /**
         * 是否在暂停权益时间段内
         */
        var isRightSuspend: Boolean? = null

        /**
         * 身高
         */
        var height: String? = null

        /**
         * 体重
         */
        var weight: String? = null

        /**
         * 私教卡次数
         */
        var ptNums:String? = null

        /**
         * 用户标签
         */
        var familyTag: String? = null

        /**
         * 最近运动
         */
        var recentSport: String? = null


        /**
         * 暂停期信息
         */
        var rightSuspend: SuspendInfo? =null


        /**
         * 是否有服务群
         */
        var userHaveServiceGroup: Boolean? = null
    }


      /**
       * Declared on the response rather than inside MemberDetail, though MemberDetail.rightSuspend
       * is the only field here that refers to it; every field is a nullable String.
       */
      inner class SuspendInfo {
        /**
         * 暂停权益卡编号
         */
        var suspendCardId: String? = null

        var suspendTips: String? = null

        /**
         * 暂停时间
         */
        var suspendTime: String? = null

        /**
         * 操作时间
         */
        var operateTime: String? = null

        /**
         * 备注
         */
        var remark: String? = null

    }
}
