/*
 * Lists actions as rows of short names, each with an on/off status image, and tracks one chosen
 * row by its position. setData resets the choice to the first row. A click moves the choice,
 * passes the clicked item to onItemClick, and redraws every row so only the chosen one shows the
 * on image.
 */
package com.lantedor.littacoach.ui.comment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.comment.bean.ActionBaseBean

class GreenActionSelectAdapter(
    val context: Context,
    val onItemClick: (ActionBaseBean?) -> Unit
) : RecyclerView.Adapter<GreenActionSelectAdapter.ActionViewHolder>() {
    private var actionList = mutableListOf<ActionBaseBean?>()
    private var currentPosition = 0
    /**
     * Reads the item at the chosen row. After setData with a null or empty list, index 0 is out of
     * range and the read throws, so only call this when the list has items.
     */
    val currentAction get() = actionList[currentPosition]

    override fun getItemCount(): Int {
        return actionList.size
    }

    fun setData(list: List<ActionBaseBean?>?) {
        currentPosition = 0
        actionList.clear()
        if (!list.isNullOrEmpty()) {
            actionList.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val bean = actionList[position]
        if (currentPosition == position) {
            holder.v_action_status?.setBackgroundResource(R.mipmap.login_ic_action_comment_on)
        } else {
            holder.v_action_status?.setBackgroundResource(R.mipmap.login_ic_action_comment_off)
        }
        holder.tv_action_name?.text = bean?.shortName
        holder.itemView.setOnClickListener {
            // This is the position captured when the row was bound. The choice is updated before
            // the callback runs, so the callback can already read currentAction as the clicked
            // item.
            currentPosition = position
            onItemClick(bean)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_green_action_select, parent, false)
        return ActionViewHolder(view)
    }

    inner class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_action_name: TextView? = itemView.findViewById(R.id.tv_action_name)
        var v_action_status: View? = itemView.findViewById(R.id.v_action_status)
    }

}
