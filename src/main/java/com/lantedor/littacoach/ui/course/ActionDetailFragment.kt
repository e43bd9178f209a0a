/*
 * Shows the detail of one exercise action. onCreate reads the action id from the arguments; once
 * the view exists, onViewCreated sets up the preview list and sends the detail request. The
 * success callback passes the response data to initData, which fills the action name, the
 * adapter's top preview list, a horizontal row of sub-video cards, grouped content points and
 * muscle tags. Each container is cleared before it is filled, so a repeated response replaces the
 * content rather than adding to it. onPause and onDestroy call the adapter's stopAll and refresh
 * its rows.
 */
package com.lantedor.littacoach.ui.course

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.common.business.base.BaseFragment
import com.lantedor.littacoach.view.FlowLayoutWithMaxLine
import com.renmera.net.ApiCallback
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.course.adapter.ActionPreviewListAdapter
import com.lantedor.littacoach.ui.course.bean.ActionDetailRsp
import com.lantedor.littacoach.ui.home.api.HomeApi
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.live.task.ViewUtils

class ActionDetailFragment : BaseFragment() {


    private var rv_action_preview_list: RecyclerView? = null
    /**
     * Created in initView. Until then every adapter?. call in initData does nothing.
     */
    private var adapter: ActionPreviewListAdapter? = null

    companion object {
        const val TASK_ACTION_ID = "task_action_id"
    }

    /**
     * 任务的动作ID
     */
    private var actionId: String? = null
    /**
     * Set from the response's url each time initData runs.
     */
    private var path: String? = null

    /**
     * Only onSuccess is overridden here, so a failed request leaves the layout as it was inflated.
     */
    private fun getCourseDetail() {
        pend(
            HomeApi.getActionDetail(actionId, object : ApiCallback<ActionDetailRsp?>() {
                override fun onSuccess(rsp: ActionDetailRsp?) {
                    // A null response or null data returns early and leaves the views untouched.
                    if (rsp == null || rsp.data == null) {
                        return
                    }
                    initData(rsp.data!!)
                }
            })
        )
    }

