/*
 * Shows the detail screen for one action. It reads an action id from the launching intent,
 * requests the details through HomeApi and fills the views from the reply. onCreate calls initView
 * before getCourseDetail, so actionId and the preview adapter exist before the callback uses them.
 * A reply with data shows the content scroll view and goes to initData. A failure, an error or a
 * reply without data hides that scroll view. The share button uses the action that initData
 * stored, and playback in the preview list is stopped on pause and on destroy.
 */
package com.lantedor.littacoach.ui.course

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.lantedor.littacoach.view.FlowLayoutWithMaxLine
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.course.adapter.ActionPreviewListAdapter
import com.lantedor.littacoach.ui.course.bean.ActionDetailRsp
import com.lantedor.littacoach.ui.course.bean.ActionDetailRsp.DataBean
import com.lantedor.littacoach.ui.course.bean.ActionDetailRsp.TopPlayModeBean
import com.lantedor.littacoach.ui.home.api.HomeApi
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.BitmapDownloadTask
import com.lantedor.littacoach.utils.ShareUtils
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.live.task.ViewUtils
import kotlinx.android.synthetic.main.activity_action_detail.*
import okhttp3.Request

/**
 * Registered under this route path; initView reads the action id from the TASK_ACTION_ID string
 * extra of the launching intent.
 */
@Route(path = "/course/actionDetail")
class ActionDetailActivity : LantedorBaseActivity() {

    private var path: String? = null
    private var adapter: ActionPreviewListAdapter? = null

    /**
     * Stays null until initData runs on a reply with data; until then doShareWX returns without
     * sharing anything.
     */
    private var currAction: ActionDetailRsp.ActionBean? = null
    /**
     * Taken from the intent in initView and passed unchanged to the request, even when the extra
     * is missing and it is null.
     */
    private var actionId: String? = null

    /**
     * Downloads the cover image bytes on a BitmapDownloadTask first. Only when the task finishes
     * does it hand those bytes, the short name and a page path built from actionId to ShareUtils.
     * currAction is read again inside the callback, so the values come from whatever action is
     * stored when the download ends.
     */
    private fun doShareWX() {
        if (currAction == null) return
        BitmapDownloadTask(object : BitmapDownloadTask.OnFinishListener {
            override fun finish(bs: ByteArray?) {
                ShareUtils.shareDayDayMiniProgram(
                    this@ActionDetailActivity, "/packageA/pages/action/detail?id=${currAction?.actionId}", currAction?.shortName, "", currAction?.cover,
                    bs
                )
            }
        }).execute(currAction?.cover)
    }

    private fun getCourseDetail() {
        // The outcome decides whether sv_content is visible, so a failed load leaves the screen
        // without its content area.
        pend(HomeApi.getActionDetail(
            actionId,
            object : ApiCallback<ActionDetailRsp?>() {
                override fun onFailure(
                    request: ApiRequest?,
                    callback: ApiCallback<*>?,
                    response: Request?
                ) {
                    super.onFailure(request, callback, response)
                    sv_content.visibility = View.GONE
                }

                override fun onError(response: ApiResponse?) {
                    super.onError(response)
                    sv_content.visibility = View.GONE
                }

                override fun onSuccess(rsp: ActionDetailRsp?) {
                    // Both the reply and its data must be non-null; a reply with null data is
                    // treated like an error and hides the content.
                    if (rsp != null && rsp.data != null) {
                        sv_content.visibility = View.VISIBLE
                        initData(rsp.data)
                    } else {
                        sv_content.visibility = View.GONE
                    }
                }
            }
        ))
    }

