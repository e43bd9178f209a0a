/*
 * Shows a list of images, each given as a string that Glide loads directly. A row tap and a tap on
 * its delete icon are both passed to the optional CaptureItemListener with the row index. The
 * adapter never removes an item by itself. After a delete, the host must supply the new list
 * through setData so the rows and their captured indices match again.
 */
package com.lantedor.littacoach.ui.comment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.R

/**
 * 图片列表，每项可点击或删除
 */
class CommentActionCaptureAdapter(val context: Context, val onItemCLick: CaptureItemListener?) :
    RecyclerView.Adapter<CommentActionCaptureAdapter.ActionViewHolder>() {

    private var currentPosition = 0
    private var actionList: MutableList<String> = mutableListOf()

    override fun getItemCount(): Int {
        return actionList.size
    }

    /**
     * Replaces the contents with a copy of the given list; null or empty clears the list, and
     * every call triggers a full rebind.
     */
    fun setData(list: List<String>?) {
        actionList.clear()
        if (!list.isNullOrEmpty()) {
            actionList.addAll(list)
        }
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val actionBaseBean = actionList[position]

        // The string item is the Glide model itself, and it is loaded with the application
        // context.
        holder.iv_action?.let {
            Glide.with(LantedorApplication.sAppContext)
                .load(actionBaseBean)
                .into(it)
        }

        // With a null listener, taps are ignored. The index passed on is the one current at bind
        // time.
        holder.itemView.setOnClickListener {
            onItemCLick?.onItemClick(position)
        }

        // Only reports the tap; the item stays in the list until the host calls setData again.
        holder.v_action_delete?.setOnClickListener {
            this.currentPosition = position
            onItemCLick?.onDeleteClick(position)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        return ActionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_action_capture, parent, false))
    }


    inner class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_action: ImageView? = itemView.findViewById(R.id.iv_action)
        var v_action_delete: ImageView? = itemView.findViewById(R.id.v_action_delete)
    }

    interface CaptureItemListener {
        fun onItemClick(position: Int)
        fun onDeleteClick(position: Int)
    }

}
