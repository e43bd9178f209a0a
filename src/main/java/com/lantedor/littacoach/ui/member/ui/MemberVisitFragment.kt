/*
 * Shows a coach's list of visiting members, which can be filtered by member type through a
 * dropdown dialog and sorted with a three-state toggle on the sport-time header. Three fields hold
 * the query state, and every request reads them: memberType is a comma-separated id string,
 * sortDoTime is null, "1" or "2", and coachUserId is resolved once from arguments or shared
 * preferences. Each filter change, sort change, pull-to-refresh and onResume calls requestList
 * with the current state. onViewCreated must run initBundle before initData, because initData
 * marks selections in the type list that initBundle fills.
 */
package com.lantedor.littacoach.ui.member.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.common.business.ui.SpUtils
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.LantedorBaseFragment
import com.lantedor.littacoach.R
import com.lantedor.littacoach.constant.AppConstants
import com.lantedor.littacoach.ui.api.CoachMemberApi
import com.lantedor.littacoach.ui.model.CoachMemberListResponse
import com.lantedor.littacoach.ui.model.SelectItem
import com.lantedor.littacoach.ui.member.adapter.MemberListAdapter
import com.lantedor.littacoach.ui.member.view.MemberTypeDialog
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.view.DrawableCenterTextView
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * One onClick handler serves both header views, and the member type dialog is rebuilt on each
 * open.
 */
class MemberVisitFragment : LantedorBaseFragment(),View.OnClickListener {

    private var typeDialog: MemberTypeDialog? = null
    private var memberListAdapter: MemberListAdapter? = null
    /**
     * The same list object is handed to every new MemberTypeDialog, and checkMemberType rewrites
     * its isSelect flags, so each dialog opens with the current selection.
     */
    private val memberTypeList = mutableListOf<SelectItem>()

    /**
     * Holds null or comma-separated SelectItem ids such as "3,1", and is sent as-is to the list
     * request.
     */
    private var memberType: String? = null
    private var sortDoTime: String? = null
    private var position: Int? = 0
    private var coachUserId: String? = null


    /**
     * The "userId" and "position" keys written here are the ones initBundle reads back.
     */
    companion object  {
        @JvmStatic
        fun newInstance(userId: String?, position: Int) =
            MemberVisitFragment().apply {
                arguments = Bundle().apply {
                    putString("userId", userId)
                    putInt("position", position)
                }
            }
    }

    /**
     * Stores ids as the filter, then clears every item's isSelect and sets it again only for items
     * whose id appears in ids. For example, "3,1" selects the first two items and leaves 2 and 4
     * unselected. A null or empty ids leaves every item unselected, because both branches reset
     * the flag first.
     */
    private fun checkMemberType(ids: String?) {
        memberType = ids
        val split = ids?.split(",")
        val nameList = mutableListOf<String?>()
        memberTypeList.forEach {
            if (StringUtils.isNullOrZeroSize(split)) it.isSelect = false
            else {
                it.isSelect = false
                split?.forEach { id ->
                    if (id == it.id) {
                        it.isSelect = true
                        nameList.add(it.name)
                    }
                }
            }
        }
        // A non-empty filter gives the header the color_1890ff text and the up arrow, while an
        // empty one gives color_333333 and the down arrow.
        setSearchStyle(requireView().findViewById(R.id.tv_search_all), memberType)
        if (TextUtils.isEmpty(memberType)) {
            setTextViewDrawables(R.mipmap.icon_member_arrow_down, requireView().findViewById<TextView>(R.id.tv_search_all))
        } else {
            setTextViewDrawables(R.mipmap.icon_member_arrow_up, requireView().findViewById<TextView>(R.id.tv_search_all))
        }
    }

    /**
     * Advances the sort one step and updates the header icon to match: null goes to "1" with the
     * up icon, "1" goes to "2" with the down icon, and "2" goes back to null with the normal icon.
     * Any other value is treated like null.
     */
    private fun getSort(oldSort: String?, textView: TextView) = when (oldSort) {
        "2" -> {
            setTextViewDrawables(R.mipmap.icon_member_search_normal, textView)
            null
        }
        "1" -> {
            setTextViewDrawables(R.mipmap.icon_member_search_down, textView)
            "2"
        }
        else -> {
            setTextViewDrawables(R.mipmap.icon_member_search_up, textView)
            "1"
        }
    }

    /**
     * Rebuilds the type options from scratch, so repeated view creation does not duplicate them.
     */
    private fun initBundle() {
        memberTypeList.clear()
        memberTypeList.add(SelectItem(3.toString(), "打卡群", false))
        memberTypeList.add(SelectItem(1.toString(), "定制计划", false))
        memberTypeList.add(SelectItem(2.toString(), "AI体态评估", false))
        memberTypeList.add(SelectItem(4.toString(), "领取兑换码", false))
        coachUserId = arguments?.getString("userId")
        // When no user id was passed, the id falls back to the stored preference. Kotlin's
        // toString on a null result gives the string "null" rather than null.
        if (TextUtils.isEmpty(coachUserId)) {
            coachUserId = SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString()
        }
        position = arguments?.getInt("position")
    }

    /**
     * Uses the retained memberType, which is null on the first view, to sync the option flags and
     * the header look with the current filter.
     */
    private fun initData() {
        checkMemberType(memberType)
    }

