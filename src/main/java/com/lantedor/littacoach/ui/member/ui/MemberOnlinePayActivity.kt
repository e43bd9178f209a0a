/*
 * Lists the coach's online-paying members, narrowed by a filter and ordered by a sort picked in
 * MemberFilterDialog. The two selected SelectOption values are the shared state: their ids go out
 * with each CoachMemberApi request. The list is reloaded on every resume and again after each
 * confirmed dialog choice. The request callback toggles a tips banner and an empty layout and
 * feeds the adapter. The tip text is drawn with a leading info icon, and closing the banner stores
 * a flag so it stays hidden.
 */
package com.lantedor.littacoach.ui.member.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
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
import com.lantedor.littacoach.ui.member.adapter.MemberListAdapter
import com.lantedor.littacoach.ui.member.view.MemberFilterDialog
import com.lantedor.littacoach.ui.model.CoachMemberListResponse
import com.lantedor.littacoach.ui.model.SelectOption
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.StringUtils
import okhttp3.Request

/**
 * <pre>
 * describe: 在线付费会员
 * </pre>
 */
class MemberOnlinePayActivity : LantedorBaseActivity() {

    /**
     * Filled by initData in onCreate and sent with every list request and member-detail
     * navigation.
     */
    private var mCoachUserId: String? = null
    private var mMemberAdapter: MemberListAdapter? = null
    /**
     * Only one dialog is kept; it is rebuilt on each open and dismissed in onDestroy.
     */
    private var mFilterDialog: MemberFilterDialog? = null
    /**
     * The ids 0 to 4 are what requestList sends as the filter parameter; the first entry is the
     * only one created as selected.
     */
    private val mFilterList = listOf(SelectOption(0, "全部", true),
            SelectOption(1, "已到期", false),
            SelectOption(2, "续费会员", false),
            SelectOption(3, "首单会员", false),
            SelectOption(4, "解约自动续费", false)
    )
    /**
     * Sort ids 1 and 2 are sent as the sort parameter.
     */
    private val mSortList = listOf(SelectOption(1, "到期时间倒序", true),
            SelectOption(2, "到期时间正序", false))
    /**
     * The first request uses filter id 0 and sort id 1 until the dialog confirms another choice.
     */
    private var mSelectedFilterBean = mFilterList[0]
    private var mSelectedSortBean = mSortList[0]

    private fun initData() {
        mCoachUserId = intent?.getStringExtra("userId")
        if (TextUtils.isEmpty(mCoachUserId)) {
            mCoachUserId = SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString()
        }
    }

    private fun initView() {
        setTitleWithStatusBar("线上付费", false)
        findViewById<RecyclerView>(R.id.rv_member_list).layoutManager = LinearLayoutManager(this)
        mMemberAdapter = MemberListAdapter(this, 4)
        mMemberAdapter?.setOnItemClick(object : MemberListAdapter.OnMemberItemClickListener {
            override fun onClick(memberId: String?) {
                AppNavigator.toMemberDetailActivity(this@MemberOnlinePayActivity, memberId, mCoachUserId)
            }
        })
        findViewById<RecyclerView>(R.id.rv_member_list).adapter = mMemberAdapter
        findViewById<ImageView>(R.id.iv_close_tips).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_filter).setOnClickListener(this)
    }

    private fun requestList() {
        // Reads both selected ids at call time, so a reload after a dialog confirm uses the new
        // choice.
        pend(CoachMemberApi.getOnlinePayMember(mCoachUserId, mSelectedFilterBean.id, mSelectedSortBean.id, object : ApiCallback<CoachMemberListResponse>() {
            // On error or failure, the empty layout is shown and the adapter is cleared so no
            // stale rows remain.
            override fun onError(response: ApiResponse?) {
                super.onError(response)
                findViewById<LinearLayout>(R.id.ll_null_layout).visibility = View.VISIBLE
                mMemberAdapter?.setData(null)
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                findViewById<LinearLayout>(R.id.ll_null_layout).visibility = View.VISIBLE
                mMemberAdapter?.setData(null)
            }

            override fun onSuccess(t: CoachMemberListResponse?) {
                if (t?.data != null) {
                    // Shown only for non-empty tips while this screen's own close flag is unset;
                    // that flag key is separate from any other screen's.
                    if (StringUtils.isNotNullOrZeroLenght(t.data!!.tips) && SharedPreferencesManager.getInstance().getBoolean("sp_key_member_online_pay_tips_showed").not()) {
                        findViewById<LinearLayout>(R.id.ll_tips).visibility = View.VISIBLE
                        setTipText(t.data!!.tips)
                    } else {
                        findViewById<LinearLayout>(R.id.ll_tips).visibility = View.GONE
                    }
                    // A null or empty member list shows the empty layout instead of rows.
                    if (!t.data!!.coachMemberModelList.isNullOrEmpty()) {
                        mMemberAdapter?.setData(t.data!!.coachMemberModelList)
                        findViewById<LinearLayout>(R.id.ll_null_layout).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_null_layout).visibility = View.VISIBLE
                        mMemberAdapter?.setData(null)
                    }
                } else {
                    // With no data object, both overlays are hidden and the adapter keeps whatever
                    // it last showed.
                    findViewById<LinearLayout>(R.id.ll_tips).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_null_layout).visibility = View.GONE
                }
            }

        }))
    }

    /**
     * Only reached after onSuccess has checked that the tips are non-empty.
     */
    private fun setTipText(tips: String?) {
        val textView = findViewById<TextView>(R.id.tv_tips)
        // Two leading spaces: the first is covered by the icon and the second separates it from
        // the text; for example, "abc" becomes "  abc" with the icon over index 0.
        val spanText = SpannableString("  $tips")
        val drawable = ImageSpan(this, R.mipmap.icon_info_orange, DynamicDrawableSpan.ALIGN_BOTTOM)
        // The span covers exactly the first character; EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge out of the span.
        spanText.setSpan(drawable, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spanText
    }


    private fun showFilterDialog() {
        // Dismisses any dialog still showing before a new one is built, so repeated taps never
        // stack dialogs.
        mFilterDialog?.dismiss()
        mFilterDialog = null
        mFilterDialog = MemberFilterDialog(this, mFilterList, mSortList)
        mFilterDialog?.setMemberFilterListener(object : MemberFilterDialog.FilterListener {
            override fun onConfirmClick(filterOption: SelectOption?, sortOption: SelectOption?) {
                // When both options are null the selection is unchanged and no request is made.
                if (filterOption == null && sortOption == null) return
                // Each non-null option replaces its own selection and leaves the other as it was;
                // the first branch handles the case where both change.
                when {
                    filterOption != null && sortOption != null -> {
                        mSelectedFilterBean = filterOption
                        mSelectedSortBean = sortOption
                    }
                    filterOption != null -> {
                        mSelectedFilterBean = filterOption
                    }
                    sortOption != null -> mSelectedSortBean = sortOption
                }
                // Reloads directly, because a dialog closing does not trigger onResume.
                requestList()
            }
        })
        mFilterDialog?.show()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_close_tips -> {
                SharedPreferencesManager.getInstance().setBoolean("sp_key_member_online_pay_tips_showed", true)
                findViewById<LinearLayout>(R.id.ll_tips).visibility = View.GONE
            }
            R.id.iv_filter -> {
                showFilterDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_online_pay)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog so it does not outlive the activity's window.
        mFilterDialog?.dismiss()
        mFilterDialog = null
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on each return to the screen using the current filter and sort.
        requestList()
    }
}
