/*
 * Shows the coach's members who have not joined the service group and reloads that list from
 * CoachMemberApi every time the screen resumes. onCreate inflates the layout, then initView wires
 * the list, the adapter and the two click targets, and initData resolves the coach id. onResume
 * then calls requestList, and its callback switches the tips banner and the empty layout on or off
 * and feeds the adapter. Once the close icon has stored a flag in SharedPreferencesManager, the
 * banner stays hidden. The add-member text opens a promotion page through AppNavigator.
 */
package com.lantedor.littacoach.ui.member.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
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
import com.lantedor.littacoach.ui.member.adapter.MemberListAdapter
import com.lantedor.littacoach.ui.model.CoachMemberListResponse
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.StringUtils
import okhttp3.Request

/**
 * <pre>
 * describe: 未加群的会员
 * </pre>
 */
@Route(path = "/member/noGroup")
class MemberNoGroupActivity : LantedorBaseActivity() {

    /**
     * Coach id sent with the list request and handed to member detail; initData fills it in
     * onCreate, so it is set before the first onResume request.
     */
    private var mCoachUserId: String? = null

    private var mMemberVisitAdapter: MemberListAdapter? = null

    private fun initData() {
        // Uses the id passed in the launching intent; when it is missing or empty, falls back to
        // the string form of the value stored under the coach id key.
        mCoachUserId = intent?.getStringExtra("userId")
        if (TextUtils.isEmpty(mCoachUserId)) {
            mCoachUserId = SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString()
        }
    }

    private fun initView() {
        setTitleWithStatusBar("未加服务群", false)
        findViewById<RecyclerView>(R.id.rv_member_list).layoutManager = LinearLayoutManager(this)
        mMemberVisitAdapter = MemberListAdapter(this, 3)
        mMemberVisitAdapter?.setOnItemClick(object : MemberListAdapter.OnMemberItemClickListener {
            override fun onClick(memberId: String?) {
                // mCoachUserId is read when a row is tapped, not when the listener is registered,
                // so it sees the value initData sets after initView.
                AppNavigator.toMemberDetailActivity(this@MemberNoGroupActivity, memberId, mCoachUserId)
            }
        })

        findViewById<RecyclerView>(R.id.rv_member_list).adapter = mMemberVisitAdapter
        // Both views route to this activity's onClick override below.
        findViewById<ImageView>(R.id.iv_close_tips).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_member).setOnClickListener(this)

    }

    private fun requestList() {
        // Runs on every resume, so coming back from member detail or the add page shows a fresh
        // list.
        pend(CoachMemberApi.getNoGroupMember(mCoachUserId, object : ApiCallback<CoachMemberListResponse>() {
            // Error and failure handling match: the empty layout is shown and the adapter is
            // cleared, so rows from an earlier load are not left on screen.
            override fun onError(response: ApiResponse?) {
                super.onError(response)
                findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                mMemberVisitAdapter?.setData(null)
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                mMemberVisitAdapter?.setData(null)
            }

            override fun onSuccess(t: CoachMemberListResponse?) {
                if (t?.data != null) {
                    // The banner appears only when the server sends non-empty tips and the close
                    // flag has never been stored; for example, tips "x" with no flag shows it, but
                    // after a close it stays hidden on every later load.
                    if (StringUtils.isNotNullOrZeroLenght(t.data!!.tips) && SharedPreferencesManager.getInstance().getBoolean("sp_key_member_no_group_tips_showed").not()) {
                        findViewById<LinearLayout>(R.id.ll_tips).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_tips).text = t.data!!.tips
                    } else {
                        findViewById<LinearLayout>(R.id.ll_tips).visibility = View.GONE
                    }
                    // A null or empty list is treated like an empty result: the empty layout is
                    // shown and the adapter is cleared.
                    if (!t.data!!.coachMemberModelList.isNullOrEmpty()) {
                        mMemberVisitAdapter?.setData(t.data!!.coachMemberModelList)
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                        mMemberVisitAdapter?.setData(null)
                    }
                } else {
                    // With no data object, both the banner and the empty layout are hidden and the
                    // adapter is left as it was.
                    findViewById<LinearLayout>(R.id.ll_tips).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                }
            }

        }))
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_close_tips -> {
                // Persists the close so the check in onSuccess keeps the banner hidden on every
                // later load, not just for this visit.
                SharedPreferencesManager.getInstance().setBoolean("sp_key_member_no_group_tips_showed", true)
                findViewById<LinearLayout>(R.id.ll_tips).visibility = View.GONE
            }
            R.id.tv_add_member -> {
                AppNavigator.promotionRouterJump(this@MemberNoGroupActivity, 5.toString(), "pages/offline-member/addOfflineMemeber")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_no_group)
        // initView runs before initData; this is harmless because nothing in initView reads the
        // coach id at setup time.
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on each resume rather than only in onCreate.
        requestList()
    }
}
