/*
 * Shows the homework orders that already have a comment as a paged list inside a pull-to-refresh
 * recycler. Tapping an item's comment button opens the comment detail screen. loadData fetches the
 * page named by currentPage. Pull-to-refresh goes through getFirstPageData, which resets to page
 * one, while load-more calls loadData directly. After each successful page, currentPage moves on
 * unless the last page was reached, so it always names the page the next load-more will ask for.
 */
package com.lantedor.littacoach.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.business.base.BaseFragment
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.lantedor.datamation.ActionType
import com.lantedor.datamation.DatamationManager
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.comment.CommentDetailActivity
import com.lantedor.littacoach.ui.comment.api.CommentApi
import com.lantedor.littacoach.ui.comment.bean.HomeworkOrderPageResponse
import com.lantedor.littacoach.ui.home.adapter.HomeWorkedListAdapter
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks

import okhttp3.Request

class HomeWorkedFragment : BaseFragment() {

    private var recyclerView: RecyclerView? = null
    private var lv_homework: PullToRefreshRecyclerView? = null
    private var homeWorkListAdapter: HomeWorkedListAdapter? = null
    /**
     * Pages are numbered from 1, and currentPage holds the page the next loadData call will
     * request.
     */
    private val FIRST_PAGE = 1
    private var currentPage = FIRST_PAGE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_homeworked, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lv_homework = view.findViewById<PullToRefreshRecyclerView>(R.id.lv_homework)
        initView()
    }

    private fun initView() {
        recyclerView = lv_homework?.getContentView()
        homeWorkListAdapter = HomeWorkedListAdapter(getActivity())
        recyclerView!!.setLayoutManager(LinearLayoutManager(getActivity()))
        lv_homework?.setPullAutoLoadEnabled(true)
        recyclerView!!.adapter = homeWorkListAdapter
        // A refresh restarts from page one. Load-more asks for currentPage, which the previous
        // success has already advanced.
        lv_homework?.setOnRefreshListener(object : PullRefreshCallbacks.OnRefreshListener<RecyclerView> {
            override fun onRefresh(view: RecyclerView?) {
                getFirstPageData()
            }
        })
        lv_homework?.setOnLoadListener(object : PullRefreshCallbacks.OnLoadListener<RecyclerView> {
            override fun onLoad(view: RecyclerView?) {
                loadData()
            }

        })
        homeWorkListAdapter?.setOnInterBtnClickListener(object : HomeWorkedListAdapter.OnCommentClickListener {
            // The detail screen opens as a new comment rather than a modification. It receives the
            // order id and the class type of the adapter item at the tapped position.
            override fun onCommentClick(id: String?, position: Int) {
                val intent = Intent(context, CommentDetailActivity::class.java)
                intent.putExtra("bundle_comment_is_modify_comment", false)
                val homeworkOrderItem = homeWorkListAdapter?.getItem(position)
                val classType = homeworkOrderItem?.classType
                intent.putExtra("bundle_comment_class_type", classType)
                intent.putExtra("bundle_comment_action_order_id", id)
                startActivity(intent)
            }

        })
    }

    private fun loadData() {
        val map: MutableMap<String, Any> = mutableMapOf()
        // Each page request is preceded by a worked-info action sent with an empty map.
        DatamationManager.sendHomeworkMessageAsync(ActionType.GET_WORKED_INFO, null, map)
        pend(CommentApi.getAlreadyCommentList(currentPage, object : ApiCallback<HomeworkOrderPageResponse>() {
            override fun onSuccess(response: HomeworkOrderPageResponse?) {
                if (response?.data != null) {
                    // Page one replaces the list and shows the empty view only when it has no
                    // rows. Later pages are appended.
                    if (currentPage == FIRST_PAGE) {
                        homeWorkListAdapter?.setList(response.data)
                        if (response.data?.size == 0) {
                            requireView().findViewById<LinearLayout>(R.id.vEmptyView)?.visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.vEmptyView)?.visibility = View.GONE
                        }
                    } else {
                        homeWorkListAdapter?.addList(response.data)
                    }
                    val pageInfo = response.page
                    // pages is the total page count as text. With pages "3", the successes for
                    // pages 1 and 2 each pass true and move currentPage to 2, then 3. The success
                    // for page 3 passes false and leaves currentPage at 3 until a refresh resets
                    // it.
                    if (currentPage >= StringUtils.parseIntByString(pageInfo.pages)) {
                        lv_homework?.completeRefresh(false)
                    } else {
                        lv_homework?.completeRefresh(true)
                        currentPage++
                    }
                } else {
                    // Null data past page one keeps currentPage for a retry and load-more on. On
                    // page one it clears the list, shows the empty view and disables loading.
                    // onError and onFailure do the same.
                    if (currentPage > FIRST_PAGE) {
                        lv_homework?.completeRefresh(true)
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.vEmptyView)?.visibility = View.VISIBLE
                        lv_homework?.completeRefresh(false)
                        homeWorkListAdapter?.setList(null)
                    }

                }
            }

            override fun onError(response: ApiResponse?) {
                super.onError(response)
                if (currentPage > FIRST_PAGE) {
                    lv_homework?.completeRefresh(true)
                } else {
                    requireView().findViewById<LinearLayout>(R.id.vEmptyView)?.visibility = View.VISIBLE
                    lv_homework?.completeRefresh(false)
                    homeWorkListAdapter?.setList(null)
                }
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, httpResponse: Request?) {
                super.onFailure(request, callback, httpResponse)
                if (currentPage > FIRST_PAGE) {
                    lv_homework?.completeRefresh(true)
                } else {
                    requireView().findViewById<LinearLayout>(R.id.vEmptyView)?.visibility = View.VISIBLE
                    lv_homework?.completeRefresh(false)
                    homeWorkListAdapter?.setList(null)
                }
            }
        }))
    }

    fun getFirstPageData() {
        currentPage = FIRST_PAGE
        // The list scrolls back only when it has rows, so the reloaded first page comes into view
        // from the top.
        if (recyclerView != null && recyclerView!!.getChildCount() > 0) {
            recyclerView?.scrollToPosition(0)
        }
        loadData()
    }
}