    private fun initData(data: DataBean?) {
        if (data == null) return
        path = data.url
        val action = data.action
        currAction = data.action

        tvActionName.text = action?.shortName

        // When the top list is null or empty, an empty list is passed instead, so the adapter
        // still receives the webp sdUrl.
        if (StringUtils.isNullOrZeroSize(data.topPlayModelList)) {
            val url = ArrayList<TopPlayModeBean>()
            adapter?.setData(url, data.actionWebpModel?.sdUrl)
        } else {
            adapter?.setData(data.topPlayModelList, data.actionWebpModel?.sdUrl)
        }

        // The title and the scroller for the extra videos appear only when that list has entries.
        if (data.viewPlayModelList.isNullOrEmpty()) {
            tvSubTitle.visibility = View.GONE
            svSubVideoContent.visibility = View.GONE
        } else {
            tvSubTitle.visibility = View.VISIBLE
            svSubVideoContent.visibility = View.VISIBLE
        }

        // Clearing first keeps rows from piling up if initData runs more than once; the same is
        // done for the text and muscle containers below.
        llSubVideoContent.removeAllViews()
        data.viewPlayModelList?.forEach {
            val inflate = View.inflate(this, R.layout.item_action_sub_video, null)
            val ivPic = inflate.findViewById<ImageView>(R.id.iv_pic)
            val tvName = inflate.findViewById<TextView>(R.id.tv_title)
            val param =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            param.setMargins(0, 0, ViewUtils.dpToPx(5f), 0)

            // A tap opens the full-screen player with this item's videoUrl.
            inflate.setOnClickListener(VideoClickListener(it, this))
            Glide.with(LantedorApplication.sAppContext).load(it?.videoCover).into(ivPic)
            tvName.text = it?.videoName
            llSubVideoContent.addView(inflate, param)
        }

        //文案说明
        llActionContent.removeAllViews()
        // Each content group becomes one inflated block: its name becomes the title, and each
        // string in propList becomes one point row under it.
        action?.contentProps?.forEach {
            val inflate = View.inflate(this, R.layout.item_action_detail_content, null)
            val tvTitle = inflate.findViewById<TextView>(R.id.tv_title)
            val lLayoutContentList: LinearLayout = inflate.findViewById(R.id.llayout_content_list)

            it?.propList?.forEach {
                val inflate = View.inflate(this, R.layout.item_action_detail_content_point, null)
                val tvContent = inflate.findViewById<TextView>(R.id.tv_content)
                tvContent.text = it
                lLayoutContentList.addView(inflate)
            }
            tvTitle.text = it?.propName
            llActionContent.addView(inflate)
        }

        //相关肌肉部分
        flMuscleContent.removeAllViews()
        // Each muscle name becomes a tag with 12dp black text and 10dp left and right padding. It
        // gets 5dp top and right margins so the tags in the flow layout stay apart.
        action?.muscleNameList?.forEach {
            val textView = TextView(this)
            textView.text = it
            textView.setTextColor(getColor(R.color.black))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
            textView.setPadding(ViewUtils.dpToPx(10f), 0, ViewUtils.dpToPx(10f), 0)
            textView.setBackgroundResource(R.drawable.bg_action_library_desc)
            val params =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, ViewUtils.dpToPx(5f), ViewUtils.dpToPx(5f), 0)
            flMuscleContent?.addView(textView, params)
        }
    }

    private fun initView() {
        setTitleWithStatusBar("动作详情", false)

        actionId = intent?.getStringExtra(TASK_ACTION_ID)

        rv_action_preview_list.layoutManager = LinearLayoutManager(this)
        rv_action_preview_list.itemAnimator = DefaultItemAnimator()
        // Nested scrolling is turned off, so the list does not scroll on its own.
        rv_action_preview_list.isNestedScrollingEnabled = false
        rv_action_preview_list.setHasFixedSize(true)
        adapter = ActionPreviewListAdapter(this)
        rv_action_preview_list.adapter = adapter

        // Sharing is only possible after a successful load, because doShareWX needs currAction.
        iv_share.setOnClickListener({ doShareWX() })
    }

    companion object {
        const val TASK_ACTION_ID = "task_action_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_action_detail)
        initView()
        getCourseDetail()
    }

    override fun onDestroy() {
        // Stops all playback in the preview list, then tells the adapter to rebind every row.
        adapter?.stopAll()
        adapter?.notifyDataSetChanged()
        super.onDestroy()
    }

    override fun onPause() {
        // Playback is stopped each time the screen pauses, not only when it is destroyed.
        adapter?.stopAll()
        adapter?.notifyDataSetChanged()
        super.onPause()
    }

    /**
     * A nested class rather than an inner one, so it holds the activity only through the reference
     * passed in. That reference is used as the context for navigation.
     */
    class VideoClickListener(private val item: TopPlayModeBean?, private val activity: ActionDetailActivity) :
        View.OnClickListener {

        override fun onClick(v: View?) {
            AppNavigator.toFullScreenPlayerActivity(activity, item?.videoUrl)
        }
    }

}
