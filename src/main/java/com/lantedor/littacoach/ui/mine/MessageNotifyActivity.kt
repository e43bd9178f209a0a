/*
 * Lists the user's messages page by page in a pull-to-refresh ListView. data is the list the
 * adapter reads, and page is the last page that loaded successfully. Pull-down reloads page 1 and
 * pull-up requests page + 1. On success the callback clears data for page 1, appends the new
 * items, toggles the empty view, records the page and turns off pull-up when the last page is
 * reached. Every outcome ends the refresh spinner.
 */
package com.lantedor.littacoach.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.common.business.base.BaseActivity
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.mine.bean.BaseBeanRsp
import com.lantedor.littacoach.ui.mine.bean.MessageRsp
import com.lantedor.littacoach.ui.mine.message.MessageAdapter
import kotlinx.android.synthetic.main.activity_message_notify.*
import okhttp3.Request

class MessageNotifyActivity : BaseActivity(), AdapterView.OnItemClickListener {
    /**
     * The adapter reads this list directly, so each change to it must be followed by
     * notifyDataSetChanged.
     */
    private val data = ArrayList<MessageRsp>()
    private var page: Int = 1
    private val adapter by lazy {
        MessageAdapter(this,data)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_notify)
        findViewById<ImageView>(com.renmera.log.R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(com.renmera.log.R.id.tv_title).text = "消息通知"
        val onRefreshListener =
                object : PullToRefreshBase.OnRefreshListener2<ListView> {
                    override fun onPullDownToRefresh(
                            refreshView: PullToRefreshBase<ListView>
                    ) {
                        // Turns pull-up back on in case reaching the last page earlier had
                        // switched it off.
                        listView.mode = PullToRefreshBase.Mode.BOTH
                        // Reload from the first page so the list is replaced, not appended to
                        initData(1)
                    }
                    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
                        // The counter advances only once the next page has loaded.
                        initData(page + 1)
                    }
                }
        listView.mode = PullToRefreshBase.Mode.BOTH
        listView.setOnRefreshListener(onRefreshListener)
        listView.setAdapter(adapter)
        listView.setOnItemClickListener(this)
        initData(page)
    }

    private fun initData(page:Int) {
        // The page parameter shadows the field; the field is only updated inside onSuccess.
        pend(
            MineApi.queryMessage(
                page,
                object : ApiCallback<BaseBeanRsp<MutableList<MessageRsp>>?>() {
                    override fun onSuccess(
                        rsp: BaseBeanRsp<MutableList<MessageRsp>>?
                    ) {
                        // The list is cleared only after a successful reply, so a failed refresh
                        // leaves the old items on screen.
                        if(page==1){
                            data.apply {
                                clear()
                            }
                        }
                        rsp?.data?.let {
                            data.addAll(it)
                            adapter.notifyDataSetChanged()
                        }
                        // The empty-state view shows only when no messages remain after the merge.
                        emptyMessage.visibility = if(data.size==0) View.VISIBLE else View.GONE
                        // Example: with page 2 loaded, a pull-up requests page 3, and this sets
                        // the field to 3 only on success; after a failure the field stays 2, so
                        // the next pull-up asks for page 3 again.
                        this@MessageNotifyActivity.page = page
                        rsp?.page?.let {
                            // If the server reports pages = 3 and page 3 has just loaded, the mode
                            // switches to PULL_FROM_START and no further pages are requested.
                            if (this@MessageNotifyActivity.page == it.pages) {
                                listView.mode = PullToRefreshBase.Mode.PULL_FROM_START
                            }
                        }
                        // Ends the spinner that the pull gesture started; the error and failure
                        // callbacks below do the same so the list never stays stuck refreshing.
                        listView.onRefreshComplete()
                    }

                    override fun onError(response: ApiResponse?) {
                        super.onError(response)
                        listView.onRefreshComplete()
                    }

                    override fun onFailure(
                        request: ApiRequest?,
                        callback: ApiCallback<*>?,
                        response: Request?
                    ) {
                        super.onFailure(request, callback, response)
                        listView.onRefreshComplete()
                    }
                }
            )
        )
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The row id is used as an index into data, and the check below keeps it within range.
        val i = id.toInt()
        if(data.size>i && i>=0 && data[i]!=null) {

        }
    }

}
