/*
 * Shows a coach's full member list in a recycler view, with an optional dismissible tip banner and
 * an empty-state layout. onCreate builds the views and then resolves the coach id from the
 * launching intent or from stored preferences. Every onResume re-requests the list with that id.
 * The request callbacks toggle the tip and empty layouts and push members, or null, into the
 * adapter. Closing the tip stores a preference flag so later responses keep the banner hidden.
 */
package com.lantedor.littacoach.ui.member.ui

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.lantedor.littacoach.ui.model.CoachMemberOverviewResponse
import com.lantedor.littacoach.ui.member.adapter.MemberListCoachAdapter
import com.lantedor.littacoach.utils.StringUtils

import okhttp3.Request

class MemberAllActivity : LantedorBaseActivity() {
    private var mAllMemberAdapter: MemberListCoachAdapter? = null
    /**
     * Coach whose members are listed; set in initData and passed to every list request.
     */
    private var mCoachUserId: String? = null

    /**
     * 初始化页面数据
     */
    private fun initData() {
        val intent = intent
        // An id passed in the launching intent wins; an empty or missing extra falls back to the
        // stored coach id below.
        mCoachUserId = intent?.getStringExtra("userId")
        if (TextUtils.isEmpty(mCoachUserId)) {
            mCoachUserId = SpUtils.getObject(
                LantedorApplication.sAppContext,
                AppConstants.SP_KEY_COACH_USERNID
            ).toString()
        }
    }

    /**
     * 初始化页面View
     */
    private fun initView() {
        setTitleWithStatusBar("店铺会员", false)
        // The adapter created here is only fed through setData from the request callbacks.
        findViewById<RecyclerView>(R.id.rv_member_list).layoutManager = LinearLayoutManager(this)
        mAllMemberAdapter = MemberListCoachAdapter(this)
        findViewById<RecyclerView>(R.id.rv_member_list).adapter = mAllMemberAdapter
        // The activity handles this click in onClick, which hides the tip and remembers that it
        // was closed.
        findViewById<ImageView>(R.id.iv_close_tips).setOnClickListener(this)
    }

    private fun requestList() {
        pend(CoachMemberApi.listAllMember(mCoachUserId, object : ApiCallback<CoachMemberOverviewResponse>() {

            override fun onSuccess(response: CoachMemberOverviewResponse?) {
                if (response?.data != null) {
                    val overview = response.data!!
                    // The tip shows only when the response carries non-empty tip text and the user
                    // has not closed it before; otherwise the banner stays gone.
                    if (StringUtils.isNotNullOrZeroLenght(overview.tips) && !SharedPreferencesManager.getInstance().getBoolean("sp_key_member_all_tips_showed")) {
                        findViewById<LinearLayout>(R.id.ll_tips).visibility = View.VISIBLE
                        setTipText(response.data!!.tips);
                    } else {
                        findViewById<LinearLayout>(R.id.ll_tips).visibility = View.GONE
                    }
                    // A non-empty list hides the empty-state layout; a null or empty list clears
                    // the adapter and shows the empty state instead.
                    if (overview.allCoachMembers.isNullOrEmpty().not()) {
                        if (mAllMemberAdapter != null) {
                            mAllMemberAdapter!!.setData(overview.allCoachMembers)
                        }
                        findViewById<LinearLayout>(R.id.ll_null_layout).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_null_layout).visibility = View.VISIBLE
                        if (mAllMemberAdapter != null) {
                            mAllMemberAdapter!!.setData(null)
                        }
                    }

                } else {
                    // Without data, both the tip banner and the empty state are hidden, and the
                    // adapter keeps whatever rows it held before.
                    findViewById<LinearLayout>(R.id.ll_tips).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_null_layout).visibility = View.GONE
                }
            }

            override fun onError(error: ApiResponse?) {
                super.onError(error)
                // An error response is handled like an empty result: the empty state appears and
                // the list is cleared.
                findViewById<LinearLayout>(R.id.ll_null_layout).visibility = View.VISIBLE
                if (mAllMemberAdapter != null) {
                    mAllMemberAdapter!!.setData(null)
                }
            }

            override fun onFailure(request: ApiRequest?, apiCallback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, apiCallback, response)
                // A failed request gets the same empty-state handling as an error response.
                findViewById<LinearLayout>(R.id.ll_null_layout).visibility = View.VISIBLE
                if (mAllMemberAdapter != null) {
                    mAllMemberAdapter!!.setData(null)
                }
            }
        }))
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val id = v?.id
        if (id != null && id == R.id.iv_close_tips) {
            // Persisting this flag keeps the banner from reappearing on later requests, including
            // the one sent on each onResume.
            SharedPreferencesManager.getInstance().setBoolean("sp_key_member_all_tips_showed", true)
            findViewById<LinearLayout>(R.id.ll_tips).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Requesting here reloads the list each time the screen returns to the foreground;
        // onCreate has already set the coach id by then.
        requestList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_all)
        initView()
        // initData runs after initView, but both finish before onResume sends the first request.
        initData()
    }

    private fun setTipText(tipStr: String?) {
        val mTextView = findViewById<TextView>(R.id.tv_tips)
        // The two leading spaces make room for the icon and a gap. The span below replaces only
        // the first space, index 0 up to 1, with the orange info icon, so the second space stays
        // as padding before the tip text.
        val ss = SpannableString("  $tipStr")
        val span = ImageSpan(this, R.mipmap.icon_info_orange, ImageSpan.ALIGN_BOTTOM)
        ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.text = ss;
    }
}
