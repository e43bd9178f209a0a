/*
 * Shows a paged list of attendance items in a pull-to-refresh list, with an empty-state layout
 * when nothing has been loaded. A pull-down or onResume resets currentPage to FIRST_PAGE, and a
 * pull-up increments it; both then call loadData, which is the only fetch path. On success,
 * loadData clears listData only for the first page, appends the new items and hands the whole list
 * to the adapter. On failure or error it steps currentPage back, so the next pull-up asks for the
 * same page again. Every callback path ends the refresh animation through completeRefresh(true).
 */
package com.lantedor.littacoach.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.course.bean.CourseAttendanceBean
import com.lantedor.littacoach.ui.home.adapter.ReportHistoryAdapter
import com.lantedor.littacoach.ui.home.bean.HomeConfigResponse
import com.lantedor.littacoach.ui.home.api.HomeApi
import com.lantedor.littacoach.ui.home.view.ToolIntroduceDialog
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks

import okhttp3.Request

class ReportHistoryActivity : LantedorBaseActivity() {

    private var adapter: ReportHistoryAdapter? = null
    private var recyclerView: RecyclerView? = null
    private val FIRST_PAGE = 1
    /**
     * Shared by both listeners and the request callbacks; it is changed before loadData runs, so
     * the callbacks compare against the page that was requested.
     */
    private var currentPage = FIRST_PAGE
    /**
     * Holds every page loaded since the last first-page load; the adapter receives this same list
     * on each successful load.
     */
    var listData: ArrayList<CourseAttendanceBean.AttendanceItem> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_history)
        initView()
        initEvent()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, including the first display after onCreate.
        // It reloads from FIRST_PAGE, which clears listData before adding.
        currentPage = FIRST_PAGE
        loadData()

    }



    private fun initData() {
    }


    /**
     * ARouter resolves the path string to its registered destination and opens it.
     */
    private fun gotoCustomeManage() {
        //关联会员
        ARouter.getInstance().build("/member/list").navigation()
    }


    private fun initEvent() {
        findViewById<ImageView>(R.id.img_title_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.img_title_help).setOnClickListener {
            requestHelpDialog()
        }
        findViewById<TextView>(R.id.tvGotoCustomeManage).setOnClickListener {
            gotoCustomeManage()
        }

    }

    private fun initView() {
        // contentView is the inner RecyclerView of the pull-to-refresh widget; the later !! calls
        // assume the layout provides it.
        recyclerView = (findViewById<PullToRefreshRecyclerView>(R.id.pullToRefreshRecyclerView))?.contentView
        adapter = ReportHistoryAdapter(this)
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        findViewById<PullToRefreshRecyclerView>(R.id.pullToRefreshRecyclerView)?.setPullAutoLoadEnabled(true)
        recyclerView!!.adapter = adapter
        findViewById<PullToRefreshRecyclerView>(R.id.pullToRefreshRecyclerView)
            ?.setOnRefreshListener(object : PullRefreshCallbacks.OnRefreshListener<RecyclerView> {
                override fun onRefresh(refreshView: RecyclerView?) {
                    currentPage = 1
                    loadData()
                }
            })
        findViewById<PullToRefreshRecyclerView>(R.id.pullToRefreshRecyclerView)
            ?.setOnLoadListener (object : PullRefreshCallbacks.OnLoadListener<RecyclerView> {
                override fun onLoad(loadView: RecyclerView?) {
                    // The page is advanced before the request, and loadData's failure paths undo
                    // this step.
                    currentPage++
                    loadData()
                }
            })
    }




    private fun loadData() {
        pend(
            HomeApi.pageUsersAICompleteListByTenantV2(
                currentPage,
                object : ApiCallback<CourseAttendanceBean>() {

                    override fun onFailure(
                        request: ApiRequest?,
                        callback: ApiCallback<*>?,
                        error: Request?
                    ) {
                        super.onFailure(request, callback, error)
                        // Rolls back a failed load-more: if loading page 3 after page 2 fails,
                        // currentPage returns to 2 and the next pull-up requests 3 again; it never
                        // drops below FIRST_PAGE.
                        if (currentPage > FIRST_PAGE) currentPage--
                        findViewById<PullToRefreshRecyclerView>(R.id.pullToRefreshRecyclerView)?.completeRefresh(true)
                    }

                    override fun onError(apiResponse: ApiResponse?) {
                        super.onError(apiResponse)
                        if (currentPage > FIRST_PAGE) currentPage--
                        findViewById<PullToRefreshRecyclerView>(R.id.pullToRefreshRecyclerView)?.completeRefresh(true)
                    }

                    override fun onSuccess(data: CourseAttendanceBean) {
                        if (data.isSuccess) {
                            // The first page replaces the contents and later pages append; with 10
                            // items per page, pages 1 and 2 give 20 entries, and a refresh drops
                            // back to page 1's 10.
                            if (currentPage == FIRST_PAGE) {
                                listData.clear()

                            }
                            listData.addAll(data.data)

                            if (this@ReportHistoryActivity.adapter != null) {
                                this@ReportHistoryActivity.adapter!!.setList(listData)

                            }
                            // The empty layout depends on the accumulated list, not just the
                            // latest page, so an empty later page keeps earlier rows visible.
                            if (listData.size == 0) {
                                findViewById<LinearLayout>(R.id.ll_empty_layout)?.visibility = View.VISIBLE
                            } else {
                                findViewById<LinearLayout>(R.id.ll_empty_layout)?.visibility = View.GONE
                            }

                        }
                        // This runs even when isSuccess is false, so the spinner stops;
                        // currentPage is not rolled back on that path.
                        findViewById<PullToRefreshRecyclerView>(R.id.pullToRefreshRecyclerView)?.completeRefresh(true)

                    }


                })
        )
    }


    private fun requestHelpDialog() {

    }

    private fun showHelpDialog(entry: HomeConfigResponse.HomeEntry) {
        val dialog = ToolIntroduceDialog(this, entry)
        dialog.setCancelable(true)
        dialog.show()
    }
}
