/*
 * Shows one member's class records in a paged list, filtered by three status tabs (全部, 已结束, 未结束),
 * and puts each tab's count in its label. onViewCreated sets up the list and tab clicks, fetches
 * the counts, then selects tab 0. setTab resets the page to FIRST_PAGE and calls
 * requestMemberCourse, which loads one page and moves mCurrentPage forward only when more pages
 * remain. Load-more calls requestMemberCourse again for that next page. Each callback remembers
 * the tab and page it was sent for and ignores its result once either has changed. A TabSelection
 * event with tabId 0 refetches the counts and reloads the current tab from page one.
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
import com.lantedor.littacoach.model.bean.PageInfo
import com.lantedor.littacoach.ui.api.CoachMemberApi
import com.lantedor.littacoach.ui.model.ClassRecordResponse
import com.lantedor.littacoach.ui.model.CompletionResponse
import com.lantedor.littacoach.ui.model.TabSelection
import com.lantedor.littacoach.ui.member.adapter.MemberCourseAdapter
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import okhttp3.Request

import org.greenrobot.eventbus.Subscribe

class MemberCourseFragment : LantedorBaseFragment(), View.OnClickListener {

    private val FIRST_PAGE = 1
    private val PAGE_SIZE = 10
    private var coachUserId: String? = null
    private var mMemberCourseAdapter: MemberCourseAdapter? = null
    private var mMemberUserId: String? = null

    /**
     * Holds the next page to request, not the last one shown: it starts at FIRST_PAGE, goes up by
     * one only after a successful page when more pages remain, and goes back to FIRST_PAGE in
     * setTab.
     */
    private var mCurrentPage = FIRST_PAGE //当前page
    private val mPageSize = PAGE_SIZE  //每页请求多少条

    /**
     * Starts at -1 so that the first setTab(0) call is not skipped by the same-tab check in
     * setTab.
     */
    private var mCurrentTabIndex = -1


    companion object {
        /**
         * id:客户id
         * coachUserId:教练id
         */
        @JvmStatic
        fun newInstance(id: String?, coachUserId: String?) =
            MemberCourseFragment().apply {
                // These keys must match the ones onCreate reads back; memberUserId must not be
                // null, because requestMemberCourse uses it with !!.
                arguments = Bundle().apply {
                    putString("memberUserId", id)
                    putString("coachUserId", coachUserId)
                }
            }
    }

    /**
     * Fetches total, ended and not-ended counts and writes them into the three tab labels. A null
     * count leaves the bare label: for example, total 5 gives "全部（5）" and a null total gives "全部".
     * On error or failure the labels keep whatever text they had.
     */
    private fun getUserClassRoomCount() {
        pend(CoachMemberApi.getUserClassRoomCount(mMemberUserId, object :
            ApiCallback<CompletionResponse>() {
            override fun onError(response: ApiResponse?) {
                super.onError(response)
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
            }

            override fun onSuccess(response: CompletionResponse?) {
                if (response?.data != null) {
                    val mTvAllStatus: TextView = requireView().findViewById<TextView>(R.id.tv_all_status)
                    mTvAllStatus.text =
                        if (response.data?.total != null) "全部（${response.data?.total}）" else "全部"
                    val mTvEndStatus: TextView = requireView().findViewById<TextView>(R.id.tv_end_status)
                    mTvEndStatus.text =
                        if (response.data?.complete != null) "已结束（${response.data?.complete}）" else "已结束"
                    val mTvNotEndStatus: TextView = requireView().findViewById<TextView>(R.id.tv_not_end_status)
                    mTvNotEndStatus.text =
                        if (response.data?.unComplete != null) "未结束（${response.data?.unComplete}）" else "未结束"
                }

            }
        }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so events can arrive while there
        // is no view; that is why onEvent checks view != null.
        EventBusHolder.getInstance().register(this)
        if (arguments != null) {
            mMemberUserId = arguments!!.getString("memberUserId")
            coachUserId = arguments!!.getString("coachUserId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_member_course, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHolder.getInstance().unregister(this)
    }

    /**
     * Receives every posted event type, but only a TabSelection with tabId 0 does anything. setTab
     * is called with isRefresh = true so the same-tab check is skipped and the current tab reloads
     * from its first page.
     */
    @Subscribe
    fun onEvent(event: Any) {
        if (event is TabSelection) {
            val tabId = event.tabId
            if (tabId != null && tabId == 0 && view != null) {
                initData()
                setTab(mCurrentTabIndex, true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        setTab(0)
    }

    private fun initData() {
        getUserClassRoomCount()
    }

    /**
     * Pull-down refresh is off and auto load-more is on. onLoad requests mCurrentPage, which the
     * success handler has already moved to the next page. The three tab labels send their clicks
     * to onClick.
     */
    private fun initView() {

        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_course)
            ?.contentView
            ?.layoutManager = LinearLayoutManager(activity)
        mMemberCourseAdapter = MemberCourseAdapter()
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_course)
            ?.contentView
            ?.adapter = mMemberCourseAdapter
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_course)?.setPullRefreshEnabled(false) //是否支持下拉刷新
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_course)?.setPullAutoLoadEnabled(true)   //是否上拉加载

        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_course)?.setOnLoadListener(object :
            PullRefreshCallbacks.OnLoadListener<RecyclerView> {
            override fun onLoad(view: RecyclerView) {
                requestMemberCourse()
            }
        })
        requireView().findViewById<TextView>(R.id.tv_all_status).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_end_status).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_not_end_status).setOnClickListener(this)

        mMemberCourseAdapter?.setOnCourseClickListener(object : MemberCourseAdapter.OnCourseClickListener {
            override fun onCourseNumHelp() {
                super.onCourseNumHelp()
                // EmptyConfirmListener makes the confirm button do nothing beyond what showDialog
                // does itself.
                showDialog(
                    "在约课时用户的私教课时为0节，不进行核销权益",
                    "",
                    "确定",
                    "",
                    EmptyConfirmListener
                )
            }

            // roomId is a nullable Int; calling toString on null gives the string "null", which is
            // what gets passed on.
            override fun onDetailClick(roomId: Int?) {
                AppNavigator.toCourseDetailActivity(
                    context,
                    mMemberUserId,
                    roomId.toString(),
                    coachUserId,
                    true
                )
            }

            // Class types 1, 2 and 3 all open the same AI comment screen; a null or any other
            // class type does nothing.
            override fun onVideoPlayClick(classType: Int?, roomId: Int?) {
                when {
                    classType != null && classType == 1 -> {
                        AppNavigator.toAICommentActivity(activity, mMemberUserId, roomId.toString(), coachUserId)
                    }
                    classType != null && classType == 2 -> {
                        AppNavigator.toAICommentActivity(activity, mMemberUserId, roomId.toString(), coachUserId)
                    }
                    classType != null && classType == 3 -> {
                        AppNavigator.toAICommentActivity(activity, mMemberUserId, roomId.toString(), coachUserId)
                    }
                }
            }
        })

    }

    /**
     * The tab index is sent as the status filter. Tab and page are copied first so each callback
     * can tell whether the screen has moved on since the request was sent.
     */
    private fun requestMemberCourse() {
        val requestTabIndex = mCurrentTabIndex
        val requestPage = mCurrentPage
        pend(CoachMemberApi.getUserClassRoom(mCurrentTabIndex, mMemberUserId!!, mCurrentPage,
            mPageSize, object : ApiCallback<ClassRecordResponse>() {
                override fun onError(response: ApiResponse?) {
                    super.onError(response)
                    // Example: a request for tab 1, page 2 returns after the user has switched to
                    // tab 2. mCurrentTabIndex no longer matches, so the result is dropped and the
                    // new tab's list is left alone.
                    if (requestTabIndex != mCurrentTabIndex || requestPage != mCurrentPage) return
                    // A failed later page keeps the counter and load-more on, and the
                    // items already shown stay. A failed first page clears the list, shows the
                    // empty layout and turns load-more off.
                    if (mCurrentPage > 1) {
                        // The flag passed to completeRefresh says whether more can load, as the
                        // page check in onSuccess shows; true here lets load-more retry the same
                        // page, since mCurrentPage was not advanced.
                        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_course)?.completeRefresh(true)
                        requireView().findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.GONE
                    } else {
                        //显示空布局
                        requireView().findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.VISIBLE
                        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_course)?.completeRefresh(false)
                        mMemberCourseAdapter?.setNewData(null)
                    }
                }

                override fun onFailure(
                    request: ApiRequest?,
                    callback: ApiCallback<*>?,
                    response: Request?
                ) {
                    super.onFailure(request, callback, response)
                    if (requestTabIndex != mCurrentTabIndex || requestPage != mCurrentPage) return
                    // Handled the same way as onError: a later page keeps the list and load-more,
                    // while a first page clears the list and shows the empty layout.
                    if (mCurrentPage > 1) {
                        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_course)?.completeRefresh(true)
                        requireView().findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.GONE
                    } else {
                        //显示空布局
                        requireView().findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.VISIBLE
                        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_course)?.completeRefresh(false)
                        mMemberCourseAdapter?.setNewData(null)
                    }
                }

                override fun onSuccess(response: ClassRecordResponse?) {
                    if (requestTabIndex != mCurrentTabIndex || requestPage != mCurrentPage) return
                    // A missing body or data list is treated like a failure, with the same split
                    // between first and later pages.
                    if (response == null || response.data == null) {
                        if (mCurrentPage > 1) {
                            requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_course)?.completeRefresh(true)
                            requireView().findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.GONE
                        } else {
                            //显示空布局
                            requireView().findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.VISIBLE
                            requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_course)?.completeRefresh(false)
                            mMemberCourseAdapter?.setNewData(null)
                        }
                        return
                    }
                    // The first page replaces the adapter's data and decides whether the empty
                    // layout shows; later pages are appended and leave the empty layout as it is.
                    if (mCurrentPage == FIRST_PAGE) {
                        mMemberCourseAdapter?.setNewData(response.data)
                        if (response.data!!.isEmpty()) {
                            //显示空布局
                            requireView().findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.VISIBLE
                        } else {
                            //隐藏空布局
                            requireView().findViewById<LinearLayout>(R.id.ll_empty_layout).visibility = View.GONE
                        }
                    } else {
                        mMemberCourseAdapter?.addDataList(response.data)
                    }
                    val pageInfo: PageInfo? = response.page
                    //根据返回的总页数判断有无下一页，有则当前页+1
                    if (mCurrentPage >= StringUtils.parseIntByString(pageInfo?.pages)) {
                        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_course).completeRefresh(false)
                    } else {
                        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_course).completeRefresh(true)
                        // Advancing only here means a failed load-more keeps mCurrentPage, so the
                        // next onLoad asks for the same page again.
                        mCurrentPage++
                    }
                }
            }))
    }

    /**
     * Clicking the tab that is already selected does nothing unless isRefresh is true. An index
     * other than 0, 1 or 2 highlights the 全部 label but is still stored and sent as the filter.
     */
    private fun setTab(tabIndex: Int, isRefresh: Boolean = false) {
        if (tabIndex == mCurrentTabIndex && !isRefresh) {
            return
        }
        mCurrentTabIndex = tabIndex
        when (mCurrentTabIndex) {
            0 -> {
                requireView().findViewById<TextView>(R.id.tv_all_status).isSelected = true
                requireView().findViewById<TextView>(R.id.tv_end_status).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_not_end_status).isSelected = false
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_all_status).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_end_status).isSelected = true
                requireView().findViewById<TextView>(R.id.tv_not_end_status).isSelected = false
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_all_status).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_end_status).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_not_end_status).isSelected = true
            }
            else -> {
                requireView().findViewById<TextView>(R.id.tv_all_status).isSelected = true
                requireView().findViewById<TextView>(R.id.tv_end_status).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_not_end_status).isSelected = false
            }
        }
        // Resetting to the first page before the request makes the response replace the list
        // instead of adding to it. It also makes any older in-flight callbacks drop their results.
        mCurrentPage = FIRST_PAGE
        requestMemberCourse()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Maps each tab label to its index, 0, 1 or 2; clicks on any other view change no tab. The
     * click is then passed to the Sensors Data analytics helper.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_all_status -> {
                setTab(0)
            }
            R.id.tv_end_status -> {
                setTab(1)
            }
            R.id.tv_not_end_status -> {
                setTab(2)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
