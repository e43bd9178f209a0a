/*
 * Shows a member's profile page with linked family accounts, questionnaire answers and their date,
 * a note, and a share button. onCreate reads the member and coach IDs from the arguments that
 * newInstance sets. onViewCreated builds both lists and then requests the profile.
 * ProfileInfoCallback fills the views from the reply through this fragment's public fields. The
 * fragment listens on the event bus from onCreate until onDestroy and reloads the profile whenever
 * a TabSelection with tab ID 1 arrives.
 */
package com.lantedor.littacoach.ui.member.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.renmera.sdk.common.eventbus.EventBusHolder
import com.lantedor.littacoach.LantedorBaseFragment
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.api.CoachMemberApi
import com.lantedor.littacoach.ui.member.adapter.MemberProfileAdapter
import com.lantedor.littacoach.ui.member.adapter.MemberQuestionnaireAdapter
import com.lantedor.littacoach.ui.model.MemberDetailResponse2
import com.lantedor.littacoach.ui.model.TabSelection
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.view.DividerItemDecoration
import kotlinx.android.synthetic.main.fragment_member_profile.*
import org.greenrobot.eventbus.Subscribe

class MemberProfileFragment : LantedorBaseFragment() {

    /**
     * Public because ProfileInfoCallback and AddNoteClickListener read it; null when the argument
     * is missing.
     */
    var mMemberUserId: String? = null
    private var mCoachUserId: String? = null
    /**
     * Public adapters are filled by ProfileInfoCallback once the profile reply arrives.
     */
    var mMemberProfileAdapter: MemberProfileAdapter? = null
    var memberQuestionnaireAdapter: MemberQuestionnaireAdapter? = null
    /**
     * Set from each profile reply; while it is null, a share tap does nothing but track the click.
     */
    var shareBean: MemberDetailResponse2.MiniProgramInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so each registration is matched by exactly one
        // removal.
        EventBusHolder.getInstance().register(this)
        arguments?.let {
            mMemberUserId = it.getString("memberUserId")
            mCoachUserId = it.getString("coachUserId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_member_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        rv_family_account.layoutManager = LinearLayoutManager(activity)
        mMemberProfileAdapter = MemberProfileAdapter()
        rv_family_account.adapter = mMemberProfileAdapter
        rv_family_account.isNestedScrollingEnabled = false

        mMemberProfileAdapter?.setOnItemClickListener(object : MemberProfileAdapter.OnItemClickListener {
            override fun onItemClick(familyAccountBean: MemberDetailResponse2.MemberDetail.FamilyAccount) {
                AppNavigator.toMemberDetailActivity(activity, familyAccountBean.userId, mCoachUserId)
            }
        })


        // Stays null when there is no context; the null-checked calls in ProfileInfoCallback then
        // skip filling this list.
        memberQuestionnaireAdapter = context?.let { MemberQuestionnaireAdapter(it) }
        rv_questionnaire.adapter = memberQuestionnaireAdapter
        rv_questionnaire.isNestedScrollingEnabled = false
        rv_questionnaire.layoutManager = LinearLayoutManager(activity)
        rv_questionnaire.addItemDecoration(DividerItemDecoration(context, 1, R.drawable.bg_efefef_1px))
        tv_questionnaire_share.setOnClickListener(ShareClickListener(this));
    }

    private fun initData() {
        getProfileInfo()
    }

    private fun getProfileInfo() {
        // The callback keeps a reference to this fragment and writes straight into its views when
        // the reply comes back.
        pend(CoachMemberApi.getProfileInfo(mMemberUserId, ProfileInfoCallback(this)))
    }

    @Subscribe
    fun onEvent(event: Any) {
        if (event is TabSelection) {
            // Only tab 1 triggers a reload; a null tab ID, any other tab or any other event type
            // is ignored.
            if (event.tabId != null && event.tabId == 1) {
                initData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHolder.getInstance().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object{
        @JvmStatic
        fun newInstance(memberUserId: String?, coachUserId: String?): MemberProfileFragment {
            val fragment = MemberProfileFragment()
            val bundle = Bundle()
            bundle.putString("memberUserId", memberUserId)
            bundle.putString("coachUserId", coachUserId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
