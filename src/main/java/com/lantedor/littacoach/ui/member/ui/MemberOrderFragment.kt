/*
 * Shows a member's orders in two tabs, online purchases and manually added lessons, with a tab
 * label above each list that carries an order count. onViewCreated builds both paged lists, asks
 * for the counts and forces tab 0, and setTab then loads page 1 of the chosen list. Each later
 * page comes from the list's auto-load listener, which calls the same fetch method again. Both
 * lists share one page counter, mCurrentTabIndex and one empty layout. Every fetch callback checks
 * mCurrentTabIndex first, so only the tab now shown may change that shared state.
 */
package com.lantedor.littacoach.ui.member.ui

import android.os.Bundle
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
import com.renmera.sdk.common.eventbus.EventBusHolder
import com.lantedor.littacoach.LantedorBaseFragment
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.api.CoachMemberApi
import com.lantedor.littacoach.ui.model.CoursePackageListResponse
import com.lantedor.littacoach.ui.model.OnlineNumResponse
import com.lantedor.littacoach.ui.model.OrderListResponse
import com.lantedor.littacoach.ui.model.TabSelection
import com.lantedor.littacoach.ui.member.adapter.MemberOfflineOrderAdapter
import com.lantedor.littacoach.ui.member.adapter.MemberOnlineOrderAdapter
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks

import kotlin.jvm.JvmStatic

import okhttp3.Request

import org.greenrobot.eventbus.Subscribe

/**
 * Handles clicks on the two tab labels itself. An EventBus event tagged with tab id 3 reloads the
 * counts and the shown tab.
 */
class MemberOrderFragment : LantedorBaseFragment(), View.OnClickListener{
    /**
     * Read from the arguments in onCreate. The offline fetch force-unwraps both ids and the online
     * fetch unwraps only the member id, so a missing id throws as soon as that list loads. The
     * count request takes them as they are.
     */
    private var mMemberUserId: String? = null
    private var mCoachUserId: String? = null
    /**
     * One counter serves both lists. setTab sets it back to 1, and only a successful fetch that
     * reports more pages moves it forward. A failed page 2 therefore leaves it at 2, and the next
     * auto-load asks for page 2 again.
     */
    private var mCurrentPage = FIRST_PAGE // 当前页码
    private val mPageSize = PAGE_SIZE
    private var mMemberOnlineOrderAdapter: MemberOnlineOrderAdapter? = null
    private var mMemberOfflineOrderAdapter: MemberOfflineOrderAdapter? = null

    /**
     * Starts at -1, which matches no tab, so the first setTab always runs.
     */
    private var mCurrentTabIndex = -1 // 当前标签索引 0：在线购买记录 1：手动添加课时

