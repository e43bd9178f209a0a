/*
 * Shows a coach's member list, filtered by member type and sorted by either of two time fields,
 * and reloads it through requestList on resume, on pull-to-refresh, on every sort click and after
 * the type dialog is reset or confirmed. The fields coachUserId, memberType, sortDoTime and
 * sortExpireTime are the shared query state that every request sends. newInstance puts the
 * starting values into the arguments, initBundle reads them back, and checkMemberType applies the
 * type filter to the item list and to the header's look. MemberTypeDialog edits the same
 * memberTypeList and reports its choice back through checkMemberType.
 */
package com.lantedor.littacoach.ui.member.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.business.ui.SpUtils
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.LantedorBaseFragment
import com.lantedor.littacoach.R
import com.lantedor.littacoach.constant.AppConstants
import com.lantedor.littacoach.ui.api.CoachMemberApi
import com.lantedor.littacoach.ui.member.adapter.MemberListAdapter
import com.lantedor.littacoach.ui.member.view.MemberTypeDialog
import com.lantedor.littacoach.ui.model.CoachMemberListResponse
import com.lantedor.littacoach.ui.model.SelectItem
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.view.DrawableCenterTextView
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks

import kotlin.jvm.JvmStatic

import okhttp3.Request

class MemberMineFragment : LantedorBaseFragment(), View.OnClickListener {

    companion object {

        @JvmStatic
        fun newInstance(userId: String?, memberType: String?, position: Int): MemberMineFragment {
            val fragment = MemberMineFragment()
            val bundle = Bundle()
            bundle.putString("userId", userId)
            bundle.putString("memberType", memberType)
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * initBundle gives these labels the ids "1" to "4" in this order, so reordering them changes
     * which id each label is sent as.
     */
    private val MEMBER_TYPE_LIST = arrayOf("首单会员", "续费会员", "危险会员", "流失会员")

    private var memberListAdapter: MemberListAdapter? = null
    private var coachUserId: String? = null
    private var memberType: String? = null
    /**
     * Each sort holds null, "1" or "2", and each sort click clears the other one, so at most one
     * sort is non-null after a click.
     */
    private var sortDoTime: String? = null
    private var sortExpireTime: String? = null
    private var typeDialog: MemberTypeDialog? = null
    /**
     * Filled once per view by initBundle and handed to MemberTypeDialog by reference, so
     * checkMemberType's changes to isSelect are what the dialog shows.
     */
    private val memberTypeList: MutableList<SelectItem> = mutableListOf()
    private var position: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_member_mine, container, false)
    }

    /**
     * Dismisses a dialog that may still be showing so it is not left attached to the window after
     * the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        typeDialog?.dismiss()
        typeDialog = null
    }

    /**
     * initBundle must run before initData, because checkMemberType needs the filled memberTypeList
     * and the memberType argument.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initBundle()
        initData()
    }

    /**
     * The list is first loaded here, and it is loaded again each time the fragment returns to the
     * front, for example after coming back from a member's detail page.
     */
    override fun onResume() {
        super.onResume()
        requestList()
    }

