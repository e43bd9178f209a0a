/*
 * Shows one member's clock-in records under four tabs: sport, diet, sleep and weight. Each tab has
 * its own list and adapter, and all four share one empty view. setTab shows the chosen list,
 * resets the shared page counter to 1 and fetches that tab's first page. The diet, sleep and
 * weight lists then fetch further pages from their load-more listeners, while sport is fetched in
 * a single request. Each success handler, and the error handlers of the three paged tabs, first
 * compares mCurrentTabIndex with its own tab, so a response that lands after a tab switch is
 * ignored. A TabSelection event with tabId 2 reloads the current tab from page 1.
 */
package com.lantedor.littacoach.ui.member.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.eventbus.EventBusHolder
import com.lantedor.littacoach.LantedorBaseFragment
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.api.CoachMemberApi
import com.lantedor.littacoach.ui.member.adapter.MemberClockInDietAdapter
import com.lantedor.littacoach.ui.member.adapter.MemberClockInSportAdapter
import com.lantedor.littacoach.ui.member.adapter.MemberClockInWeightAdapter
import com.lantedor.littacoach.ui.member.adapter.MemberClockSleepAdapter
import com.lantedor.littacoach.ui.model.AiRecordResponse
import com.lantedor.littacoach.ui.model.DailyRecordResponse
import com.lantedor.littacoach.ui.model.TabSelection
import com.lantedor.littacoach.ui.model.TimeRecordResponse
import com.lantedor.littacoach.ui.model.WeightRecordResponse
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks

import kotlinx.android.synthetic.main.fragment_member_clock_in.*

import okhttp3.Request

import org.greenrobot.eventbus.Subscribe

/**
 * Implements View.OnClickListener so that the four tab labels share the single onClick below.
 */
class MemberClockInFragment : LantedorBaseFragment(), View.OnClickListener {

    companion object {
        private const val FIRST_PAGE = 1
        private const val PAGE_SIZE = 10

        @JvmStatic
        fun newInstance(memberUserId: String?, param2: String?) = MemberClockInFragment().apply {
            arguments = Bundle().apply {
                putString("memberUserId", memberUserId)
            }
        }
    }

    /**
     * Stays null when the fragment has no arguments, and is passed unchanged to every
     * CoachMemberApi call.
     */
    private var mMemberUserId: String? = null

    private var mMemberClockInSportAdapter: MemberClockInSportAdapter? = null
    private var mMemberClockInDietAdapter: MemberClockInDietAdapter? = null
    private var mMemberClockSleepAdapter: MemberClockSleepAdapter? = null
    private var mMemberClockInWeightAdapter: MemberClockInWeightAdapter? = null

