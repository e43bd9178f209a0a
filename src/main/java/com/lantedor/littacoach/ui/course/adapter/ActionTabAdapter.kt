/*
 * Backs a RecyclerView of workout actions that mixes three row kinds: equipment group headers,
 * action cards and "show more" rows, chosen by each entry's type() value. All rows come from one
 * flat list, which setActionData replaces wholesale and addActionData appends to. Each bind casts
 * the entry at its position to the class its holder expects. Action cards are highlighted when
 * select mode is on and their actionId appears in the selected list. Card and "more" clicks go out
 * through the optional listener, while the preview button opens a dialog directly.
 */
package com.lantedor.littacoach.ui.course.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp2.ActionItem
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp2.EquipmentGroup
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp2.EquipmentItem
import com.lantedor.littacoach.ui.course.bean.Typed
import com.lantedor.littacoach.ui.promotion.bean.ColorLabelBean
import com.lantedor.littacoach.ui.promotion.view.GoodsColorTagLayout
import com.lantedor.littacoach.ui.promotion.view.ActionPreviewDialog
import com.lantedor.littacoach.utils.StringUtils

/**
 * isSelectMode is fixed at construction, so an adapter built without it never highlights selected
 * cards, whatever mutilSelectedList holds.
 */
class ActionTabAdapter(
    val context: Activity,
    private val isSelectMode: Boolean,
    val onItemCLick: ActionItemListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Flat row list indexed directly by adapter position; nullable entries map to view type 2 in
     * getItemViewType.
     */
    private val actionList = ArrayList<Typed?>()
    private val taskModelList = ArrayList<ActionItem>()
    /**
     * Replaced by reference in setActionData, so the adapter shares the caller's list object, and
     * later changes to it show on the next bind.
     */
    var mutilSelectedList: ArrayList<ActionItem> = arrayListOf()

    /**
     * Matches by actionId rather than object identity, with a linear scan, so a different
     * ActionItem instance with the same id still counts as selected.
     */
    private fun hasSelected(action: ActionItem): Boolean {
        mutilSelectedList?.let {
            it.forEach {
                if (it.actionId == action.actionId) {
                    return true
                }
            }
        }
        return false
    }

    // Flattens each group into its header, its actions and, when needed, a "show more" entry.
    private fun initList(taskModelList: List<EquipmentGroup>?) {
        if (taskModelList != null) {
            var i = 0
            val size = taskModelList.size
            while (i < size) {
                actionList.add(taskModelList[i])
                val list = taskModelList[i]?.actionList
                if (!list.isNullOrEmpty()) {
                    list.forEach {
                        actionList.add(it)
                    }
                }
                if (taskModelList[i].isNeedMore == true) {
                    val moreAction = EquipmentItem()
                    moreAction.equipment = taskModelList[i].equipment
                    actionList.add(moreAction)
                }
                i++
            }
        }
    }

    fun addActionData(taskModelList: List<ActionItem>?) {
        if (taskModelList != null) {
            actionList.addAll(taskModelList)
            // Notifies the appended range as inserted. For example, 10 existing rows plus 5 new ones
            // gives positions 10 to 14.
            notifyItemRangeInserted(actionList.size - taskModelList.size, taskModelList.size)
        }
    }

    override fun getItemCount() = actionList.size

    override fun getItemViewType(position: Int): Int {
        // A null entry, or one whose type() is 2, falls to the default branch of
        // onCreateViewHolder and gets an ItemViewHolder.
        return actionList[position]?.type() ?: 2
    }

    /**
     * The casts below rely on the type-to-holder mapping in onCreateViewHolder: 1 pairs with
     * EquipmentGroup, 3 with EquipmentItem, anything else with ActionItem.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val actionModel = actionList[position]
        if (holder is TitleViewHolder) {
            actionModel as EquipmentGroup
            holder.tv_filter_name?.text = actionModel.equipmentName

        } else if (holder is MoreViewHolder) {
            actionModel as EquipmentItem
            // The listener is set again on every bind, replacing the previous one, so a recycled
            // row always reports the item now at its position.
            holder.tv_filter_name?.setOnClickListener {
                onItemCLick?.onShowMore(actionModel)
            }
        } else if (holder is ItemViewHolder) {
            actionModel as ActionItem

            // Prefers the small animated preview URL and falls back to the static cover only when
            // that URL is null or empty.
            val imgUrl =
                if (!TextUtils.isEmpty(actionModel.actionWebp?.qvgaUrl)) actionModel.actionWebp?.qvgaUrl else actionModel.cover

            // Loads through the application context, so the request is not tied to the hosting
            // Activity's lifecycle.
            holder.iv_action?.let { Glide.with(LantedorApplication.sAppContext).load(imgUrl).placeholder(R.mipmap.bg_default_video_cover).into(it) }
            // Hides the side label when the name is empty or contains the marker text below;
            // otherwise shows it, resetting visibility because a recycled view may have been
            // hidden.
            if (StringUtils.isNullOrZeroLenght(actionModel.sideName) || actionModel.sideName?.contains(
                    "未定义"
                ) == true
            ) {
                holder.tv_side_name?.visibility = View.GONE
            } else {
                holder.tv_side_name?.visibility = View.VISIBLE
                holder.tv_side_name?.text = actionModel.sideName
            }
            holder.tv_action_name?.text = actionModel.shortName

            // Both branches set every color and background, because holders are reused; without
            // the else branch a card bound after a selected one would keep its white text and
            // highlight.
            if (isSelectMode && hasSelected(actionModel)) {
                holder.tv_action_name?.setTextColor(context.getColor(R.color.white))
                holder.tv_equipment_key?.setTextColor(context.getColor(R.color.white))
                holder.tv_parts_key?.setTextColor(context.getColor(R.color.white))
                holder.ll_background?.setBackgroundResource(R.drawable.bg_3aa7ff_r8_shape)
            } else {
                holder.tv_action_name?.setTextColor(context.getColor(R.color.color_333333))
                holder.tv_equipment_key?.setTextColor(context.getColor(R.color.color_999999))
                holder.tv_parts_key?.setTextColor(context.getColor(R.color.color_999999))
                holder.ll_background?.setBackgroundResource(R.drawable.bg_ffffff_r8_shape)
            }

            // Each part name becomes a blue tag; an empty or null list produces one grey-on-white
            // placeholder tag instead, so the tag row is never blank.
            val partsList = arrayListOf<ColorLabelBean>()
            actionModel.partsNameList?.forEach {
                partsList.add(ColorLabelBean(it, "#1890ff", "#E8F4FF", "#E8F4FF", 10f))
            }
            if (partsList.isEmpty()) partsList.add(
                ColorLabelBean(
                    "无",
                    "#999999",
                    "#ffffff",
                    "#ffffff",
                    10f
                )
            )
            holder.tag_parts?.setData(partsList)
            // Built the same way as the parts tags: one blue tag per equipment name, or a single
            // grey placeholder tag when there are none.
            val equipList = arrayListOf<ColorLabelBean>()
            actionModel.equipmentList?.forEach {
                equipList.add(ColorLabelBean(it, "#1890ff", "#E8F4FF", "#E8F4FF", 10f))
            }
            if (equipList.isEmpty()) equipList.add(
                ColorLabelBean(
                    "无",
                    "#999999",
                    "#ffffff",
                    "#ffffff",
                    10f
                )
            )
            holder.tag_equipment?.setData(equipList)
            holder.itemView.setOnClickListener {
                onItemCLick?.onItemClick(actionModel)
            }
            // The preview passes only the animated URL, not the cover fallback used for the
            // thumbnail, so the dialog can receive null.
            holder.iv_preview?.setOnClickListener {
                showActionPreviewDialog(
                    actionModel.isCustom,
                    actionModel.actionId,
                    actionModel.actionWebp?.qvgaUrl,
                    actionModel.shortName
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewtype: Int): RecyclerView.ViewHolder {
        // View types from getItemViewType: 1 inflates a group header, 3 a "show more" row, and any
        // other value an action card.
        if (viewtype == 1) return TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_action_tab_list, parent, false))
        if (viewtype == 3) return MoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_action_show_more, parent, false))
        return ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_action_more_choice_library, parent, false))
    }

    /**
     * Replaces all rows and triggers a full rebind; a null selectedList keeps the previous
     * selection rather than clearing it.
     */
    fun setActionData(taskModelList: List<ActionItem>?, selectedList: ArrayList<ActionItem>?) {
        this.taskModelList.clear()
        actionList.clear()
        if (taskModelList != null) {
            actionList.addAll(taskModelList)
        }
        selectedList?.let {
            mutilSelectedList = selectedList
        }
        notifyDataSetChanged()
    }

    fun showActionPreviewDialog(
        isCustom: Boolean,
        actionId: String,
        webpUrl: String?,
        shortName: String?
    ) {
        ActionPreviewDialog(context, isCustom, actionId, webpUrl, shortName).show()
    }

    /**
     * Looks up each child view once at creation; every field is nullable and is used with safe
     * calls during binding, so a view absent from the layout is skipped.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_action: ImageView? = null
        var iv_preview: ImageView? = null
        var tv_side_name: TextView? = null
        var tv_action_name: TextView? = null
        var ll_background: CardView? = null
        var tag_parts: GoodsColorTagLayout? = null
        var tag_equipment: GoodsColorTagLayout? = null
        var tv_parts_key: TextView? = null
        var tv_equipment_key: TextView? = null

        init {
            iv_action = itemView.findViewById(R.id.iv_action)
            iv_preview = itemView.findViewById(R.id.iv_preview)
            tv_side_name = itemView.findViewById(R.id.tv_side_name)
            tv_action_name = itemView.findViewById(R.id.tv_action_name)
            ll_background = itemView.findViewById(R.id.ll_background)
            tag_parts = itemView.findViewById(R.id.tag_parts)
            tag_equipment = itemView.findViewById(R.id.tag_equipment)
            tv_parts_key = itemView.findViewById(R.id.tv_parts_key)
            tv_equipment_key = itemView.findViewById(R.id.tv_equipment_key)
        }
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_filter_name: TextView? = null

        init {
            tv_filter_name = itemView.findViewById(R.id.tv_filter_name)

        }
    }

    inner class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds a RelativeLayout under the same id the header layout uses for a TextView; only its
         * click listener is used.
         */
        var tv_filter_name: RelativeLayout? = null

        init {
            tv_filter_name = itemView.findViewById(R.id.tv_filter_name)
        }
    }

    /**
     * onItemClick receives the tapped ActionItem; onShowMore receives the "show more" row's
     * EquipmentItem.
     */
    interface ActionItemListener {
        fun onItemClick(actionItem: ActionItem?)
        fun onShowMore(equipmentItem: EquipmentItem?)
    }
}
