/*
 * Shows a collapsible vertical list of course phases, each with a horizontal row of action cards,
 * and reports the point of a tapped action to a listener. Callers set currentPoint, phasePosition
 * and actionPosition before calling setCourseData. That method copies the phases, resets their
 * expansion flags, expands the current phase and scrolls to it. The outer adapter reads the shared
 * phaseModelList and builds one inner adapter per phase from that phase's actions. Both adapters
 * read the outer isNotPreViewOrReview and phasePosition, and both call hide(), which collapses
 * llRoot.
 */
package com.lantedor.live2.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.business.ui.onClick
import com.lantedor.live.R
import com.lantedor.live.bean.response.CoachLiveInfoRsp.CoachLiveInfoData.CoachActionInfo
import com.lantedor.live.bean.response.CoachLiveInfoRsp.CoachLiveInfoData.CoachPhaseModel
import com.lantedor.live.task.ViewUtils
import kotlinx.android.synthetic.main.litta_live_dialog_live_action_list.view.*

class LiveActionListLayout : LinearLayout {

    // Both fields are created once in initView and stay null only until the constructor finishes.
    private var actionListAdapter: ActionListAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    // Backing list of the outer adapter; setCourseData refills it in place so the adapter keeps
    // reading the same list object.
    private var phaseModelList: MutableList<CoachPhaseModel> = ArrayList()
    // Index of the current phase, used for expansion, scrolling and card highlighting; a null
    // value counts as 0 wherever an index is needed.
    var phasePosition: Int? = -1
    // Index of the current action within the current phase; it is copied into each inner adapter
    // at bind time, so a change shows only after the rows are rebound.
    var actionPosition: Int? = -1

    //是否视图，复习中，非上课状态不用滚动
    private var isNotPreViewOrReview: Boolean = true

    // Must be set before setCourseData, which compares it with two fixed values; a match turns off
    // expansion, auto-scroll and the selected-card highlight.
    var currentPoint: String? = null