    /**
     * Starts at -1, which matches no tab, so the first setTab(0) is never cut short by the
     * same-tab check. The callbacks also compare against it to drop responses for a tab that is no
     * longer shown.
     */
    private var mCurrentTabIndex: Int = -1
    /**
     * One counter is shared by the diet, sleep and weight tabs. setTab resets it to 1, and a
     * success handler advances it only when the response was not the last page. Switching tabs
     * therefore always restarts paging.
     */
    private var mCurrentPage: Int = 1
    /**
     * Sent as the page size with every paged request. The sport request does not take a size.
     */
    private val mPageSize: Int = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with the unregister call in onDestroy, not with the view
        // callbacks. Events can therefore arrive while no view exists, which is why onEvent checks
        // view before calling setTab.
        EventBusHolder.getInstance().register(this)
        arguments?.let {
            mMemberUserId = it.getString("memberUserId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_member_clock_in, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Runs after initView because setTab reads the tab labels and lists and shows the adapters
        // set up there.
        setTab(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHolder.getInstance().unregister(this)
    }


    /**
     * Sport uses a plain RecyclerView. Diet, sleep and weight use pull-to-refresh wrappers whose
     * contentView holds the RecyclerView. Pull-to-refresh is turned off and auto-load is turned on
     * for those three, so after the first page only reaching the end of a list asks for more.
     */
    private fun initView() {
        mMemberClockInSportAdapter = MemberClockInSportAdapter()
        rv_sport.layoutManager = LinearLayoutManager(activity)
        rv_sport.adapter = mMemberClockInSportAdapter

        mMemberClockInDietAdapter = MemberClockInDietAdapter()
        rv_diet.contentView.layoutManager = LinearLayoutManager(activity)
        rv_diet.setPullRefreshEnabled(false)
        rv_diet.setPullAutoLoadEnabled(true)
        rv_diet.contentView.adapter = mMemberClockInDietAdapter

        mMemberClockSleepAdapter = MemberClockSleepAdapter()
        rv_sleep.contentView.layoutManager = LinearLayoutManager(activity)
        rv_sleep.setPullRefreshEnabled(false)
        rv_sleep.setPullAutoLoadEnabled(true)
        rv_sleep.contentView.adapter = mMemberClockSleepAdapter

        mMemberClockInWeightAdapter = MemberClockInWeightAdapter()
        rv_weight.contentView.layoutManager = LinearLayoutManager(activity)
        rv_weight.setPullRefreshEnabled(false)
        rv_weight.setPullAutoLoadEnabled(true)
        rv_weight.contentView.adapter = mMemberClockInWeightAdapter

        tv_sport_tab.setOnClickListener(this)
        tv_diet_tab.setOnClickListener(this)
        tv_sleep_tab.setOnClickListener(this)
        tv_weight_tab.setOnClickListener(this)

        // Each load-more listener calls its fetch method again, which sends whatever mCurrentPage
        // holds. The previous success handler has already advanced it to the next page.
        rv_diet.setOnLoadListener(object : PullRefreshCallbacks.OnLoadListener<RecyclerView> {
            override fun onLoad(view: RecyclerView?) {
                getDietData()
            }

        })

        rv_sleep.setOnLoadListener(object : PullRefreshCallbacks.OnLoadListener<RecyclerView> {
            override fun onLoad(view: RecyclerView?) {
                getSleepData()
            }
        })

        rv_weight.setOnLoadListener(object : PullRefreshCallbacks.OnLoadListener<RecyclerView> {
            override fun onLoad(view: RecyclerView?) {
                getWeightData()
            }
        })
    }

    /**
     * The subscriber takes Any and filters for TabSelection itself, so it receives every event
     * posted on this bus.
     */
    @Subscribe
    fun onEvent(event: Any) {
        if (event is TabSelection) {

            if (event.tabId != null) {
                when (event.tabId) {

                    // 选中打卡
                    2->{
                        if (view != null) {
                            // isRefresh = true stops setTab from returning early on the tab
                            // already shown, so page 1 of that tab is fetched again. If
                            // mCurrentTabIndex is still -1 here, setTab falls into its else branch
                            // and shows sport.
                            setTab(mCurrentTabIndex, true)
                        }
                    }
                }
            }
        }
    }

    //运动打卡：
    private fun getSportData() {
        // Fetches the sport records in one request. A non-empty list replaces the adapter's rows
        // and hides the empty view. A null response, null data or an empty list clears the rows
        // and shows the empty view. onError and onFailure only call the base handlers, so on
        // failure the previous rows and empty view stay as they were.
        pend(
            CoachMemberApi.getSportData(
                mMemberUserId,
                object : ApiCallback<AiRecordResponse>() {
                    override fun onSuccess(result: AiRecordResponse?) {
                        // This check drops a response that arrives after the user has moved to
                        // another tab. Without it, that response would change the shared empty
                        // view under the wrong list.
                        if (mCurrentTabIndex != 0) return
                        if (result != null && result.data != null && result.data!!.isNotEmpty()) {
                            val list = result.data
                            mMemberClockInSportAdapter?.setNewData(list)

                            ll_empty_layout.visibility = View.GONE
                        } else {
                            mMemberClockInSportAdapter?.setNewData(null)
                            ll_empty_layout.visibility = View.VISIBLE
                        }
                    }

                    override fun onError(error: ApiResponse?) {
                        super.onError(error)
                    }

                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                        super.onFailure(request, callback, response)
                    }
                })
        )
    }

    //饮食打卡：
    private fun getDietData() {
        // Requests page mCurrentPage of diet records. Page 1 replaces the rows, and later pages
        // are appended. After a successful page the counter moves forward only if more pages
        // remain. On a null body, error or failure it is left unchanged.
        pend(
            CoachMemberApi.getDietData(
                mMemberUserId,
                mCurrentPage,
                mPageSize,
                object : ApiCallback<DailyRecordResponse>() {
                    override fun onSuccess(result: DailyRecordResponse?) {
                        if (mCurrentTabIndex != 1) return
                        if (result != null && result!!.data != null) {
                            if (mCurrentPage == 1) {
                                mMemberClockInDietAdapter?.setNewData(result.data)
                                // Only page 1 decides the empty view. An empty later page is
                                // appended as nothing and leaves the empty view hidden.
                                if (result!!.data!!.isEmpty()) {
                                    ll_empty_layout.visibility = View.VISIBLE
                                } else {
                                    ll_empty_layout.visibility = View.GONE
                                }
                            } else {
                                mMemberClockInDietAdapter?.addDataList(result.data)
                            }
                            val page = result.page
                            // Compares the requested page with the total page count from
                            // page.pages. For example, with pages = "3", page 1 gives 1 >= 3
                            // false, so load-more stays on and the counter becomes 2. Page 3 gives
                            // 3 >= 3, so completeRefresh(false) is called and the counter stays at
                            // 3.
                            if (mCurrentPage >= StringUtils.parseIntByString(page?.pages)) {
                                rv_diet.completeRefresh(false)
                            } else {
                                rv_diet.completeRefresh(true)
                                mCurrentPage += 1
                            }
                        } else {
                            // A null body is handled like a failed call. On a later page the
                            // counter keeps the failed page and load-more stays on. On page 1 the list
                            // is cleared and the empty view shown.
                            if (mCurrentPage > 1) {
                                rv_diet?.completeRefresh(true)
                                ll_empty_layout.visibility = View.GONE
                            } else {
                                ll_empty_layout.visibility = View.VISIBLE
                                rv_diet?.completeRefresh(false)
                                mMemberClockInDietAdapter?.setNewData(null)
                            }
                        }
                    }


                    // Past the first page the counter keeps the failed page so it is requested
                    // again; otherwise clear the list and show the empty view.
                    override fun onError(error: ApiResponse?) {
                        // The base handler runs before the tab check, so it runs even for a
                        // response to a tab that is no longer shown.
                        super.onError(error)
                        if (mCurrentTabIndex != 1) return
                        if (mCurrentPage > 1) {
                            rv_diet?.completeRefresh(true)
                            ll_empty_layout.visibility = View.GONE
                        } else {
                            ll_empty_layout.visibility = View.VISIBLE
                            rv_diet?.completeRefresh(false)
                            mMemberClockInDietAdapter?.setNewData(null)
                        }
                    }

                    // Handled the same way as onError: on a later page the counter keeps its value
                    // and load-more stays on, and on page 1 the rows are cleared and the empty
                    // view shown.
                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                        super.onFailure(request, callback, response)
                        if (mCurrentTabIndex != 1) return
                        if (mCurrentPage > 1) {
                            rv_diet?.completeRefresh(true)
                            ll_empty_layout.visibility = View.GONE
                        } else {
                            ll_empty_layout.visibility = View.VISIBLE
                            rv_diet?.completeRefresh(false)
                            mMemberClockInDietAdapter?.setNewData(null)
                        }
                    }
                })
        )
    }

