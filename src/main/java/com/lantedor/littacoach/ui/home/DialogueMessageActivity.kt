/*
 * Shows a paged list of interaction messages from HomeApi in a pull-to-refresh RecyclerView.
 * onCreate sets up the view and its listeners. onResume and pull-to-refresh reset currentPage to 1
 * and fetch, while load-more fetches whatever page currentPage already holds. The callback in
 * getMessageList replaces the adapter list for page 1, appends later pages, toggles the empty
 * layout, and advances currentPage only when more pages remain.
 */
package com.lantedor.littacoach.ui.home

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.ApiCallback
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.home.adapter.DialogueMessageAdapter
import com.lantedor.littacoach.ui.home.bean.MessageListResponse
import com.lantedor.littacoach.ui.home.api.HomeApi
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks

import kotlinx.android.synthetic.main.activity_dialogue_message.*

import okhttp3.Request

@Route(path = "/message/interactionList")
class DialogueMessageActivity : LantedorBaseActivity(){
    /**
     * Page number sent with the next request. It only advances after a successful page below the
     * reported page count, so a failed load-more asks for the same page again.
     */
    private var currentPage = 1
    private var dialogueMessageAdapter:DialogueMessageAdapter? = null
    private fun getMessageList(){
        pend(HomeApi.getDialogueMsgList(currentPage,object : ApiCallback<MessageListResponse>(){
            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                // A failure on a later page keeps the loaded items and calls
                // completeRefresh(true). On page 1 the empty layout is shown instead.
                if(currentPage>1){
                    rv_message_list.completeRefresh(true)
                }else{
                    ll_null_layout.visibility = View.VISIBLE
                    rv_message_list.completeRefresh(false)
                }
            }

            // Same handling as onError, so a transport failure and an error response look the same
            // on screen.
            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                super.onFailure(apiRequest, callback, request)
                if(currentPage>1){
                    rv_message_list.completeRefresh(true)
                }else{
                    ll_null_layout.visibility = View.VISIBLE
                    rv_message_list.completeRefresh(false)
                }
            }

            override fun onSuccess(response: MessageListResponse?) {
                // A null response or null data is handled like a failure below.
                if(response!=null&&response.data!=null){
                    if(currentPage==1){
                        dialogueMessageAdapter?.setList(response.data)
                        // An empty first page shows ll_null_layout even though the call succeeded.
                        if(StringUtils.isNullOrZeroSize(response.data)){
                            ll_null_layout.visibility = View.VISIBLE
                        }else{
                            ll_null_layout.visibility = View.GONE
                        }
                    }else{
                        dialogueMessageAdapter?.addList(response.data)
                    }
                    // With pages "3", currentPage 2 gives true and moves to page 3. Then
                    // currentPage 3 gives false and the page number stays put.
                    if (currentPage >= StringUtils.parseIntByString(response.page?.pages)) {
                        rv_message_list.completeRefresh(false)
                    }else{
                        rv_message_list.completeRefresh(true)
                        ++currentPage
                    }
                }else{
                    if(currentPage>1){
                        rv_message_list.completeRefresh(true)
                    }else{
                        ll_null_layout.visibility = View.VISIBLE
                        rv_message_list.completeRefresh(false)
                    }
                }
            }

        }))
    }

    private fun initView(){
        setTitleWithStatusBar("互动消息",false)
        dialogueMessageAdapter = DialogueMessageAdapter(this)
        rv_message_list.contentView.layoutManager = LinearLayoutManager(this)
        rv_message_list.contentView.adapter = dialogueMessageAdapter
        rv_message_list.setPullAutoLoadEnabled(true)
        rv_message_list.setOnRefreshListener(object :PullRefreshCallbacks.OnRefreshListener<RecyclerView>{
            override fun onRefresh(view: RecyclerView?) {
                // A pull-to-refresh restarts paging, so the page-1 branch replaces the adapter's
                // list.
                currentPage = 1
                getMessageList()
            }
        })
        rv_message_list.setOnLoadListener(object :PullRefreshCallbacks.OnLoadListener<RecyclerView>{
            override fun onLoad(view: RecyclerView?) {
                // No reset here, so this fetches the page set by the last successful call.
                getMessageList()
            }
        })
    }

    companion object{
        private const val FIRST_PAGE = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialogue_message)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads from the first page each time the activity is resumed. This also performs the
        // first load after onCreate.
        currentPage = FIRST_PAGE
        getMessageList()
    }
}
