/*
 * Lets a coach search their members by keyword and open a member's detail screen. Both the search
 * button and the keyboard's search/Enter action trim the typed text, reject a blank query with a
 * toast, hide the keyboard and call requestList. requestList sends the coach id and trimmed
 * keyword to CoachMemberApi.searchMemberList. Its callback fills the shared adapter or clears it
 * and shows the empty-state layout. The coach id comes from the launching intent, or from stored
 * preferences when the intent has none, and it is passed along when a result row is tapped.
 */
package com.lantedor.littacoach.ui.member.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.common.business.ui.SpUtils
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.constant.AppConstants
import com.lantedor.littacoach.ui.api.CoachMemberApi
import com.lantedor.littacoach.ui.model.CoachMemberListResponse
import com.lantedor.littacoach.ui.member.adapter.MemberListAdapter
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.ToastUtils
import com.lantedor.littacoach.view.DividerItemDecoration
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks

import kotlinx.android.synthetic.main.activity_member_search.*

import okhttp3.Request

@Route(path = "/member/search")
class MemberSearchActivity : LantedorBaseActivity() {

    /**
     * Coach id sent with each search and handed to the member detail screen. It is filled by
     * initBundle, which runs in onCreate, so it is set before the user can search or tap a row.
     */
    private var coachUserId: String? = null

    /**
     * Created once in initView. Each search result replaces its contents, and failures or empty
     * results clear it by passing null to setData.
     */
    private var memberListAdapter: MemberListAdapter? = null

    /**
     * setContentView must run before initView, because initView reaches the layout's views through
     * synthetic properties.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_search)
        initView()
        initBundle()
    }

    /**
     * getSystemService is called twice: once for the type check and once for the cast. The token
     * comes from whichever view has focus. If nothing has focus, a null token is passed.
     */
    private fun hideKeybord() {

        if (getSystemService(Context.INPUT_METHOD_SERVICE) is InputMethodManager) {
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * An id in the intent takes priority. If it is null or empty, the stored coach id is read
     * instead and converted with toString().
     */
    private fun initBundle() {
        coachUserId = intent?.getStringExtra("userId")
        if (TextUtils.isEmpty(coachUserId)) {
            coachUserId = SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString()
        }
    }

    private fun initView() {
        setTitleWithStatusBar("", false)

        // Routes taps on the search button to this activity's onClick override.
        tv_search.setOnClickListener(this)

        rv_member_list.contentView.layoutManager = LinearLayoutManager(this)
        memberListAdapter = MemberListAdapter(this)
        memberListAdapter?.setOnItemClick(object : MemberListAdapter.OnMemberItemClickListener {
            override fun onClick(memberId: String?) {
                AppNavigator.toMemberDetailActivity(this@MemberSearchActivity, memberId, coachUserId)

            }
        })

        rv_member_list.contentView.adapter = memberListAdapter
        rv_member_list.contentView.addItemDecoration(DividerItemDecoration(this, 1, R.drawable.bg_efefef_1px))
        // Pull-to-refresh is switched off, so searches are started by the search button or
        // keyboard action. The listener below stays wired to requestList for any refresh the
        // widget still reports.
        rv_member_list.setPullRefreshEnabled(false)
        rv_member_list.setOnRefreshListener(object : PullRefreshCallbacks.OnRefreshListener<RecyclerView> {
            override fun onRefresh(refreshView: RecyclerView?) {
                requestList()
            }

        })

        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // This matches the IME search action or a key event whose key code is Enter. Any
                // other action returns false, so the default editor behaviour still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {

                    val searchContent = et_search.text.toString()
                    // A query made only of spaces counts as empty. The toast is shown and true is
                    // returned, which consumes the action.
                    if (TextUtils.isEmpty(searchContent.trim())) {
                        ToastUtils.showMessage("请输入关键词搜索")
                        return true
                    } else {
                        hideKeybord()
                        requestList()
                        return true
                    }

                }
                return false
            }
        })

    }

    /**
     * Reads the field again rather than taking a parameter, so every caller searches whatever text
     * is currently shown. Each callback ends the refresh indicator.
     */
    private fun requestList() {
        val searchContent = et_search.text.toString()
        pend(CoachMemberApi.searchMemberList(coachUserId, searchContent.trim(), object : ApiCallback<CoachMemberListResponse>() {
            // An error response and a failed request are handled the same way: the empty layout is
            // shown and the list is cleared, so stale results from an earlier search don't remain.
            override fun onError(response: ApiResponse?) {
                super.onError(response)

                rv_member_list.completeRefresh()
                rl_null_layout.visibility = View.VISIBLE
                memberListAdapter?.setData(null)
            }

            override fun onFailure(request: ApiRequest?, errorCallback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, errorCallback, response)
                rv_member_list.completeRefresh()
                rl_null_layout.visibility = View.VISIBLE
                memberListAdapter?.setData(null)
            }

            override fun onSuccess(data: CoachMemberListResponse?) {
                rv_member_list.completeRefresh()
                // isNullOrEmpty on the nullable chain also covers a null response or null data,
                // which are treated as "no results".
                if (data?.data?.coachMemberModelList.isNullOrEmpty()) {
                    rl_null_layout.visibility = View.VISIBLE
                    memberListAdapter?.setData(null)
                } else {
                    memberListAdapter?.setData(data?.data?.coachMemberModelList)
                    rl_null_layout.visibility = View.GONE
                }
            }

        }
        ))
    }

    /**
     * Same blank-query check as the keyboard path. Here the request is started before the keyboard
     * is hidden.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.tv_search -> {
                val searchContent = et_search.text.toString()
                if (TextUtils.isEmpty(searchContent.trim())) {
                    ToastUtils.showMessage("请输入关键词搜索")
                    return
                } else {
                    requestList()
                    hideKeybord()
                }
            }
        }
    }
}
