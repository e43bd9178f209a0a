/*
 * Shows a list of commented actions in a RecyclerView, each row with a cover image loaded by
 * Glide, the action name, class title, comment time and a status badge chosen from markType.
 * setList replaces the contents, addList appends a page, and clearData empties it. All three
 * change the one actionList that getItemCount and onBindViewHolder read, and each ends with a
 * notify call so the rows match the list.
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
import com.lantedor.littacoach.ui.comment.bean.CommentListResponse

class CommentedActionAdapter(val context: Context?) : RecyclerView.Adapter<CommentedActionAdapter.ActionViewHolder>() {
    /**
     * Items may be null. A null item still makes a row, and every field of that row is bound from
     * a null value.
     */
    private var actionList = mutableListOf<CommentListResponse.CommentItem?>()
    fun addList(list: List<CommentListResponse.CommentItem?>?) {
        if (list != null) {
            actionList.addAll(list)
            // The inserted range starts where the old list ended. For example, with 10 rows and 5
            // new ones the size becomes 15, and rows 10 to 14 are announced.
            notifyItemRangeInserted(actionList.size - list.size, list.size)
        }
    }

    fun clearData() {
        actionList.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return actionList.size
    }

    fun setList(list: List<CommentListResponse.CommentItem?>?) {
        actionList.clear()
        if (list != null) {
            actionList.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val item = actionList[position]
        // Glide is given the application context, so the image load is not tied to the lifecycle
        // of the screen that shows the list.
        holder.iv_action?.let {
            Glide.with(LantedorApplication.sAppContext)
                .load(item?.coverUrl)
                .placeholder(R.mipmap.icon_class_comment_pic)
                .into(it)
        }
        holder.tv_action_name?.text = item?.actionName
        holder.tv_action_desc?.text = item?.classTitle
        holder.tv_action_time?.text = item?.commentTime
        // markType "3" and "2" each get their own background and label. Any other value falls to
        // the grey default, including null or a null item.
        when (item?.markType) {
            "3" -> {
                holder.tv_action_status?.setBackgroundResource(R.drawable.bg_3aa7ff_r5_right_top_shape)
                holder.tv_action_status?.text = "完美动作"
            }
            "2" -> {
                holder.tv_action_status?.setBackgroundResource(R.drawable.bg_f02525_r5_right_top_shape)
                holder.tv_action_status?.text = "问题动作"
            }
            else -> {
                holder.tv_action_status?.setBackgroundResource(R.drawable.bg_838383_r5_right_top_shape)
                holder.tv_action_status?.text = "无法点评"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_comment_commented_action, parent, false)
        return ActionViewHolder(view)
    }

    inner class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_action: ImageView? = itemView.findViewById(R.id.iv_action)
        var tv_action_name: TextView? = itemView.findViewById(R.id.tv_action_name)
        var tv_action_desc: TextView? = itemView.findViewById(R.id.tv_action_desc)
        var tv_action_time: TextView? = itemView.findViewById(R.id.tv_action_time)
        var tv_action_status: TextView? = itemView.findViewById(R.id.tv_action_status)
    }

}