    // This is the only constructor, taking the two arguments that XML inflation passes.
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.lantedor_live_dialog_live_action_list, this)
        initView()
    }

    // Connects the outer RecyclerView to its adapter; a tap on the root area hides the panel.
    private fun initView() {
        linearLayoutManager = LinearLayoutManager(context)
        actionListAdapter = ActionListAdapter(context)
        rvCountContent.layoutManager = linearLayoutManager
        rvCountContent.adapter = actionListAdapter
        llRoot.setOnClickListener { hide() }
    }

    // Only llRoot is hidden; the view itself and its data stay in place, so show() restores the
    // same list.
    fun hide() {
        llRoot.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    // isNotPreViewOrReview is recomputed even when data is null or empty; in that case the
    // previous list and rows stay as they were.
    fun setCourseData(data: List<CoachPhaseModel>?) {
        isNotPreViewOrReview = !(TextUtils.equals("p:a", currentPoint) || TextUtils.equals("p:b", currentPoint))
        if (!data.isNullOrEmpty()) {
            phaseModelList.clear()
            phaseModelList.addAll(data)
            // phaseModelList now holds the same objects as data, so these flag changes also reach
            // the caller's items.
            for (i in 0 until phaseModelList.size) {
                data[i].isExpendAction = false//默认不展开
            }
            // A null phasePosition counts as phase 0. That phase is expanded only if the index lies
            // within the list.
            if ((phasePosition ?: 0) in data.indices && isNotPreViewOrReview) {
                data[phasePosition ?: 0].isExpendAction = true
            }
            actionListAdapter?.notifyDataSetChanged()
            // The scroll is posted with a 10 ms delay so the RecyclerView can lay out the new rows
            // before the smooth scroller targets one.
            if (isNotPreViewOrReview) {
                rvCountContent.postDelayed({
                    val smoothScroller =
                            LinearSmoothCenterScroller(context.applicationContext)
                    smoothScroller.targetPosition = phasePosition ?: 0
                    linearLayoutManager?.startSmoothScroll(smoothScroller)
                }, 10)
            }
        }
    }

    fun show() {
        llRoot.visibility = View.VISIBLE
    }

    // Binds one row per phase; each row has a title, connector lines and a nested horizontal list
    // of actions.
    inner class ActionListAdapter(val context: Context) : RecyclerView.Adapter<ActionListAdapter.ActionListHolder>() {

        override fun getItemCount(): Int {
            return phaseModelList.size
        }

        /**
         * An expanded phase shows fl_list with a down arrow, and a collapsed one hides it with a
         * right arrow; setBounds is needed because setCompoundDrawables draws using the drawable's
         * own bounds.
         */
        override fun onBindViewHolder(holder: ActionListHolder, position: Int) {
            val actionList = phaseModelList[position]
            if (actionList.isExpendAction) {
                holder.fl_list?.visibility = View.VISIBLE
                val drawableBottom = context.resources.getDrawable(R.drawable.lantedor_live_arrow_down)
                drawableBottom.setBounds(
                        0, 0,
                        drawableBottom.minimumWidth,
                        drawableBottom.minimumHeight
                )
                holder.tv_title?.setCompoundDrawables(null, null, drawableBottom, null)
            } else {
                holder.fl_list?.visibility = View.GONE
                val drawableBottom = context.resources.getDrawable(R.drawable.lantedor_live_arrow_right)
                drawableBottom.setBounds(
                        0, 0,
                        drawableBottom.minimumWidth,
                        drawableBottom.minimumHeight
                )
                holder.tv_title?.setCompoundDrawables(null, null, drawableBottom, null)
            }

            // For phaseType "2" with a non-empty coachRpeScore, the score is appended in
            // full-width parentheses, e.g. name "Warm" and score "8" give "Warm（8分）".
            if (TextUtils.equals(actionList.phaseType, "2")) {
                holder.tv_title?.text = actionList.phaseName + if (!TextUtils.isEmpty(actionList.coachRpeScore))
                    "\uff08" + actionList.coachRpeScore + "分）" else ""
            } else {
                holder.tv_title?.text = actionList.phaseName
            }

            // The first row hides its upper connector line and the last row hides its lower one; a
            // single row hides both.
            if (position == 0) {
                holder.v_line1?.visibility = View.GONE
            } else {
                holder.v_line1?.visibility = View.VISIBLE
            }
            if (position == phaseModelList.size - 1) {
                holder.v_line2?.visibility = View.GONE
            } else {
                holder.v_line2?.visibility = View.VISIBLE
            }

            // Each bind creates a fresh horizontal layout manager and a fresh inner adapter; the
            // row index passed in is that adapter's phase index.
            val linearLayoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            holder.rv_action_list?.layoutManager = linearLayoutManager
            holder.rv_action_list?.isNestedScrollingEnabled = false
            holder.rv_action_list?.setHasFixedSize(true)
            holder.rv_action_list?.adapter = ActionItemAdapter(
                    context, position,
                    actionPosition,
                    actionList.phaseType,
                    actionList.phaseActionInfoModelList)
            // Toggling rebinds only this row, which rebuilds its inner list with the current
            // actionPosition.
            holder.tv_title?.setOnClickListener {
                actionList.isExpendAction = !actionList.isExpendAction
                notifyItemChanged(position)
            }
            holder.itemView.setOnClickListener {
                hide()
            }
            // When this row is the current phase, its inner list scrolls to actionPosition, with
            // null treated as 0.
            if (phasePosition != null && phasePosition == position && isNotPreViewOrReview) {
                val smoothScroller =
                        LinearSmoothCenterScroller(context.applicationContext)
                smoothScroller.targetPosition = actionPosition ?: 0
                linearLayoutManager.startSmoothScroll(smoothScroller)
            }
        }

        /**
         * The item is inflated against the parent for layout params but not attached, as
         * RecyclerView attaches it itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionListHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.lantedor_live_item_action_list, parent, false)
            return ActionListHolder(view)
        }

        /**
         * The fields are nullable and used through safe calls, so an item layout without one of
         * these ids skips that part of the binding.
         */
        inner class ActionListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var tv_title: TextView? = itemView.findViewById(R.id.tv_title)
            var v_line1: View? = itemView.findViewById(R.id.v_line1)
            var v_line2: View? = itemView.findViewById(R.id.v_line2)
            var rv_action_list: RecyclerView? = itemView.findViewById(R.id.rv_action_list)
            var fl_list: View? = itemView.findViewById(R.id.fl_list)
        }
    }

    // The constructor property actionPosition shadows the outer one, so inside this adapter
    // actionPosition means the value captured at creation.
    inner class ActionItemAdapter(val context: Context,
                                  private val currentPhasePosition: Int?,
                                  var actionPosition: Int?,
                                  var phaseType: String?,
                                  private val actionList: List<CoachActionInfo>?) : RecyclerView.Adapter<ActionItemAdapter.ActionItemHolder>() {

        override fun getItemCount(): Int {
            return if (actionList == null) 0 else actionList.size
        }

        /**
         * A null list or a null element binds nothing, which leaves a recycled holder showing its
         * old content.
         */
        override fun onBindViewHolder(holder: ActionItemHolder, position: Int) {
            if (actionList != null) {
                val action = actionList[position]
                if (action != null) {
                    holder.iv_action_pic?.run {
                        Glide.with(this@ActionItemAdapter.context.applicationContext)
                                .load(action.actionCover ?: "")
                                .placeholder(R.drawable.lantedor_live_icon_class_default_pic)
                                .into(this)
                    }

                    // Score-phase cards show shortName plus actionDesc and keep the score dot;
                    // other cards hide the dot.
                    if (TextUtils.equals(phaseType, "2")) {
                        holder.tv_title?.text = action.shortName + " " + action.actionDesc
                        holder.v_score_status?.visibility = View.VISIBLE
                    } else {
                        // split with a String delimiter treats "#$" literally: "Squat#$Jump" shows
                        // "SquatJump", "Squat" shows "Squat", and a null shortName shows "".
                        val shortName = action.shortName
                        val names = shortName?.run {
                            split("#$")
                        }
                        var firstName: String = ""
                        var secondName: String = ""
                        names?.run {
                            firstName = if (this.isNotEmpty()) this[0] else ""
                            secondName = if (this.size >= 2) this[1] else ""
                        }
                        holder.tv_title?.text = firstName + secondName
                        holder.v_score_status?.visibility = View.GONE
                    }
                    // The dot colour is chosen even when the dot is hidden; any score other than
                    // "10", "5" or "1", including null, gets the grey circle.
                    when (action.score) {
                        "10" -> holder.v_score_status?.setBackgroundResource(R.drawable.lantedor_live_circle_1ee760)
                        "5" -> holder.v_score_status?.setBackgroundResource(R.drawable.lantedor_live_circle_e9d529)
                        "1" -> holder.v_score_status?.setBackgroundResource(R.drawable.lantedor_live_circle_f02525)
                        else -> {
                            holder.v_score_status?.setBackgroundResource(R.drawable.lantedor_live_circle_cdcdcd)
                        }
                    }
                    //当前阶段
                    if (phasePosition == currentPhasePosition//当前阶段
                            && actionPosition == position//当前动作
                            && isNotPreViewOrReview) {
                        ViewUtils.selectView(holder.itemView)
                        holder.card_content?.setCardBackgroundColor(context.resources.getColor(R.color.colorAccent_coach))//选中颜色
                        holder.card_content?.setContentPadding(
                                ViewUtils.dpToPx(1.5f),
                                ViewUtils.dpToPx(1.5f),
                                ViewUtils.dpToPx(1.5f),
                                ViewUtils.dpToPx(1.5f))
                    } else {
                        holder.card_content?.setCardBackgroundColor(context.resources.getColor(R.color.transparent))
                        ViewUtils.unSelectView(holder.itemView)
                        holder.card_content?.setContentPadding(0, 0, 0, 0)
                    }
                    // The point goes to the listener before the panel hides; with no listener set,
                    // the tap only hides the panel.
                    holder.itemView.onClick {
                        dialogClickListener?.onConfirm(action.point)
                        hide()
                    }
                }
            }
        }

        /**
         * Inflated the same way as the phase rows so RecyclerView can attach each card.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionItemHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.lantedor_live_item_dialog_action_item, parent, false)
            return ActionItemHolder(view)
        }

        inner class ActionItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var tv_title: TextView? = itemView.findViewById(R.id.tv_title)
            var v_score_status: View? = itemView.findViewById(R.id.v_score_status)
            var iv_action_pic: ImageView? = itemView.findViewById(R.id.iv_action_pic)

            var card_content: CardView? = itemView.findViewById(R.id.card_content)
        }
    }

    // Callback that receives the point of the tapped action card.
    interface DialogClickListener {
        fun onConfirm(point: String?)
    }

    private var dialogClickListener: DialogClickListener? = null

    // Only one listener is kept; each call replaces the previous one.
    fun setDialogClickListener(dialogClickListener: DialogClickListener) {
        this.dialogClickListener = dialogClickListener
    }

}
