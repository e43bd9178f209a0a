/*
 * Shows each action as a row with its cover image, short name, a time range and a reviewed or
 * not-reviewed badge, and highlights one row as the current one. The highlight lives in
 * currentPosition. The host can move it with updatePosition, and a row tap moves it too and
 * reports the index through onItemCLick. Every data or selection change calls
 * notifyDataSetChanged, so all visible rows rebind and old and new highlights repaint together.
 */
package com.lantedor.littacoach.ui.comment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.comment.bean.ActionBaseBean
import com.lantedor.littacoach.utils.StringUtils

/**
 * 动作列表，显示每个动作的点评状态
 */
class CommentActionAdapter(val context: Context, val onItemCLick: (Int) -> Unit) :
    RecyclerView.Adapter<CommentActionAdapter.ActionViewHolder>() {

    /**
     * Index of the highlighted row. It starts at 0, so the first item is highlighted before any
     * selection is made. It is not checked against the list size, so an out-of-range value simply
     * highlights no row.
     */
    private var currentPosition = 0
    private var actionList: MutableList<ActionBaseBean> = mutableListOf()

    override fun getItemCount(): Int {
        return actionList.size
    }

    /**
     * Copies the given items into the adapter's own list, and a null or empty argument leaves it
     * empty. currentPosition is kept as it was, so the same index stays highlighted after new data
     * arrives.
     */
    fun setData(list: List<ActionBaseBean>?) {
        actionList.clear()
        if (!list.isNullOrEmpty()) {
            actionList.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Moves the highlight without calling onItemCLick, so the host can sync the list to a
     * selection made elsewhere without receiving its own callback.
     */
    fun updatePosition(position: Int) {
        this.currentPosition = position
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val actionBaseBean = actionList[position]

        // Both branches set a background because holders are recycled; without the else a reused
        // view could keep a stale highlight.
        if (currentPosition == position) {
            holder.itemView.setBackgroundResource(R.drawable.bg_comment_action_selected)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_ffffff_r5_shape)
        }

        holder.iv_action?.let {
            // The load is bound to the application context, not the hosting screen.
            Glide.with(LantedorApplication.sAppContext)
                .load(actionBaseBean?.actionCover)
                .into(it)
        }

        holder.tv_action_name?.text = actionBaseBean?.shortName
        // The duration string is parsed to a number and formatted, then shown after a fixed
        // "00:00-" start, so the text is always a range from zero to the action's length.
        holder.tv_action_time?.text = "00:00-${
            StringUtils.getMsBySecond(
                StringUtils.parseLongByString(actionBaseBean?.actionUrlDuration)
            )
        }"

        // Only markType "1", "2" or "3" counts as reviewed; null, an empty string or any other
        // code shows the not-reviewed badge.
        when (actionBaseBean?.markType) {
            "1", "2", "3" -> {
                holder.tv_action_status?.setBackgroundResource(R.drawable.bg_000000_r5_3aa7ff_s_5_left_shape)
                holder.tv_action_status?.text = "已点评"
            }

            else -> {
                holder.tv_action_status?.setBackgroundResource(R.drawable.bg_dfdfdf_r5_d6d6d6_s_5_left_shape)
                holder.tv_action_status?.text = "未点评"
            }
        }

        holder.itemView.setOnClickListener {
            // The position is captured when the row is bound. The tap updates the highlight first,
            // then notifies the host, then rebinds all rows.
            currentPosition = position
            onItemCLick.invoke(position)
            notifyDataSetChanged()
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        return ActionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_action, parent, false))
    }


    inner class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_action: ImageView? = itemView.findViewById(R.id.iv_action)
        var tv_action_name: TextView? = itemView.findViewById(R.id.tv_action_name)
        var tv_action_time: TextView? = itemView.findViewById(R.id.tv_action_time)
        var tv_action_status: TextView? = itemView.findViewById(R.id.tv_action_status)
    }

}
