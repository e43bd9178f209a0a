/*
 * Shows a paged list of already-commented actions for a date range, fetched through CommentApi
 * into a pull-to-refresh RecyclerView. Pull-down and a confirmed date range both go through
 * getFirstPageData, which resets the page counter and then calls loadData. Pull-up calls loadData
 * directly, using the counter as the last successful load left it. Every request reads the shared
 * fields currentPage, startTime and endTime. onViewCreated must bind lv_homework before initView
 * uses it.
 */
package com.lantedor.littacoach.ui.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.BaseActivity
import com.common.business.base.BaseFragment
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.manager.AppManager
import com.lantedor.littacoach.R
import com.lantedor.littacoach.model.bean.PageInfo
import com.lantedor.littacoach.ui.comment.adapter.CommentedActionAdapter
import com.lantedor.littacoach.ui.comment.api.CommentApi
import com.lantedor.littacoach.ui.comment.bean.CommentListResponse
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.utils.ToastUtils
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks
import com.lantedor.widget.wheelview.TimePickerView
import com.lantedor.widget.wheelview.DateFormatter
import java.util.Date
import okhttp3.Request

class HomeCommentedFragment : BaseFragment() {
    private val FIRST_PAGE = 1

    private var lv_homework: PullToRefreshRecyclerView? = null
    private var recyclerView: RecyclerView? = null
    private var commentedActionAdapter: CommentedActionAdapter? = null
    /**
     * Page number that the next loadData call requests. getFirstPageData resets it to FIRST_PAGE,
     * and it advances only after a successful page that is not the last one.
     */
    private var currentPage = FIRST_PAGE
    private var pickerView: TimePickerView? = null
    /**
     * Both ends of the range start as today's date string and are only replaced together once the
     * picker accepts a range. They are sent with every request and shown in the tv_date label.
     */
    private var startTime = StringUtils.getNowDateString()
    private var endTime = StringUtils.getNowDateString()
    /**
     * Start date held between the two picker taps. Null means the next pick is the start date;
     * non-null means the next pick is the end date.
     */
    private var selectedDate: Date? = null

    /**
     * Hides the loading dialog on whichever activity is on top, but only if that activity is a
     * BaseActivity. Every callback branch in loadData calls this.
     */
    private fun hideLoading() {
        (AppManager.getAppManager().getTopActiveActivity() as? BaseActivity)?.hideLoadingDialog()
    }

    /**
     * Fills the header with the initial range and a zero count. This method makes no request
     * itself.
     */
    private fun initData() {
        requireView().findViewById<TextView>(R.id.tv_date)?.text = getString(R.string.comment_commented_date, startTime, endTime)
        requireView().findViewById<TextView>(R.id.tv_action_num)?.text = getString(R.string.comment_commented_action_num, "0")
    }

    private fun initView() {
        // Relies on onViewCreated having bound lv_homework first. The !! uses below throw if no
        // RecyclerView content view is present.
        recyclerView = lv_homework?.getContentView() as RecyclerView?
        commentedActionAdapter = CommentedActionAdapter(getContext())

        recyclerView!!.layoutManager = LinearLayoutManager(getActivity())
        lv_homework?.setPullAutoLoadEnabled(true)
        recyclerView!!.adapter = commentedActionAdapter


        // Pull-down goes through getFirstPageData, so the list restarts at page one. Pull-up, set
        // below, requests whatever currentPage the last successful load left.
        lv_homework?.setOnRefreshListener(object : PullRefreshCallbacks.OnRefreshListener<RecyclerView> {
            override fun onRefresh(refreshView: RecyclerView) {
                getFirstPageData()
            }
        })
        lv_homework?.setOnLoadListener(object : PullRefreshCallbacks.OnLoadListener<RecyclerView> {
            override fun onLoad(view: RecyclerView) {
                loadData()
            }
        })

        requireView().findViewById<TextView>(R.id.tv_date).setOnClickListener(DateRangeClickListener())
    }