    companion object {
        private const val PAGE_SIZE = 10  // 分页数目
        private const val FIRST_PAGE = 1  //第一页
        @JvmStatic
        fun newInstance(memberUserId: String?, coachUserId: String?): MemberOrderFragment {
            return MemberOrderFragment().apply {
                arguments = Bundle().apply {
                    putString("memberUserId", memberUserId)
                    putString("coachUserId", coachUserId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered from onCreate until onDestroy, which outlives the view. onEvent therefore has
        // to check that a view exists.
        EventBusHolder.getInstance().register(this)
        arguments?.let {
            mMemberUserId = it.getString("memberUserId")
            mCoachUserId = it.getString("coachUserId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout holds two paged lists, two tab labels and the single ll_empty_layout that
        // both lists use.
        return inflater.inflate(R.layout.fragment_member_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before setTab, because setTab's fetch callbacks write into the
        // adapters that initView creates.
        initView()
        initData()

        // Forced, so a view made again for a fragment that kept tab 0 still selects it and loads.
        setTab(0, true)
    }


    /**
     * 手动添加课时列表
     */
    private fun getMemberOfflineOrder(){
        // Requests page mCurrentPage, sized mPageSize, of the manually added lessons. The
        // callbacks below replace the list on page 1, append on later pages and decide whether
        // auto-load keeps going.
        pend(CoachMemberApi.getUserOfflineOrder(mCurrentTabIndex,mMemberUserId!!,mCoachUserId!!,mCurrentPage,mPageSize,object:ApiCallback<CoursePackageListResponse>(){
            override fun onError(response: ApiResponse?) {
                super.onError(response)
                // An answer that comes back after the tab was switched is dropped: the page counter
                // and the empty view now belong to the other tab.
                if(mCurrentTabIndex != 1) return
                // Past the first page the rows already shown are kept, the counter keeps the failed page
                // and load-more stays enabled. On the first page the list is cleared and the
                // shared empty view is shown.
                if(mCurrentPage > 1){
                    view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_offline_order)?.completeRefresh(true)
                    view!!.findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.GONE
                }else{
                    view!!.findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.VISIBLE
                    view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_offline_order)?.completeRefresh(false)
                    mMemberOfflineOrderAdapter?.setNewData(null)
                }
            }

            // A request that never got an answer is handled the same way as an error answer.
            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, e: Request?) {
                super.onFailure(request, callback, e)
                if(mCurrentTabIndex != 1) return
                if(mCurrentPage > 1){
                    view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_offline_order)?.completeRefresh(true)
                    view!!.findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.GONE
                }else{
                    view!!.findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.VISIBLE
                    view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_offline_order)?.completeRefresh(false)
                    mMemberOfflineOrderAdapter?.setNewData(null)
                }
            }

            override fun onSuccess(response: CoursePackageListResponse?) {
               if(mCurrentTabIndex != 1) return
               // A success whose data is null is treated like a failure: rows already shown are
               // kept past page 1, and on page 1 the list is cleared and the empty view is shown.
               if(response?.data != null){
                   if(mCurrentPage == 1){
                       // 没有数据,显示空
                       mMemberOfflineOrderAdapter?.setNewData(response.data)
                       if(response.data!!.isEmpty()){
                           view!!.findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.VISIBLE
                       }else{
                           view!!.findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.GONE
                       }
                   }else{
                       mMemberOfflineOrderAdapter?.addDataList(response.data)
                   }
                   // 判断是否还有下一页
                   if(mCurrentPage >= StringUtils.parseIntByString(response.page?.pages)){
                       // Example: the server reports pages "3". Page 1 is less than 3, so the list
                       // stays loadable and the counter becomes 2. Page 2 does the same and the
                       // counter becomes 3. At page 3, 3 >= 3 ends loading and the counter stays
                       // at 3.
                       view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_offline_order).completeRefresh(false)
                   }else{
                       view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_offline_order).completeRefresh(true)
                       // This is the only place where the offline page moves forward, and it
                       // happens only after rows were accepted.
                       mCurrentPage++
                   }
               }else{
                   if(mCurrentPage > 1){
                       view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_offline_order)?.completeRefresh(true)
                       view!!.findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.GONE
                   }else{
                       view!!.findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.VISIBLE
                       view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_offline_order)?.completeRefresh(false)
                       mMemberOfflineOrderAdapter?.setNewData(null)
                   }
               }
            }
        }))
    }

    /**
     * 在线购买列表
     */
    private fun getMemberOnlineOrder() {
        // Same paging flow as getMemberOfflineOrder, for online purchases, and it needs only the
        // member id. Its callbacks skip their work only when the index is 1, so they also run
        // while the index is still -1.
        pend(CoachMemberApi.getUserOnlineOrder(mCurrentTabIndex,mMemberUserId!!,mCurrentPage,mPageSize,object : com.renmera.net.ApiCallback<OrderListResponse>() {
            override fun onError(response: ApiResponse?) {
                super.onError(response)
                // As in getMemberOfflineOrder, an answer for a tab no longer shown is dropped.
                if(mCurrentTabIndex == 1) return
                if(mCurrentPage > 1){
                    view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_online_order)?.completeRefresh(true)
                    view!!.findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.GONE
                }else{
                    view!!.findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.VISIBLE
                    view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_online_order)?.completeRefresh(false)
                    mMemberOnlineOrderAdapter?.setNewData(null)
                }
            }

            override fun onFailure(request: com.renmera.net.api.ApiRequest?, callback: com.renmera.net.ApiCallback<*>?, e: Request?) {
                super.onFailure(request, callback, e)
                if(mCurrentTabIndex == 1) return
                if(mCurrentPage > 1){
                    view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_online_order)?.completeRefresh(true)
                    view!!.findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.GONE
                }else{
                    view!!.findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.VISIBLE
                    view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_online_order)?.completeRefresh(false)
                    mMemberOnlineOrderAdapter?.setNewData(null)
                }
            }

            override fun onSuccess(response: OrderListResponse?) {
                // Page 1 replaces the rows through setNewData. Later pages are appended through
                // addDataList, so the order of the pages depends on the counter moving forward one
                // step per success.
                if(mCurrentTabIndex == 1) return
                if(response?.data != null){
                    if(mCurrentPage == 1){
                        // 没有数据,显示空
                        mMemberOnlineOrderAdapter?.setNewData(response.data)
                        if(response.data!!.isEmpty()){
                            view!!.findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.VISIBLE
                        }else{
                            view!!.findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.GONE
                        }
                    }else{
                        mMemberOnlineOrderAdapter?.addDataList(response.data)
                    }
                    // 判断是否还有下一页
                    if(mCurrentPage >= StringUtils.parseIntByString(response.page?.pages)){
                        // Same end-of-pages rule as the offline list: load-more stays on only
                        // while mCurrentPage is below the reported page count.
                        view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_online_order).completeRefresh(false)
                    }else{
                        view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_online_order).completeRefresh(true)
                        mCurrentPage++
                    }
                }else{
                    if(mCurrentPage > 1){
                        view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_online_order)?.completeRefresh(true)
                        view!!.findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.GONE
                    }else{
                        view!!.findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.VISIBLE
                        view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_online_order)?.completeRefresh(false)
                        mMemberOnlineOrderAdapter?.setNewData(null)
                    }
                }
            }

        }))
    }

    /**
     * 获取会员订单统计
     */
    private fun getMemberOrderCount() {
        // Fills both tab labels with order counts. The answer carries no tab check, since the
        // labels do not depend on which tab is shown.
        pend(CoachMemberApi.getUserOrderCount(mMemberUserId,mCoachUserId,object:com.renmera.net.ApiCallback<OnlineNumResponse>(){
            override fun onSuccess(response: OnlineNumResponse?) {
                val onlineDate = response?.data
                if(onlineDate != null){
                    // Example: onlineNum 5 gives "在线购买记录（5 笔）". A null count leaves just the plain
                    // label text.
                    view!!.findViewById<TextView>(R.id.tv_online_order_tab).text = if(onlineDate.onlineNum != null) "在线购买记录（${onlineDate.onlineNum} 笔）" else "在线购买记录"
                    view!!.findViewById<TextView>(R.id.tv_offline_order_tab).text = if(onlineDate.offlineNum != null) "手动添加课时（${onlineDate.offlineNum} 笔）" else "手动添加课时"
                }

            }

            // Errors and failures only call super, so the labels keep whatever text they showed
            // before.
            override fun onError(response: com.renmera.net.api.ApiResponse?) {
                super.onError(response)
            }

            override fun onFailure(
                request: com.renmera.net.api.ApiRequest?,
                callback: com.renmera.net.ApiCallback<*>?,
                e: Request?
            ) {
                super.onFailure(request, callback, e)
            }

        }))
    }

    /**
     * 加载数据
     */
    private fun initData() {
        // Only the counts load here. List rows come from setTab, so a caller that needs fresh rows
        // must also call setTab, as onEvent does.
        getMemberOrderCount()
    }

    /**
     * 初始化
     */
    private fun initView() {
        // 在线购买记录
        view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_online_order)?.contentView?.layoutManager = LinearLayoutManager(activity)
        // A new adapter is made each time the view is created. The fields then point at the
        // adapters of the current view, and the fetch callbacks write into those.
        mMemberOnlineOrderAdapter = MemberOnlineOrderAdapter()
        view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_online_order)?.contentView?.adapter =mMemberOnlineOrderAdapter
        // Pull-to-refresh is off and auto-load is on, so the only way to fetch rows from a list
        // itself is reaching its end. A reload from page 1 needs setTab.
        view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_online_order)?.setPullRefreshEnabled(false)
        view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_online_order)?.setPullAutoLoadEnabled(true)
        view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_online_order)?.setOnLoadListener(object : PullRefreshCallbacks.OnLoadListener<RecyclerView?> {
            override fun onLoad(view: RecyclerView?) {
                // Loads whatever page mCurrentPage holds. After a page 1 success with more pages,
                // that is page 2.
                getMemberOnlineOrder()
            }

        })

        // 手动添加课时
        view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_offline_order)?.contentView?.layoutManager = LinearLayoutManager(activity)
        mMemberOfflineOrderAdapter = MemberOfflineOrderAdapter()
        view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_offline_order)?.contentView?.adapter = mMemberOfflineOrderAdapter
        view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_offline_order)?.setPullRefreshEnabled(false)
        view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_offline_order)?.setPullAutoLoadEnabled(true)
        // Same wiring as the online list. Each listener calls only its own fetch, whose callbacks
        // still check which tab is current.
        view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_offline_order)?.setOnLoadListener(object: PullRefreshCallbacks.OnLoadListener<RecyclerView?> {
            override fun onLoad(view: RecyclerView?) {
                getMemberOfflineOrder()
            }
        })

        // Routed to onClick below, which maps each label to tab index 0 or 1.
        view!!.findViewById<TextView>(R.id.tv_online_order_tab).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_offline_order_tab).setOnClickListener(this)

    }

    /**
     *设置标签选中状态
     */
    private fun setTab(index: Int, refresh: Boolean = false) {
        // Example: clicking the online label while tab 0 is shown returns here with nothing
        // changed. setTab(0, true) goes on and reloads page 1.
        if (index == mCurrentTabIndex && !refresh) return
        mCurrentTabIndex = index
        // Resetting the page before the fetch makes the new tab start at page 1, which replaces
        // its old rows through setNewData.
        mCurrentPage = FIRST_PAGE
        when (index) {
            // 手动添加课时
            1 -> {
                view!!.findViewById<TextView>(R.id.tv_online_order_tab).isSelected = false
                view!!.findViewById<TextView>(R.id.tv_offline_order_tab).isSelected = true

                // INVISIBLE keeps the hidden list laid out while it is out of view. Both lists
                // share ll_empty_layout, so the empty view always reflects the last fetch of the
                // shown tab that finished.
                view!!.findViewById<LinearLayout>(R.id.rv_member_online_order).visibility = View.INVISIBLE
                view!!.findViewById<LinearLayout>(R.id.rv_member_offline_order).visibility = View.VISIBLE

                // The index is set above before this call, so the offline callbacks accept this
                // answer.
                getMemberOfflineOrder()
            }
            // 在线购买记录
            else -> {
                view!!.findViewById<TextView>(R.id.tv_online_order_tab).isSelected = true
                view!!.findViewById<TextView>(R.id.tv_offline_order_tab).isSelected = false

                view!!.findViewById<LinearLayout>(R.id.rv_member_online_order).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.rv_member_offline_order).visibility = View.INVISIBLE

                // Any index other than 1, including the -1 start value, selects and loads the
                // online list.
                getMemberOnlineOrder()
            }
        }
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // A click on the tab already shown does nothing, because setTab is called without the
            // force flag.
            R.id.tv_online_order_tab -> setTab( 0)
            R.id.tv_offline_order_tab -> setTab(1)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }



    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so events stop once the fragment is destroyed.
        EventBusHolder.getInstance().unregister(this)
    }


    @Subscribe
    fun onEvent(event: Any) {
        // Only a TabSelection with tabId 3 does anything. It reloads the order counts and forces
        // the current tab to reload from page 1, while the view exists; a view made again loads
        // in onViewCreated.
        if (event is TabSelection) when (event.tabId) {
            // If the view is gone, nothing happens. A view made again later loads its rows through
            // onViewCreated.
            3 -> if (view != null) {
                initData()
                setTab(mCurrentTabIndex,true)
            }
        }
    }
}