    //睡眠打卡：
    private fun getSleepData() {
        // Works like getDietData for sleep records, with tab index 2 and the rv_sleep list. The
        // shared mCurrentPage is sent as the page to fetch.
        pend(
            CoachMemberApi.getSleepData(
                mMemberUserId,
                mCurrentPage,
                mPageSize,
                object : ApiCallback<TimeRecordResponse>() {
                    override fun onSuccess(result: TimeRecordResponse?) {
                        if (mCurrentTabIndex != 2) return
                        // A non-null data list counts as success even when it is empty. On page 1
                        // an empty list then shows the empty view.
                        if (result != null && result!!.data != null) {

                            if (mCurrentPage == 1) {
                                mMemberClockSleepAdapter?.setNewData(result.data)
                                if (result!!.data!!.isEmpty()) {
                                    ll_empty_layout.visibility = View.VISIBLE
                                } else {
                                    ll_empty_layout.visibility = View.GONE
                                }
                            } else {
                                mMemberClockSleepAdapter?.addDataList(result.data)
                            }
                            val page = result.page
                            // The same last-page test as the diet tab. For example, pages = "1"
                            // ends load-more right after the first page and leaves the counter at
                            // 1.
                            if (mCurrentPage >= StringUtils.parseIntByString(page?.pages)) {
                                rv_sleep.completeRefresh(false)
                            } else {
                                rv_sleep.completeRefresh(true)
                                mCurrentPage += 1
                            }
                        } else {
                            // A null body or null data is handled like onError below: after page 1
                            // the rows stay and load-more remains on, and on page 1 the rows are
                            // cleared.
                            if (mCurrentPage > 1) {
                                rv_sleep?.completeRefresh(true)
                                ll_empty_layout.visibility = View.GONE
                            } else {
                                ll_empty_layout.visibility = View.VISIBLE
                                rv_sleep?.completeRefresh(false)
                                mMemberClockSleepAdapter?.setNewData(null)
                            }
                        }
                    }


                    // Past page 1, the rows already loaded stay and the counter still points at
                    // the failed page, so the next load-more asks for it again.
                    override fun onError(error: ApiResponse?) {
                        super.onError(error)
                        if (mCurrentTabIndex != 2) return
                        if (mCurrentPage > 1) {
                            rv_sleep?.completeRefresh(true)
                            ll_empty_layout.visibility = View.GONE
                        } else {
                            ll_empty_layout.visibility = View.VISIBLE
                            rv_sleep?.completeRefresh(false)
                            mMemberClockSleepAdapter?.setNewData(null)
                        }
                    }

                    // Uses the same branches as onError. The tab check comes after the base call.
                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                        super.onFailure(request, callback, response)
                        if (mCurrentTabIndex != 2) return
                        if (mCurrentPage > 1) {
                            rv_sleep?.completeRefresh(true)
                            ll_empty_layout.visibility = View.GONE
                        } else {
                            ll_empty_layout.visibility = View.VISIBLE
                            rv_sleep?.completeRefresh(false)
                            mMemberClockSleepAdapter?.setNewData(null)
                        }
                    }
                })
        )
    }

    //体重打卡：
    private fun getWeightData() {
        // Works like getDietData for weight records, with tab index 3 and the rv_weight list.
        pend(
            CoachMemberApi.getWeightData(
                mMemberUserId,
                mCurrentPage,
                mPageSize,
                object : ApiCallback<WeightRecordResponse>() {
                    override fun onSuccess(result: WeightRecordResponse?) {
                        if (mCurrentTabIndex != 3) return
                        if (result != null && result!!.data != null) {
                            if (mCurrentPage == 1) {
                                mMemberClockInWeightAdapter?.setNewData(result.data)
                                if (result!!.data!!.isEmpty()) {
                                    ll_empty_layout.visibility = View.VISIBLE
                                } else {
                                    ll_empty_layout.visibility = View.GONE
                                }
                            } else {
                                mMemberClockInWeightAdapter?.addDataList(result.data)
                            }
                            val page = result.page
                            // When more pages remain, completeRefresh(true) is called and the
                            // counter moves forward. For example, pages = "5" after page 2 sets
                            // mCurrentPage to 3 for the next load-more.
                            if (mCurrentPage >= StringUtils.parseIntByString(page?.pages)) {
                                rv_weight.completeRefresh(false)
                            } else {
                                rv_weight.completeRefresh(true)
                                mCurrentPage += 1
                            }
                        } else {
                            // On a later page the rows already shown are kept. On page 1 they are
                            // cleared and the empty view is shown.
                            if (mCurrentPage > 1) {
                                rv_weight?.completeRefresh(true)
                                ll_empty_layout.visibility = View.GONE
                            } else {
                                ll_empty_layout.visibility = View.VISIBLE
                                rv_weight?.completeRefresh(false)
                                mMemberClockInWeightAdapter?.setNewData(null)
                            }
                        }
                    }


                    // Past page 1 the empty view is hidden and load-more stays on, so the failed
                    // page can be requested again.
                    override fun onError(error: ApiResponse?) {
                        super.onError(error)
                        if (mCurrentTabIndex != 3) return
                        if (mCurrentPage > 1) {
                            rv_weight?.completeRefresh(true)
                            ll_empty_layout.visibility = View.GONE
                        } else {
                            ll_empty_layout.visibility = View.VISIBLE
                            rv_weight?.completeRefresh(false)
                            mMemberClockInWeightAdapter?.setNewData(null)
                        }
                    }

                    // Network failures take the same branches as onError for tab index 3.
                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                        super.onFailure(request, callback, response)
                        if (mCurrentTabIndex != 3) return
                        if (mCurrentPage > 1) {
                            rv_weight?.completeRefresh(true)
                            ll_empty_layout.visibility = View.GONE
                        } else {
                            ll_empty_layout.visibility = View.VISIBLE
                            rv_weight?.completeRefresh(false)
                            mMemberClockInWeightAdapter?.setNewData(null)
                        }
                    }
                })
        )
    }


    /**
     * Maps each tab label to its index, from 0 for sport to 3 for weight. Clicking the tab already
     * shown fetches nothing, because setTab returns early without isRefresh.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_sport_tab -> {
                setTab(0)
            }
            R.id.tv_diet_tab -> {
                setTab(1)
            }
            R.id.tv_sleep_tab -> {
                setTab(2)
            }
            R.id.tv_weight_tab -> {
                setTab(3)
            }

        }

    }

    /**
     * Sets the tab index and page before any request is sent. This way the request carries page 1,
     * and its callback passes the tab check. The shared empty view is not reset here, so it keeps
     * the previous tab's state until the new response arrives.
     */
    private fun setTab(tabIndex: Int, isRefresh: Boolean = false) {
        if (tabIndex == mCurrentTabIndex && !isRefresh) {
            return
        }
        mCurrentTabIndex = tabIndex
        mCurrentPage = 1

        when (mCurrentTabIndex) {
            1 -> {
                tv_sport_tab.isSelected = false
                tv_diet_tab.isSelected = true
                tv_sleep_tab.isSelected = false
                tv_weight_tab.isSelected = false

                // Hidden lists keep their adapters' rows. When the user switches back, the old
                // rows show until the page 1 response replaces them.
                rv_sport.visibility = View.INVISIBLE
                rv_diet.visibility = View.VISIBLE
                rv_sleep.visibility = View.INVISIBLE
                rv_weight.visibility = View.INVISIBLE

                getDietData()
            }
            2 -> {
                tv_sport_tab.isSelected = false
                tv_diet_tab.isSelected = false
                tv_sleep_tab.isSelected = true
                tv_weight_tab.isSelected = false

                rv_sport.visibility = View.INVISIBLE
                rv_diet.visibility = View.INVISIBLE
                rv_sleep.visibility = View.VISIBLE
                rv_weight.visibility = View.INVISIBLE

                getSleepData()
            }
            3 -> {
                tv_sport_tab.isSelected = false
                tv_diet_tab.isSelected = false
                tv_sleep_tab.isSelected = false
                tv_weight_tab.isSelected = true

                rv_sport.visibility = View.INVISIBLE
                rv_diet.visibility = View.INVISIBLE
                rv_sleep.visibility = View.INVISIBLE
                rv_weight.visibility = View.VISIBLE
                getWeightData()
            }
            // any other index shows the sport tab
            else -> {
                tv_sport_tab.isSelected = true
                tv_diet_tab.isSelected = false
                tv_sleep_tab.isSelected = false
                tv_weight_tab.isSelected = false

                rv_sport.visibility = View.VISIBLE
                rv_diet.visibility = View.INVISIBLE
                rv_sleep.visibility = View.INVISIBLE
                rv_weight.visibility = View.INVISIBLE

                getSportData()
            }
        }
    }

}