    private fun loadData() {
        pend(
            CommentApi.getAlreadyCommentActionList(
                currentPage,
                startTime,
                endTime,
                object : ApiCallback<CommentListResponse>() {
                    // A server-side error on page one clears the list, shows the empty view and
                    // resets the count to zero. On later pages the loaded items stay and only the
                    // refresh state is closed.
                    override fun onError(response: ApiResponse?) {
                        super.onError(response)

                        hideLoading()
                        if (currentPage > FIRST_PAGE) {
                            lv_homework?.completeRefresh(true)
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.vEmptyView)?.visibility = View.VISIBLE
                            lv_homework?.completeRefresh(false)
                            commentedActionAdapter?.setList(null)
                            requireView().findViewById<TextView>(R.id.tv_action_num)?.text =
                                getString(R.string.comment_commented_action_num, "0")
                        }
                    }

                    // Handled like onError, except that the count label keeps its previous value.
                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, httpResponse: Request?) {
                        super.onFailure(request, callback, httpResponse)

                        hideLoading()
                        if (currentPage > FIRST_PAGE) {
                            lv_homework?.completeRefresh(true)
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.vEmptyView)?.visibility = View.VISIBLE
                            lv_homework?.completeRefresh(false)
                            commentedActionAdapter?.setList(null)
                        }
                    }

                    override fun onSuccess(result: CommentListResponse?) {
                        hideLoading()
                        // A missing data list falls to the else branch and is treated like an
                        // error. An empty list on page one still counts as success and shows the
                        // empty view.
                        if (result?.data != null) {
                            // Page one replaces the adapter contents and later pages append, so a
                            // new range never mixes with rows from the old one.
                            if (currentPage == FIRST_PAGE) {
                                commentedActionAdapter?.setList(result.data)
                                if (result.data.isEmpty()) {
                                    requireView().findViewById<LinearLayout>(R.id.vEmptyView)?.visibility = View.VISIBLE
                                } else {
                                    requireView().findViewById<LinearLayout>(R.id.vEmptyView)?.visibility = View.GONE
                                }
                            } else {
                                commentedActionAdapter?.addList(result.data)
                            }

                            val pageInfo: PageInfo? = result.getPage()
                            requireView().findViewById<TextView>(R.id.tv_action_num)?.text =
                                getString(R.string.comment_commented_action_num, pageInfo?.getCount())

                            // The page total arrives as a string and is parsed. With pages "3",
                            // pages 1 and 2 pass true and step currentPage to 2 and then 3. Page 3
                            // passes false and leaves currentPage at 3.
                            if (currentPage >= StringUtils.parseIntByString(pageInfo?.getPages())) {
                                lv_homework?.completeRefresh(false)
                            } else {
                                lv_homework?.completeRefresh(true)
                                currentPage++
                            }
                        } else {
                            if (currentPage > FIRST_PAGE) {
                                lv_homework?.completeRefresh(true)
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.vEmptyView)?.visibility = View.VISIBLE
                                lv_homework?.completeRefresh(false)
                                commentedActionAdapter?.setList(null)
                                requireView().findViewById<TextView>(R.id.tv_action_num)?.text =
                                    getString(R.string.comment_commented_action_num, "0")
                            }
                        }
                    }
                }
            ))
    }

    private fun showLoading() {
        (AppManager.getAppManager().getTopActiveActivity() as? BaseActivity)?.showLoadingDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_commented, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lv_homework = view.findViewById(R.id.lv_homework)
        initView()
        initData()
    }

    /**
     * 获取数据列表
     */
    fun getFirstPageData() {
        // The reset must come before loadData so the request and its success branch treat this
        // load as page one and replace the list.
        currentPage = FIRST_PAGE
        val rv = recyclerView
        // Scrolls back only when rows exist, so the new first page is shown from its top.
        if (rv != null && rv.childCount > 0) {
            rv.scrollToPosition(0)
        }

        loadData()
        showLoading()
    }

    private inner class DateRangeClickListener : View.OnClickListener {

        /**
         * Clearing selectedDate on every open makes the first pick of each session the start date,
         * even if an earlier session stopped after one pick.
         */
        override fun onClick(v: View) {
            selectedDate = null

            // The picker and its listener are built once and reused. The listener reads
            // selectedDate and the time fields at call time, so later opens see current values.
            if (pickerView == null) {
                pickerView = TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY)
                pickerView?.setCyclic(false)
                pickerView?.setCancelable(true)
                pickerView?.setCloseView(false)
                //时间选择后回调
                pickerView?.setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?) {
                        if (selectedDate == null) {
                            pickerView?.setTitle("请选择结束时间")
                            selectedDate = date
                        } else {
                            // A rejected end date returns before the picker is dismissed. The
                            // picker stays open with selectedDate kept, so the user can pick
                            // another end date.
                            if (StringUtils.daysBetween2(date, selectedDate) > 0) {
                                ToastUtils.showMessage("开始时间不能大于结束时间")
                                return
                            }
                            if (StringUtils.daysBetween2(selectedDate, date) > 30) {
                                ToastUtils.showMessage("时间最大选择范围为30天")
                                return
                            }

                            // Both ends are formatted as yyyy-MM-dd only after both checks pass,
                            // so startTime and endTime always change as a pair.
                            startTime = DateFormatter.formatDate(selectedDate, "yyyy-MM-dd")
                            endTime = DateFormatter.formatDate(date, "yyyy-MM-dd")
                            pickerView?.dismissView()

                            requireView().findViewById<TextView>(R.id.tv_date)?.text = getString(R.string.comment_commented_date, startTime, endTime)
                            getFirstPageData()
                        }
                    }
                })
            }
            // The title and preset time are reapplied on each open. The wheel starts at the
            // current startTime, parsed back with the same pattern used to format it.
            pickerView?.setTitle("请选择开始时间")
            pickerView?.setTime(DateFormatter.timeToData(startTime, "yyyy-MM-dd"))
            pickerView?.show()
        }
    }
}
