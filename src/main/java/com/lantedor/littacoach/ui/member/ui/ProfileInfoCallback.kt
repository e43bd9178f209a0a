/*
 * Applies the member profile reply to MemberProfileFragment's views and fields, switching each
 * section between its list or text and its empty placeholder. A null reply or null data leaves the
 * screen unchanged. Errors and failures go only to the base handlers.
 */
package com.lantedor.littacoach.ui.member.ui

import android.view.View
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.lantedor.littacoach.ui.model.MemberDetailResponse2
import com.lantedor.littacoach.utils.StringUtils
import kotlinx.android.synthetic.main.fragment_member_profile.*
import okhttp3.Request

internal class ProfileInfoCallback(val fragment: MemberProfileFragment) :
    ApiCallback<MemberDetailResponse2>() {
    override fun onSuccess(memberDetailResponse2: MemberDetailResponse2?) {
        memberDetailResponse2?.let { resp ->
            resp.data?.let { data ->
                if (!data.familyAccounts.isNullOrEmpty()) {
                    fragment.rv_family_account.visibility = View.VISIBLE
                    fragment.ll_empty_family_account.visibility = View.GONE
                    fragment.mMemberProfileAdapter?.setNewData(data.familyAccounts)
                } else {
                    fragment.rv_family_account.visibility = View.GONE
                    fragment.ll_empty_family_account.visibility = View.VISIBLE
                }
                // A missing questionnaire time clears the date text instead of keeping an earlier
                // value.
                fragment.tv_questionnaire_date.text = data.questionTime?:""
                // The list goes to the adapter even when it is null or empty; only the visibility
                // below depends on that.
                fragment.memberQuestionnaireAdapter?.setData(data.questionnaireList)
                if (data.questionnaireList.isNullOrEmpty()) {
                    fragment.ll_questionnaire_null_layout.visibility = View.VISIBLE
                    fragment.rv_questionnaire.visibility = View.GONE
                } else {
                    fragment.ll_questionnaire_null_layout.visibility = View.GONE
                    fragment.rv_questionnaire.visibility = View.VISIBLE
                }
                //小程序分享
                fragment.shareBean = data.miniProgramInfo
                // An empty feature counts as no note yet, so the add-note view is shown and wired
                // up; otherwise the note text is shown in its place.
                if (StringUtils.isNullOrZeroLenght(data.feature)) {
                    fragment.tv_add_note.visibility = View.VISIBLE
                    fragment.tv_note.visibility = View.GONE
                    // The listener gets this callback and reaches the fragment through it when
                    // tapped.
                    fragment.tv_add_note.setOnClickListener(AddNoteClickListener(this));
                } else {
                    fragment.tv_add_note.visibility = View.GONE
                    fragment.tv_note.visibility = View.VISIBLE
                    fragment.tv_note.text = data.feature
                }

            }
        }
    }


    override fun onError(netModel: ApiResponse?) {
        super.onError(netModel)
    }

    override fun onFailure(
        request: ApiRequest?,
        callback: ApiCallback<*>?,
        response: Request?
    ) {
        super.onFailure(request, callback, response)
    }
}
