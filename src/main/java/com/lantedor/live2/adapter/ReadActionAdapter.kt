/*
 * Shows a flat list of read-area actions in a RecyclerView, where each item's actionType picks its
 * row layout. Type 2 inflates a group row that holds its own nested RecyclerView, and any other
 * type inflates a title/description row. Callers push data with upDateActionData and switch the
 * text size with setReadAreaSizeLarge; both replace state and then redraw every row with
 * notifyDataSetChanged. Group rows bind through initListData, which builds a fresh
 * ReadActionItemAdapter and hands it the group's actions along with the current large-size flag,
 * so the nested list follows the same size mode.
 */
package com.lantedor.live2.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantedor.live.R
import com.lantedor.live.task.ViewUtils
import com.lantedor.live2.bean.ActionGroup
import com.lantedor.live2.widget.ActionItem

class ReadActionAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the adapter's own list, filled by upDateActionData; later changes to the caller's
     * list do not reach the rows until it is passed in again.
     */
    private val actionList: ArrayList<ActionItem> = ArrayList()
    /**
     * In large mode text is 17dp and rows get 20dp of right padding; otherwise text is 15dp with
     * no padding. Both branches below set every value, so a recycled holder never keeps the other
     * mode's size.
     */
    private var isShowLargeView = false

    override fun getItemCount(): Int = actionList.size
    /**
     * The item's actionType goes straight to onCreateViewHolder, so items meant to show as groups
     * must report 2.
     */
    override fun getItemViewType(position: Int): Int = actionList[position].actionType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ListViewHolder) {
            initListData(holder, position)
        } else if (holder is NormalViewHolder) {
            val data = actionList[position]
            // The title comes from a string resource that takes descTitle as its argument, not
            // from descTitle alone.
            holder.tvTitle?.text =
                context.resources.getString(R.string.lantedor_live_read_area_action_title_mark, data.descTitle())
            holder.tvDesc?.text = data.descContent()
            if (isShowLargeView) {
                holder.tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                holder.tvDesc?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                holder.tvDesc?.setPadding(0, 0, ViewUtils.dpToPx(20f), 0)
            } else {
                holder.tvDesc?.setPadding(0, 0, 0, 0)
                holder.tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                holder.tvDesc?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            }
        }
    }

    /**
     * Each bind creates a new inner adapter and layout manager, so the nested list is rebuilt
     * whenever this row is bound, including after every notifyDataSetChanged.
     */
    private fun initListData(holder: ListViewHolder, position: Int) {
        if (actionList[position] is ActionGroup) {
            val action: ActionGroup = actionList[position] as ActionGroup
            holder.tvTitle?.text = action.title
            if (isShowLargeView) {
                holder.tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                holder.rv_action_list?.setPadding(0, 0, ViewUtils.dpToPx(20f), 0)
            } else {
                holder.tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                holder.rv_action_list?.setPadding(0, 0, 0, 0)
            }
            val actionAdapter = ReadActionItemAdapter(context)
            // Vertical scrolling is turned off here and nested scrolling is disabled below, so the
            // nested list does not scroll by itself inside the outer list.
            val layoutManager: LinearLayoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            holder.rv_action_list?.setLayoutManager(layoutManager)
            holder.rv_action_list?.isNestedScrollingEnabled = false
            holder.rv_action_list?.setHasFixedSize(true)
            holder.rv_action_list?.setAdapter(actionAdapter)
            // The size flag is passed with the data because the inner adapter keeps its own copy
            // of it.
            actionAdapter.upDateActionData(action.actionList, isShowLargeView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 2 is a group with a nested list of actions, everything else a single entry
        return if (viewType == 2) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.lantedor_live_item_read_action_list, parent, false)
            ListViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(context).inflate(R.layout.lantedor_live_item_read_action_normal, parent, false)
            NormalViewHolder(itemView)
        }
    }

    /**
     * Every row is redrawn because text size and padding change for both view types.
     */
    fun setReadAreaSizeLarge(isLarge: Boolean) {
        isShowLargeView = isLarge
        notifyDataSetChanged()
    }

    /**
     * A null list is ignored and the current rows stay; an empty list clears them.
     */
    fun upDateActionData(actionList: List<ActionItem>?) {
        if (actionList != null) {
            this.actionList.clear()
            this.actionList.addAll(actionList)
            notifyDataSetChanged()
        }
    }

    class NormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The holder fields are nullable, and every use goes through a safe call, so a layout
         * without one of these ids simply skips that view.
         */
        var tvTitle: TextView? = itemView.findViewById(R.id.tv_title)
        var tvDesc: TextView? = itemView.findViewById(R.id.tv_desc)
    }

    class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView? = itemView.findViewById(R.id.tv_title)
        var rv_action_list: RecyclerView? = itemView.findViewById<RecyclerView>(R.id.rv_action_list)
    }
}
