/*
 * Shows a searchable list of training actions grouped under study-cycle tabs. Startup may prefill
 * the tabs from an intent extra. Then getPlanPeriodList either uses the selected tab's id or first
 * fetches the period list to fill the tabs. In both cases getCourseDetail then requests actions
 * for that tab id and the trimmed search text. The search key, the search button and
 * pull-to-refresh all enter through getPlanPeriodList, while a tab switch goes straight to
 * getCourseDetail, and every response path ends by stopping the refresh animation.
 */
package com.lantedor.littacoach.ui.course

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renmera.net.ApiCallback as ResponseCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.course.adapter.OldActionLibraryAdapter
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp2
import com.lantedor.littacoach.ui.home.bean.StudyPlanPeriodRsp
import com.lantedor.littacoach.ui.home.api.HomeApi as StudyPlanApi
import com.lantedor.littacoach.view.HomeStudyTabLayout

import kotlinx.android.synthetic.main.activity_old_action_library.*

import okhttp3.Request

class OldActionLibraryActivity : LantedorBaseActivity() {
    /**
     * Created in initRecycleView; every callback reaches it through a safe call, so an update is
     * skipped while it is still null.
     */
    private var courseDetailAdapter: OldActionLibraryAdapter? = null
    private var userId: String? = null
    /**
     * initView runs first and already starts the first request, and initRecycleView then attaches
     * the adapter that the response fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_old_action_library)
        initView()
        initRecycleView()
    }

    private fun initView() {
        tbStudyCycleList.setType(1)
        // The extra is optional: when it is absent or is not an ArrayList of that type, the safe
        // cast yields null and the tabs are not set here.
        intent?.run {
            userId = getStringExtra("userId")
            (getSerializableExtra(TASK_STUDY_CYCLE_LIST) as? ArrayList<StudyPlanPeriodRsp.DataBean>)?.also {
                tbStudyCycleList.setList(it)
            }
        }
        setTitleWithStatusBar("动作库", true)
        etActionSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Returning true only for the search action consumes it; other editor actions
                // return false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeybord()
                    getPlanPeriodList()
                    return true
                }
                return false
            }
        })
        // A tab switch keeps the current search text and reloads actions for the new tab without
        // requesting the period list again.
        tbStudyCycleList.setOnTabChangeListen(object : HomeStudyTabLayout.HomeStudyTabChangeListener {
            override fun onTabChange(studyCycleId: String?) {
                hideKeybord()
                getCourseDetail()
            }
        })
        tvSearch.setOnClickListener {
            hideKeybord()
            getPlanPeriodList()
        }
        getPlanPeriodList()
    }

    /**
     * Hides the soft keyboard through the window token of whichever view has focus; with no
     * focused view it does nothing.
     */
    private fun hideKeybord(){
        getCurrentFocus()?.let {
            val inputMethodManager =
                etActionSearch.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                it.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    private fun getPlanPeriodList() {
        // When a tab id is already selected, the period request is skipped and only the action
        // list is reloaded.
        val studyCycleId = tbStudyCycleList.subsPlanType
        if (!TextUtils.isEmpty(studyCycleId)) {
            getCourseDetail()
            return
        }
        // Only reached with no selected tab id. On success the tabs are refilled from rsp.data
        // before actions are requested. On error or failure the spinner stops and the empty view
        // shows, while the action list is left as it was.
        pend(StudyPlanApi.getPlanPeriodList(object : ResponseCallback<StudyPlanPeriodRsp?>() {
            override fun onError(response: ApiResponse?) {
                super.onError(response)
                refreshRecyclerView.completeRefresh()
                vEmptyView.setVisibility(View.VISIBLE)
            }

            override fun onFailure(request: ApiRequest?, call: ResponseCallback<*>?, response: Request?) {
                super.onFailure(request, call, response)
                refreshRecyclerView.completeRefresh()
                vEmptyView.setVisibility(View.VISIBLE)
            }

            override fun onSuccess(rsp: StudyPlanPeriodRsp?) {
                tbStudyCycleList.setList(rsp?.data)
                getCourseDetail()
            }
        }))
    }

    private fun getCourseDetail() {
        // The tab id and search text are both read when the request starts, so a search typed
        // before a tab switch also applies to the new tab.
        val id = tbStudyCycleList.subsPlanType
        val actionKeyWord = etActionSearch.text.toString()
        pend(StudyPlanApi.getActionList(
            id,
            actionKeyWord.trim(),
            object : ResponseCallback<CourseActionRsp2?>() {
                override fun onSuccess(rsp: CourseActionRsp2?) {
                    (refreshRecyclerView.contentView as RecyclerView).scrollToPosition(0)
                    refreshRecyclerView.completeRefresh()
                    // All groups are flattened into one list, and a group whose actionList is null
                    // adds nothing: groups holding 3, null and 2 actions give 5 rows.
                    if (rsp != null && rsp.data != null && rsp.data!!.isNotEmpty()) {
                        vEmptyView.visibility = View.GONE
                        courseDetailAdapter?.upDateActionData(rsp.data!!.flatMap { it.actionList ?: emptyList() })
                        return
                    }
                    // A null response, null data or empty data all end here with an empty adapter
                    // and the placeholder visible.
                    vEmptyView.visibility = View.VISIBLE
                    refreshRecyclerView.completeRefresh()
                    courseDetailAdapter?.upDateActionData(null)
                }

                override fun onFailure(
                    request: ApiRequest?,
                    call: ResponseCallback<*>?,
                    response: Request?
                ) {
                    super.onFailure(request, call, response)
                    // Clears the list so rows from an earlier search do not stay on screen under
                    // the placeholder.
                    courseDetailAdapter?.upDateActionData(null)
                    vEmptyView.visibility = View.VISIBLE
                    refreshRecyclerView.completeRefresh()
                }

                override fun onError(netModel: ApiResponse) {
                    super.onError(netModel)
                    // Same handling as a failure: empty list, visible placeholder, refresh
                    // stopped.
                    courseDetailAdapter?.upDateActionData(null)
                    vEmptyView.visibility = View.VISIBLE
                    refreshRecyclerView.completeRefresh()
                }
            }))
    }

    /**
     * Gives the refresh view's inner RecyclerView a vertical LinearLayoutManager and the adapter,
     * and makes pull-to-refresh run the same path as a search.
     */
    private fun initRecycleView() {
        //初始化数据
        val recyclerView =
            (refreshRecyclerView.contentView as androidx.recyclerview.widget.RecyclerView?)
        recyclerView?.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(this)
        courseDetailAdapter = OldActionLibraryAdapter(this)
        recyclerView?.adapter = courseDetailAdapter
        //设置刷新列表
        refreshRecyclerView.setPullRefreshEnabled(true)

        refreshRecyclerView.setOnRefreshListener(object :
            com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks.OnRefreshListener<androidx.recyclerview.widget.RecyclerView> {
            override fun onRefresh(refreshView: androidx.recyclerview.widget.RecyclerView?) {
                hideKeybord()
                getPlanPeriodList()
            }
        })
    }

    companion object {
        /**
         * Intent key for a serializable ArrayList of StudyPlanPeriodRsp.DataBean used to prefill the tabs.
         */
        const val TASK_STUDY_CYCLE_LIST = "task_study_cycle_list"
    }
}