    /**
     * Each view!! requires the fragment's view to exist when the callback arrives; it throws if
     * the view is null.
     */
    private fun initData(bean: ActionDetailRsp.DataBean?) {
        if (bean == null) {
            return
        }
        path = bean.url
        /////////////////////////////数据初始化///////////////////////////////
        val action = bean.action
        val tvActionName = view!!.findViewById<TextView>(R.id.tvActionName)
        tvActionName.text = action?.shortName
        // A null or empty top list still passes an empty list to the adapter, so earlier rows are
        // cleared.
        if (StringUtils.isNullOrZeroSize(bean.topPlayModelList)) {
            adapter?.setData(ArrayList())
        } else {
            adapter?.setData(bean.topPlayModelList)
        }
        // The sub-video title and its scroller are shown only when viewPlayModelList has at least
        // one item. They are shown again if a later response has items.
        if (bean.viewPlayModelList.isNullOrEmpty()) {
            val tvSubTitle = view!!.findViewById<TextView>(R.id.tvSubTitle)
            tvSubTitle.visibility = View.GONE
            val svSubVideoContent = view!!.findViewById<HorizontalScrollView>(R.id.svSubVideoContent)
            svSubVideoContent.visibility = View.GONE
        } else {
            val tvSubTitle = view!!.findViewById<TextView>(R.id.tvSubTitle)
            tvSubTitle.visibility =View.VISIBLE
            val svSubVideoContent = view!!.findViewById<HorizontalScrollView>(R.id.svSubVideoContent)
            svSubVideoContent.visibility = View.VISIBLE
        }
        // The row is cleared first so that calling initData again does not duplicate the cards.
        view!!.findViewById<LinearLayout>(R.id.llSubVideoContent).removeAllViews()
        bean.viewPlayModelList?.forEach { bean ->
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // A 5dp right margin spaces the cards along the horizontal row.
            params.setMargins(0, 0, ViewUtils.dpToPx(5f), 0)

            val itemView = View.inflate(activity, R.layout.item_action_sub_video, null)
            val ivPic = itemView.findViewById<ImageView>(R.id.iv_pic)
            val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
            // The lambda's bean shadows the outer bean, so each card opens the full-screen player
            // with its own videoUrl.
            itemView.setOnClickListener {
                AppNavigator.toFullScreenPlayerActivity(activity, bean?.videoUrl)
            }
            // Glide is given the application context, so the image load is not bound to this
            // fragment's lifecycle.
            Glide.with(LantedorApplication.sAppContext)
                .load(bean?.videoCover)
                .into(ivPic)
            tvTitle.text = bean?.videoName
            view!!.findViewById<LinearLayout>(R.id.llSubVideoContent).addView(itemView, params)
        }

        view!!.findViewById<LinearLayout>(R.id.llActionContent).removeAllViews()
        // Each contentProps entry becomes a titled block, and each string in its propList becomes
        // one point row, kept in list order.
        action?.contentProps?.forEach { bean ->
            val itemView = View.inflate(activity, R.layout.item_action_detail_content, null)
            val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
            val layout = itemView.findViewById<LinearLayout>(R.id.llayout_content_list)
            bean?.propList?.forEach { s ->
                val pointView = View.inflate(activity, R.layout.item_action_detail_content_point, null)
                val tvContent = pointView.findViewById<TextView>(R.id.tv_content)
                tvContent.text = s
                layout.addView(pointView)
            }
            tvTitle.text = bean?.propName
            view!!.findViewById<LinearLayout>(R.id.llActionContent).addView(itemView)
        }
        // The muscle names are added as tags to the flow layout; the container is cleared first
        // for the same reason as the rows above.
        view!!.findViewById<FlowLayoutWithMaxLine>( R.id.flMuscleContent).removeAllViews()
        action?.muscleNameList?.forEach { s ->
            val textView = TextView(context)
            textView.text = s
            activity?.let { textView.setTextColor(it.getColor(R.color.black)) }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            textView.setPadding(ViewUtils.dpToPx(10f), 0, ViewUtils.dpToPx(10f), 0)
            textView.setBackgroundResource(R.drawable.bg_action_library_desc)
            //设置margin
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The top and right margins of 5dp separate neighbouring tags both across and between
            // lines.
            params.setMargins(0, ViewUtils.dpToPx(5f), ViewUtils.dpToPx(5f), 0)

            view!!.findViewById<FlowLayoutWithMaxLine>( R.id.flMuscleContent)?.addView(textView, params )
        }

    }

    /**
     * Nested scrolling is turned off so the list scrolls with its parent. The adapter must exist
     * before the request returns.
     */
    private fun initView() {
        //列表控件
        rv_action_preview_list?.layoutManager = LinearLayoutManager(activity)
        rv_action_preview_list?.itemAnimator = DefaultItemAnimator()
        rv_action_preview_list?.isNestedScrollingEnabled = false
        rv_action_preview_list?.setHasFixedSize(true)
        adapter = ActionPreviewListAdapter(activity)
        rv_action_preview_list?.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments actionId stays null, and the request is still sent with it.
        if (arguments != null) {
            actionId = arguments!!.getString(TASK_ACTION_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_action_detail, container, false)
    }

    /**
     * stopAll is called here as well as in onPause, and the rows are refreshed before the fragment
     * is destroyed.
     */
    override fun onDestroy() {
        if (adapter != null ){
            adapter!!.stopAll()
            adapter!!.notifyDataSetChanged()
        }
        super.onDestroy()
    }

    /**
     * On every pause the adapter's stopAll is called, then the rows are refreshed to show that
     * state.
     */
    override fun onPause() {
        if (adapter != null ){
            adapter!!.stopAll()
            adapter!!.notifyDataSetChanged()
        }
        super.onPause()
    }

    /**
     * Order matters here: the list is found, initView creates the adapter, and only then is the
     * request sent, so the callback finds the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_action_preview_list = view.findViewById(R.id.rv_action_preview_list)
        initView()
        getCourseDetail()
    }





}