    private fun initBundle() {
        memberTypeList.clear()
        // The index is raised before use, so the first label gets id "1" and the fourth gets "4".
        // Clearing first keeps a re-created view from adding the labels twice.
        var index = 0
        for (element in MEMBER_TYPE_LIST) {
            index++
            memberTypeList.add(SelectItem(index.toString(), element, false))
        }

        coachUserId = arguments?.getString("userId")
        // Falls back to the stored coach id when the argument is null or empty.
        if (TextUtils.isEmpty(coachUserId)) {
            coachUserId = SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID)
                .toString()
        }
        memberType = arguments?.getString("memberType")
        // This is null only when there are no arguments at all, because a missing key makes getInt
        // return 0.
        position = arguments?.getInt("position")
    }

    private fun initData() {
        checkMemberType(memberType)
    }

    private fun initView() {
        requireView().findViewById<LinearLayout>(R.id.ll_search_all).setOnClickListener(this)
        requireView().findViewById<DrawableCenterTextView>(R.id.tv_search_sport_time)
            .setOnClickListener(this)
        requireView().findViewById<DrawableCenterTextView>(R.id.tv_search_vip_time)
            .setOnClickListener(this)
        // contentView is the inner RecyclerView of the pull-to-refresh wrapper, and it takes both
        // the layout manager and the adapter.
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).contentView.layoutManager =
            LinearLayoutManager(context)
        // With no context the adapter stays null, and every later call through it is skipped by
        // the safe calls.
        memberListAdapter = context?.let { MemberListAdapter(it) }
        memberListAdapter?.setOnItemClick(object : MemberListAdapter.OnMemberItemClickListener {
            override fun onClick(userId: String?) {
                // coachUserId is read when the row is clicked, so it is the value initBundle
                // settled on.
                AppNavigator.toMemberDetailActivity(context, userId, coachUserId)
            }
        })
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).contentView.adapter =
            memberListAdapter
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list)
            .setPullRefreshEnabled(true)
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list)
            .setOnRefreshListener(object : PullRefreshCallbacks.OnRefreshListener<RecyclerView?> {
                override fun onRefresh(refreshView: RecyclerView?) {
                    requestList()
                }
            })
    }

    /**
     * Sends whatever filter and sort state is current when it is called. Every callback branch
     * calls completeRefresh, so the pull indicator stops whether the call succeeds, errors or
     * fails.
     */
    private fun requestList() {
        pend(
            CoachMemberApi.queryMemberList(
                coachUserId,
                memberType,
                sortDoTime,
                sortExpireTime,
                object : ApiCallback<CoachMemberListResponse>() {
                    // An error and a failure are both handled like an empty result: the empty
                    // layout is shown and the adapter is cleared.
                    override fun onError(response: ApiResponse?) {
                        super.onError(response)
                        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list)
                            .completeRefresh()
                        requireView().findViewById<LinearLayout>(R.id.rl_null_layout).visibility =
                            View.VISIBLE
                        memberListAdapter?.setData(null)
                    }

                    override fun onFailure(
                        request: ApiRequest?,
                        callback: ApiCallback<*>?,
                        response: Request?
                    ) {
                        super.onFailure(request, callback, response)
                        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list)
                            .completeRefresh()
                        requireView().findViewById<LinearLayout>(R.id.rl_null_layout).visibility =
                            View.VISIBLE
                        memberListAdapter?.setData(null)
                    }

                    override fun onSuccess(t: CoachMemberListResponse?) {
                        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list)
                            .completeRefresh()
                        // A null response, null data and an empty list all count as having no
                        // members.
                        if (t?.data?.coachMemberModelList.isNullOrEmpty()) {
                            requireView().findViewById<LinearLayout>(R.id.rl_null_layout).visibility =
                                View.VISIBLE
                            memberListAdapter?.setData(null)
                        } else {
                            memberListAdapter?.setData(t?.data?.coachMemberModelList)
                            requireView().findViewById<LinearLayout>(R.id.rl_null_layout).visibility =
                                View.GONE
                        }
                    }
                })
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * memberType is a comma-separated list of item ids. For example, "2,4" selects the second and
     * fourth items and collects their names, while null selects nothing. It then sets the header
     * colour and picks the up arrow when a filter is set or the down arrow when it is not.
     */
    private fun checkMemberType(memberType: String?) {
        this.memberType = memberType
        val memberTypeFlag = memberType?.split(",")
        val selectItemList: MutableList<String?> = mutableListOf()
        for (item in memberTypeList) {
            if (StringUtils.isNullOrZeroSize(memberTypeFlag)) {
                item.isSelect = false
                continue
            }
            // Each item is reset before matching, so selections from an earlier filter do not
            // linger.
            item.isSelect = false
            memberTypeFlag?.forEach { element ->
                if (TextUtils.equals(element, item.id)) {
                    item.isSelect = true
                    selectItemList.add(item.name)
                }
            }
        }
        setSearchStyle(requireView().findViewById(R.id.tv_search_all), memberType)
        if (TextUtils.isEmpty(memberType)) {
            setTextViewDrawables(
                R.mipmap.icon_member_arrow_down,
                requireView().findViewById(R.id.tv_search_all)
            )
        } else {
            setTextViewDrawables(
                R.mipmap.icon_member_arrow_up,
                requireView().findViewById(R.id.tv_search_all)
            )
        }
    }

    // Cycles the sort state: none -> "1" -> "2" -> none
    private fun getSort(sort: String?, textView: TextView): String? {
        // The matching icon is set in each step: "1" gets the up icon, "2" the down icon, and none
        // the normal icon. Any value other than "1" or "2", null included, starts the cycle at
        // "1". The caller must store the returned value.
        var sortResult: String? = null
        when (sort) {
            "1" -> {
                sortResult = "2"
                setTextViewDrawables(R.mipmap.icon_member_search_down, textView)
            }
            "2" -> {
                sortResult = null
                setTextViewDrawables(R.mipmap.icon_member_search_normal, textView)
            }
            else -> {
                sortResult = "1"
                setTextViewDrawables(R.mipmap.icon_member_search_up, textView)
            }
        }
        return sortResult
    }

    /**
     * Uses color_1890ff while a filter or sort is active and color_333333 otherwise. Nothing
     * changes when the fragment has no context, because getColor needs one.
     */
    private fun setSearchStyle(textView: TextView, status: String?) {
        if (context != null) {
            if (TextUtils.isEmpty(status)) {
                textView.setTextColor(context!!.getColor(R.color.color_333333))
            } else {
                textView.setTextColor(context!!.getColor(R.color.color_1890ff))
            }
        }
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the icon is sized to 8 by 12 dp. It
     * goes in the right slot and clears the other three slots.
     */
    private fun setTextViewDrawables(drawableRes: Int, textView: TextView) {
        val drawable = resources.getDrawable(drawableRes)
        drawable.setBounds(
            0,
            0,
            StringUtils.dp2px(context, 8.0f),
            StringUtils.dp2px(context, 12.0f)
        )
        textView.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * Any earlier dialog is dismissed first, so only one exists at a time.
     */
    private fun showMemberTypeDialog() {
        if (typeDialog != null) {
            typeDialog?.dismiss()
            typeDialog = null
        }
        // The dialog gets a vertical position equal to the row's window y plus its bottom within
        // its parent. For example, a row at window y 200 with a bottom of 120 gives 320.
        val start = IntArray(2)
        requireView().findViewById<LinearLayout>(R.id.ll_search_all).getLocationInWindow(start)
        typeDialog = context?.let {
            MemberTypeDialog(
                it,
                memberTypeList,
                start[1] + requireView().findViewById<LinearLayout>(R.id.ll_search_all).bottom
            )
        }
        typeDialog?.setOnTypeClick(object : MemberTypeDialog.OnTypeClickListener {
            override fun onReset() {
                // Passing null clears memberType and deselects every item before the list is
                // queried again.
                checkMemberType(null)
                requestList()
            }

            // selectStr is parsed by checkMemberType as comma-separated item ids.
            override fun onConfirm(selectStr: String?) {
                checkMemberType(selectStr)
                requestList()
            }
        })
        typeDialog?.setOnShowListener(DialogShowListener)
        typeDialog?.setOnDismissListener(DialogDismissListener)
        typeDialog?.show()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ll_search_all -> {
                showMemberTypeDialog()
            }
            // Advances the sport-time sort and resets the VIP-time sort to null with its normal
            // icon and default colour, so only one sort is sent. For example, sortDoTime null and
            // sortExpireTime "2" become "1" and null, and the request sends that pair.
            R.id.tv_search_sport_time -> {
                sortDoTime = getSort(
                    sortDoTime,
                    requireView().findViewById(R.id.tv_search_sport_time)
                )
                setSearchStyle(
                    requireView().findViewById<DrawableCenterTextView>(R.id.tv_search_sport_time),
                    sortDoTime
                )
                sortExpireTime = null
                setSearchStyle(
                    requireView().findViewById<DrawableCenterTextView>(R.id.tv_search_vip_time),
                    sortExpireTime
                )
                setTextViewDrawables(
                    R.mipmap.icon_member_search_normal,
                    requireView().findViewById<DrawableCenterTextView>(R.id.tv_search_vip_time)
                )
                requestList()
            }
            // This mirrors the sport-time case with the two sorts swapped.
            R.id.tv_search_vip_time -> {
                sortExpireTime = getSort(
                    sortExpireTime,
                    requireView().findViewById(R.id.tv_search_vip_time)
                )
                setSearchStyle(
                    requireView().findViewById<DrawableCenterTextView>(R.id.tv_search_vip_time),
                    sortExpireTime
                )
                sortDoTime = null
                setSearchStyle(
                    requireView().findViewById<DrawableCenterTextView>(R.id.tv_search_sport_time),
                    sortDoTime
                )
                setTextViewDrawables(
                    R.mipmap.icon_member_search_normal,
                    requireView().findViewById<DrawableCenterTextView>(R.id.tv_search_sport_time)
                )
                requestList()
            }
        }
    }

    /**
     * Both listeners are empty singletons shared by every instance, so they hold no reference to a
     * fragment.
     */
    object DialogShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
        }
    }

    object DialogDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
        }
    }

}
