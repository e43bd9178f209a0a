/*
 * Shows a coach's member list, filtered by member type and sorted by one of two time fields, and
 * fetches it again on resume, on pull-to-refresh, on filter confirm or reset, and on each sort
 * tap. The filter state lives in fields that requestList reads on every call: coachUserId,
 * memberType (comma-separated ids), sortDoTime and sortExpireTime. onViewCreated wires the views
 * first, then reads the arguments and rebuilds the type list, then applies the type filter to the
 * header. The first fetch comes from onResume, after those steps have run.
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
import androidx.recyclerview.widget.RecyclerView

import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.lantedor.littacoach.LantedorBaseFragment
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.api.CoachMemberApi
import com.lantedor.littacoach.ui.member.adapter.MemberListCoachAdapter
import com.lantedor.littacoach.ui.member.view.MemberTypeDialog
import com.lantedor.littacoach.ui.model.CoachItemResponse
import com.lantedor.littacoach.ui.model.SelectItem
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.view.DrawableCenterTextView
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks

import kotlin.jvm.JvmStatic

class MemberAllFragment: LantedorBaseFragment(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun newInstance(userId: String?, memberType: String?, position: Int): MemberAllFragment{
            val fragment = MemberAllFragment()
            val bundle = Bundle()
            bundle.putString("userId", userId)
            bundle.putString("memberType", memberType)
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
    private var coachUserId: String? = null
    /**
     * Labels for the type filter. initBundle gives each one the id of its index plus one, so the
     * ids run from "1" to "4" in this order.
     */
    private val MEMBER_TYPE_LIST = arrayOf("首单会员","续费会员","危险会员","流失会员")
    private val memberTypeList = mutableListOf<SelectItem>()
    private var memberType: String? = null
    /**
     * getInt gives 0 for a missing key. The value is null when the fragment has no arguments.
     */
    private var position: Int? = 0
    private var typeDialog: MemberTypeDialog? = null
    /**
     * Each sort field is null, "1" or "2". A tap on one sort button clears the other, so at most
     * one is non-null when a request is sent.
     */
    private var sortDoTime: String? = null
    private var sortExpireTime: String? = null
    private var coachListAdapter: MemberListCoachAdapter? =null
    /**
     * Marks the list items whose ids appear in ids, shows their names in the header, and colours
     * it. For "1,3", items 1 and 3 are selected and the header reads their two labels joined by a
     * comma. For null, all items are cleared and the fallback label is shown. For "", the split
     * yields one empty id that matches nothing, so the fallback label is shown in the default
     * colour.
     */
    private fun checkMemberType(ids: String?){
        memberType = ids
        val memberTypeNames = mutableListOf<String?>()
        val memberTypeSelectIds = ids?.split(",")
        memberTypeList.forEach {
            if (StringUtils.isNullOrZeroSize(memberTypeSelectIds)){
                it.isSelect  = false
            }else{
                // Every item is reset before matching, so items chosen in an earlier selection do
                // not stay selected.
                it.isSelect  = false
                memberTypeSelectIds?.forEach { selectId->
                    if (TextUtils.equals(selectId, it.id)){
                        it.isSelect = true
                        memberTypeNames.add(it.name)
                    }
                }
            }
        }
        requireView().findViewById<TextView>(R.id.tv_search_all).text = if(StringUtils.isNullOrZeroSize(memberTypeNames)) "全部会员" else memberTypeNames.joinToString(",")
        setSearchStyle(requireView().findViewById<TextView>(R.id.tv_search_all), memberType)
    }

    /**
     * Moves a sort value one step through null → "1" → "2" → null and sets the matching icon on
     * the tapped view: up for "1", down for "2", normal for null. Any other value is treated like
     * null and becomes "1".
     */
    private fun getSort(oldSort: String?, textView: TextView): String?{
        var newSort: String? = null
        when(oldSort){
            "2" ->{
                newSort = null
                setTextViewDrawables(R.mipmap.icon_member_search_normal,textView)
            }
            "1" ->{
                newSort= "2"
                setTextViewDrawables(R.mipmap.icon_member_search_down,textView)
            }
            else ->{
                newSort= "1"
                setTextViewDrawables(R.mipmap.icon_member_search_up,textView)
            }
        }
        return newSort
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_member_all, container, false)
    }
    /**
     * The list is cleared before it is refilled, so creating the view again does not duplicate the
     * items.
     */
    private fun initBundle(){
        memberTypeList.clear()
        MEMBER_TYPE_LIST.forEachIndexed { index, s ->  memberTypeList.add(SelectItem((index+1).toString(), s, false))}
        coachUserId = arguments?.getString("userId")
        // A null or empty userId argument falls back to the cached coach id.
        if (TextUtils.isEmpty(coachUserId)){
            coachUserId = AppNavigator.getCacheCoachUserId()
        }
        memberType = arguments?.getString("memberType")
        position = arguments?.getInt("position")
    }

    private fun initData(){

        // Must run after initBundle, because it reads memberTypeList and memberType, which
        // initBundle sets.
        checkMemberType(memberType)
    }
    /**
     * The filter bar and both sort buttons send their clicks to onClick. The adapter stays null if
     * the fragment has no context.
     */
    private fun initView() {
        requireView().findViewById<LinearLayout>(R.id.ll_search_all).setOnClickListener(this)
        requireView().findViewById<DrawableCenterTextView>(R.id.tv_search_sport_time).setOnClickListener(this)
        requireView().findViewById<DrawableCenterTextView>(R.id.tv_search_vip_time).setOnClickListener(this)

        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).contentView.layoutManager = layoutManager
        coachListAdapter = context?.let {
            MemberListCoachAdapter(it)
        }
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).contentView.adapter = coachListAdapter

        // Pull-to-refresh fetches again with the current filter and sort state.
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).setOnRefreshListener(object : PullRefreshCallbacks.OnRefreshListener<RecyclerView> {
            override fun onRefresh(view: RecyclerView?) {
                requestList()
            }
        })
    }
    /**
     * Sends the current coach id, type ids and both sort values. With non-empty data the list is
     * filled and the empty layout is hidden. With a null result, empty data, an error or a
     * failure, the adapter is cleared and the empty layout is shown. Each of these paths calls
     * completeRefresh, so the pull-to-refresh indicator always stops.
     */
    private fun requestList() {
        pend(CoachMemberApi.listCoachMemberAll(coachUserId, memberType, sortDoTime, sortExpireTime, object :ApiCallback<CoachItemResponse>(){
            override fun onSuccess(result: CoachItemResponse?) {
                requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).completeRefresh()
                if(result != null && !(result.data.isNullOrEmpty()) ){
                    coachListAdapter?.setData(result.data)
                    requireView().findViewById<LinearLayout>(R.id.rl_null_layout).visibility = View.GONE
                }else{
                    requireView().findViewById<LinearLayout>(R.id.rl_null_layout).visibility = View.VISIBLE
                    coachListAdapter?.setData(null)
                }
            }

            override fun onError(response: ApiResponse?) {
                super.onError(response)
                requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).completeRefresh()
                requireView().findViewById<LinearLayout>(R.id.rl_null_layout).visibility = View.VISIBLE
                coachListAdapter?.setData(null)
            }
            override fun onFailure(
                request: ApiRequest?,
                callback: ApiCallback<*>?,
                response: okhttp3.Request?
            ) {
                super.onFailure(request, callback, response)
                requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).completeRefresh()
                requireView().findViewById<LinearLayout>(R.id.rl_null_layout).visibility = View.VISIBLE
                coachListAdapter?.setData(null)
            }
        }))
    }
    /**
     * Uses the highlight colour when the value is non-empty and the default colour otherwise.
     * Nothing happens when there is no context.
     */
    private fun setSearchStyle(textView: TextView, text: String?) {
        context?.let {
            if (TextUtils.isEmpty(text)){
                textView.setTextColor(requireContext().getColor(R.color.color_333333))
            }else{
                textView.setTextColor(requireContext().getColor(R.color.color_1890ff))
            }
        }
    }
    private fun setTextViewDrawables(i: Int, textView: TextView) {
        // setCompoundDrawables draws using the bounds already set, so the icon is sized to 8×12 dp
        // here before it is attached on the right.
        resources.getDrawable(i).apply {
            this.setBounds(0, 0, StringUtils.dp2px(context, 8f),
                StringUtils.dp2px(context, 12f))
            textView.setCompoundDrawables(null, null, this, null) }
    }
    /**
     * initView does not read any argument state, so it can run before initBundle. initData must
     * come after initBundle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initBundle()
        initData()
    }

    /**
     * Only one dialog exists at a time: any earlier one is dismissed before a new one is built.
     * The dialog is given the same memberTypeList instance that checkMemberType updates, along
     * with a y position equal to the bar's window y plus its bottom. For example, 200 + 48 gives
     * 248.
     */
    private fun showMemberTypeDialog(){
        if (typeDialog != null){
            typeDialog?.dismiss()
            typeDialog = null
        }
        val location = IntArray(2)
        requireView().findViewById<LinearLayout>(R.id.ll_search_all).getLocationInWindow(location)

        typeDialog = context?.let { MemberTypeDialog(it, memberTypeList, location[1] + requireView().findViewById<LinearLayout>(R.id.ll_search_all).bottom) }
        typeDialog?.setOnTypeClick(object: MemberTypeDialog.OnTypeClickListener{
            // Confirm applies the chosen ids and reset clears them. Both then fetch the list
            // again.
            override fun onConfirm(ids: String?) {
                checkMemberType(ids)
                requestList()
            }

            override fun onReset() {
                checkMemberType(null)
                requestList()
            }
        })
        typeDialog?.setOnShowListener {
            setTextViewDrawables(R.mipmap.icon_member_arrow_up, requireView().findViewById<TextView>(R.id.tv_search_all))
        }
        // Uses view?. so the arrow reset is skipped when the dialog is dismissed after the view is
        // gone, as can happen from onDestroy.
        typeDialog?.setOnDismissListener {
            view?.findViewById<TextView>(R.id.tv_search_all)?.let { setTextViewDrawables(R.mipmap.icon_member_arrow_down, it) }
        }
        typeDialog?.show()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.ll_search_all->{
                showMemberTypeDialog()
            }
            // Advances this sort step by step, clears the other sort and resets its colour and
            // icon, then fetches the list. For example, sortDoTime going from null to "1" forces
            // sortExpireTime to null.
            R.id.tv_search_sport_time->{
                sortDoTime = getSort(sortDoTime, requireView().findViewById<DrawableCenterTextView>(R.id.tv_search_sport_time))
                setSearchStyle(requireView().findViewById<DrawableCenterTextView>(R.id.tv_search_sport_time), sortDoTime)
                sortExpireTime = null
                setSearchStyle(requireView().findViewById<DrawableCenterTextView>(R.id.tv_search_vip_time), sortExpireTime)
                setTextViewDrawables(R.mipmap.icon_member_search_normal,requireView().findViewById<DrawableCenterTextView>(R.id.tv_search_vip_time))
                requestList()
            }
            // The same as the other sort button, with the roles of the two fields swapped.
            R.id.tv_search_vip_time->{
                sortExpireTime = getSort(sortExpireTime, requireView().findViewById<DrawableCenterTextView>(R.id.tv_search_vip_time))
                setSearchStyle(requireView().findViewById<DrawableCenterTextView>(R.id.tv_search_vip_time), sortExpireTime)
                sortDoTime = null
                setSearchStyle(requireView().findViewById<DrawableCenterTextView>(R.id.tv_search_sport_time), sortDoTime)
                setTextViewDrawables(R.mipmap.icon_member_search_normal,requireView().findViewById<DrawableCenterTextView>(R.id.tv_search_sport_time))
                requestList()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Fetches on every resume, so the list is refreshed each time the fragment comes back into
        // view.
        requestList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is created with the fragment's context, so it is dismissed and released here.
        typeDialog?.dismiss()
        typeDialog = null
    }

}
