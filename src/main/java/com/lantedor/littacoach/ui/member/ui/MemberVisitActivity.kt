/*
 * Shows the coach's list of potential members and reloads it every time the screen resumes.
 * requestList fetches the list with CoachMemberApi.getVisitCoachMember. It fills the shared
 * adapter or shows an empty layout. It also shows a tips banner when the server sends tips and the
 * user has not dismissed them before. Closing the banner stores a boolean preference, which keeps
 * the banner hidden on later loads. Tapping a row opens member detail with the coach id, which is
 * taken from the intent or from stored preferences.
 */
package com.lantedor.littacoach.ui.member.ui

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.common.business.ui.SpUtils
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.manager.SharedPreferencesManager
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.constant.AppConstants
import com.lantedor.littacoach.ui.api.CoachMemberApi
import com.lantedor.littacoach.ui.model.CoachMemberListResponse
import com.lantedor.littacoach.ui.member.adapter.MemberListAdapter
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.utils.AppNavigator

import kotlinx.android.synthetic.main.activity_member_visit.*

import okhttp3.Request

class MemberVisitActivity : LantedorBaseActivity() {

    private var mCoachUserId: String? = null
    /**
     * The same adapter class as the search screen, built here with a second argument of 2.
     */
    private var mMemberVisitAdapter: MemberListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_visit)
        initView()
        initData()
    }

    /**
     * initData runs after initView in onCreate, but before onResume. The coach id is therefore set
     * before the first requestList call reads it.
     */
    private fun initData() {
        mCoachUserId = intent?.getStringExtra("userId")
        if (TextUtils.isEmpty(mCoachUserId)) {
            mCoachUserId = SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString()
        }
    }

    private fun initView() {
        setTitleWithStatusBar("潜在会员", false)
        rv_member_list.layoutManager = LinearLayoutManager(this)
        mMemberVisitAdapter = MemberListAdapter(this, 2)

        mMemberVisitAdapter?.setOnItemClick(object : MemberListAdapter.OnMemberItemClickListener {
            override fun onClick(memberId: String?) {
                AppNavigator.toMemberDetailActivity(this@MemberVisitActivity, memberId, mCoachUserId)
            }
        })

        rv_member_list.adapter = mMemberVisitAdapter

        iv_close_tips.setOnClickListener(this)
    }

    /**
     * Reloads on every resume, including the first one. The list refreshes after returning from
     * the member detail screen.
     */
    override fun onResume() {
        super.onResume()
        requestList()

    }

    private fun requestList() {
        pend(CoachMemberApi.getVisitCoachMember(mCoachUserId, object : ApiCallback<CoachMemberListResponse>() {
            override fun onSuccess(data: CoachMemberListResponse?) {

                // A null data object hides both the tips banner and the empty layout. The adapter
                // is left as it was.
                if (data?.data == null) {
                    ll_tips.visibility = View.GONE
                    ll_null_layout.visibility = View.GONE
                } else {
                    // The banner is shown only when the tips text is non-empty and the dismissal
                    // flag set in onClick is still false.
                    if (StringUtils.isNotNullOrZeroLenght(data.data!!.tips) && !SharedPreferencesManager.getInstance().getBoolean("sp_key_member_visit_tips_showed")) {
                        ll_tips.visibility = View.VISIBLE
                        setTipText(data.data!!.tips)
                    } else {
                        ll_tips.visibility = View.GONE
                    }

                    // A null or empty member list shows the empty layout and clears the adapter,
                    // so entries from the previous resume are removed.
                    if (data.data!!.coachMemberModelList == null || data.data!!.coachMemberModelList!!.isEmpty()) {
                        ll_null_layout.visibility = View.VISIBLE
                        mMemberVisitAdapter?.setData(null)
                    } else {
                        mMemberVisitAdapter?.setData(data.data!!.coachMemberModelList)
                        ll_null_layout.visibility = View.GONE
                    }
                }

            }

            // On failure or error, the empty layout is shown and the list is cleared. The tips
            // banner keeps its earlier visibility.
            override fun onFailure(request: ApiRequest?, errorCallback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, errorCallback, response)
                ll_null_layout.visibility = View.VISIBLE
                mMemberVisitAdapter?.setData(null)
            }

            override fun onError(response: ApiResponse?) {
                super.onError(response)
                ll_null_layout.visibility = View.VISIBLE
                mMemberVisitAdapter?.setData(null)
            }

        }))
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.iv_close_tips -> {
                // The flag persists across launches, so requestList will not show the tips again
                // once they are closed.
                SharedPreferencesManager.getInstance().setBoolean("sp_key_member_visit_tips_showed", true)
                ll_tips.visibility = View.GONE
            }
        }
    }


    /**
     * Only called with non-empty tips. For tips "abc" the text becomes "  abc". The icon span
     * covers index 0 up to 1, and index 1 stays a space between the icon and the text.
     */
    private fun setTipText(tips: String?) {
        val tipsTv = findViewById<TextView>(R.id.tv_tips)
        // Leading icon replaces the first of the two padding spaces
        val tipsSpan = SpannableString("  " + tips)
        val span = ImageSpan(this@MemberVisitActivity, R.mipmap.icon_info_orange, ImageSpan.ALIGN_BOTTOM)
        tipsSpan.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tipsTv.text = tipsSpan

    }
}