    private fun initView() {
        requireView().findViewById<LinearLayout>(R.id.ll_search_all).setOnClickListener(this)
        requireView().findViewById<DrawableCenterTextView>(R.id.tv_search_sport_time).setOnClickListener(this)
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).contentView.layoutManager = LinearLayoutManager(context)
        // The adapter exists only if a context is attached, and every later use goes through ?.
        // for that reason.
        memberListAdapter = context?.let { MemberListAdapter(it) }
        memberListAdapter?.setOnItemClick(
            object: MemberListAdapter.OnMemberItemClickListener {
            override fun onClick(memberId: String?) {
                AppNavigator.toMemberDetailActivity(context, memberId, coachUserId)
            }
        })
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).contentView.adapter = memberListAdapter
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).setPullRefreshEnabled(true)
        // A pull-to-refresh reloads with the current filter and sort state.
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).setOnRefreshListener {
            requestList()
        }
    }

    /**
     * Styling is skipped when the fragment has no context, which avoids requireContext throwing.
     */
    private fun setSearchStyle(textView: TextView, text: String?) {
        context?.let{
            if (TextUtils.isEmpty(text)) {
                textView.setTextColor(requireContext().getColor(R.color.color_333333))
            } else {
                textView.setTextColor(requireContext().getColor(R.color.color_1890ff))
            }
        }
    }

    /**
     * Sends the current coachUserId, memberType and sortDoTime. All three callbacks call
     * completeRefresh so the pull indicator stops whatever the outcome.
     */
    private fun requestList(){
        pend(CoachMemberApi.listVisitCoachMember(
            coachUserId,
            memberType,
            sortDoTime, object: ApiCallback<CoachMemberListResponse>(){
                // An error or failure empties the adapter and shows the empty-state layout, so
                // stale rows from an earlier query are not left on screen.
                override fun onError(response: ApiResponse?) {
                    super.onError(response)
                    requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).completeRefresh()
                    requireView().findViewById<LinearLayout>(R.id.rl_null_layout).visibility = View.VISIBLE
                    memberListAdapter?.setData(null)
                }

                override fun onFailure(
                    request: ApiRequest?,
                    callback: ApiCallback<*>?,
                    response: okhttp3.Request?
                ) {
                    super.onFailure(request, callback, response)
                    requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).completeRefresh()
                    requireView().findViewById<LinearLayout>(R.id.rl_null_layout).visibility = View.VISIBLE
                    memberListAdapter?.setData(null)
                }

                override fun onSuccess(t: CoachMemberListResponse?) {
                    requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).completeRefresh()
                    // A null response or an empty member list is handled the same way as a
                    // failure.
                    if (t == null || t.data?.coachMemberModelList.isNullOrEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.rl_null_layout).visibility = View.VISIBLE
                        memberListAdapter?.setData(null)
                    }else {
                        memberListAdapter?.setData(t.data?.coachMemberModelList)
                        // The empty-state layout is hidden again only after a non-empty result.
                        requireView().findViewById<LinearLayout>(R.id.rl_null_layout).visibility = View.GONE
                    }
                }

        }))
    }

    /**
     * Scales the icon to 8 by 12 dp and sets it as the right drawable. The other three compound
     * drawables are cleared.
     */
    private fun setTextViewDrawables(resId: Int, textView: TextView) {
        val drawable = resources.getDrawable(resId)
        drawable.setBounds(0, 0, StringUtils.dp2px(context, 8f), StringUtils.dp2px(context, 12f))
        // 设置drawableRight
        textView.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * Any open dialog is dismissed first, so only one is on screen at a time.
     */
    private fun showMemberTypeDialog(){
        typeDialog?.dismiss()
        typeDialog = null
        val outLocation = IntArray(2)
        requireView().findViewById<LinearLayout>(R.id.ll_search_all).getLocationInWindow(outLocation)
        typeDialog = context?.let {
            MemberTypeDialog(it,
                memberTypeList,
                outLocation[1] + requireView().findViewById<LinearLayout>(R.id.ll_search_all).bottom
            )
        }
        typeDialog?.setOnTypeClick(object : MemberTypeDialog.OnTypeClickListener {
            // The confirmed id string becomes the new filter and starts a reload.
            override fun onConfirm(id: String?) {
                checkMemberType(id)
                requestList()
            }

            // A reset clears every selection and reloads with no type filter.
            override fun onReset() {
                checkMemberType(null)
                requestList()
            }
        })
        typeDialog?.setOnShowListener { }
        typeDialog?.setOnDismissListener { }
        typeDialog?.show()

    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.ll_search_all -> showMemberTypeDialog()
            R.id.tv_search_sport_time -> {
                // Each tap advances the sort one step, recolors the header when a sort is active,
                // and reloads the list.
                this.sortDoTime = getSort(sortDoTime, requireView().findViewById(R.id.tv_search_sport_time))
                setSearchStyle(requireView().findViewById(R.id.tv_search_sport_time), sortDoTime)
                requestList()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_member_visit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView only wires views and listeners. initBundle has to come before initData because
        // checkMemberType iterates the list that initBundle fills.
        initView()
        initBundle()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // The list reloads on every resume, including the first display after view creation.
        requestList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a dialog that may still be showing when the fragment is destroyed.
        typeDialog?.dismiss()
        typeDialog = null
    }
  }
