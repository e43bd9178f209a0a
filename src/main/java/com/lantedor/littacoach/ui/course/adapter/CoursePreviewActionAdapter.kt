/*
 * Shows a list of actions as RecyclerView rows, each with a cover image loaded through Glide, the
 * action's short name and a fixed white bordered background. The whole list is swapped in by
 * upDateActionData, which redraws every row; the rows set no click handling of their own.
 */
package com.lantedor.littacoach.ui.course.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.course.bean.TakeSameActionRsp

class CoursePreviewActionAdapter(val context: Context) : RecyclerView.Adapter<CoursePreviewActionAdapter.ItemViewHolder>() {
    /**
     * Starts empty, so the list shows no rows until upDateActionData is called.
     */
    var mListData: List<TakeSameActionRsp.ActionBean> = ArrayList()

    override fun getItemCount(): Int {
        return mListData.size
    }

    /**
     * Keeps a reference to the passed list rather than a copy, then redraws every row. Changes
     * made later to that list show only after another notify call.
     */
    fun upDateActionData(mListData: List<TakeSameActionRsp.ActionBean>) {
        this.mListData = mListData
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val bean = mListData[position]
        holder.iv_action?.let {
            // Loads through the application context, so the request follows the app's lifecycle
            // rather than a screen's. The placeholder stays in view while the cover loads.
            Glide.with(LantedorApplication.sAppContext)
                .load(bean.coverUrl)
                .placeholder(R.mipmap.bg_default_video_cover)
                .into(it)
        }
        holder.tv_action_name?.text = bean.shortName
        // Set on every bind, so a recycled row always gets the same background.
        holder.ll_background?.setBackgroundResource(R.drawable.bg_ffffff_r5_shape_strokef0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_action_more_choice_library, parent, false)
        return ItemViewHolder(view)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_action: ImageView? = itemView.findViewById(R.id.iv_action)
        var iv_preview: ImageView? = itemView.findViewById(R.id.iv_preview)
        var tv_side_name: TextView? = itemView.findViewById(R.id.tv_side_name)
        var tv_action_name: TextView? = itemView.findViewById(R.id.tv_action_name)
        var ll_background: LinearLayout? = itemView.findViewById(R.id.ll_background)
    }

}
