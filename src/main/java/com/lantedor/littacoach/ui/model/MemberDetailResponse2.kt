/*
 * Models a member's profile details, including questionnaire answers, linked family accounts and
 * mini-program share info. Unlike the other responses here it does not extend BaseResponse, so it
 * has none of that base's fields. The family accounts are nested two inner levels deep, so each
 * one needs both a MemberDetailResponse2 and a MemberDetail to exist.
 */
package com.lantedor.littacoach.ui.model

class MemberDetailResponse2 {
    var data: MemberDetail? = null

    /**
     * Declared as a nested class rather than inner, so it can be created without an enclosing
     * MemberDetailResponse2.
     */
    class MiniProgramInfo{
        var title: String? = null
        var thumbUrl: String? = null
        var miniPath: String? = null
    }

    /**
     * userId is an Int here, but FamilyAccount stores its userId as a String.
     */
    inner class MemberDetail {
        var birthDay: String? = null
        var exercise: String? = null
        var feature: String? = null
        var questionTime: String? = null
        var sedentary: String? = null
        var sportTarget: String? = null
        var symptom: String? = null
        var questionnaireList: List<KeyValuePair>? = null
        var userId: Int? = null
        var familyAccounts: List<FamilyAccount>? = null
        var miniProgramInfo: MiniProgramInfo? = null


        //家人信息
        inner class FamilyAccount {
            var bindingDate: String? = null
            var role: String? = null
            var userId: String? = null
            var wxHeadImg: String? = null
            var wxNickName: String? = null
        }
    }
}
