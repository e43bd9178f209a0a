/*
 * Shows a list of take-same action items in a RecyclerView, each with a cover image, a short name
 * and a saved or unsaved label. upDateActionData replaces the whole list and redraws every row.
 * onCreateViewHolder inflates item_take_same_result, ItemViewHolder looks its views up once, and
 * onBindViewHolder then fills them from the bean at that position. Cover images load through Glide
 * bound to the application context.
 */
package com.lantedor.littacoach.ui.course.takesame.adapter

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
import com.lantedor.littacoach.ui.course.bean.ActionDetailRsp
import com.lantedor.littacoach.ui.course.bean.TakeSameActionRsp
import java.util.ArrayList

class TakeSameResultActionAdapter(val context: Context) : RecyclerView.Adapter<TakeSameResultActionAdapter.ItemViewHolder>() {

    var mListData: List<TakeSameActionRsp.ActionBean> = ArrayList()
    var mOnItemClickListener: OnItemClickListener? = null


    override fun getItemCount(): Int {
        return mListData.size
    }

    /**
     * Keeps the caller's list reference itself, with no copy, and then calls notifyDataSetChanged
     * so every visible row binds again.
     */
    fun upDateActionData(mListData: List<TakeSameActionRsp.ActionBean>) {
        this.mListData = mListData
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val bean = mListData[position]
        holder.iv_action?.let {
            // The placeholder cover shows until the image at coverUrl has loaded.
            val resGlideInstance = Glide.with(LantedorApplication.sAppContext)
                .load(bean.coverUrl)
                .placeholder(R.mipmap.bg_default_video_cover)
            resGlideInstance.into(it)
        }
        holder.tv_action_name?.text = bean.shortName

        // Background and listener are set on every bind, and a click on this view is only reported
        // to analytics.
        holder.ll_background?.setBackgroundResource(R.drawable.bg_ffffff_r5_shape_strokef0)
        holder.ll_background?.setOnClickListener(AutoTrackClickListener)
        // Both branches set both labels, so exactly one of them is visible and a recycled row
        // never keeps the previous item's saved state.
        if (bean.isSaved) {
            holder.tvUnSave?.visibility = View.GONE
            holder.tvSaved?.visibility = View.VISIBLE
        } else {
            holder.tvUnSave?.visibility = View.VISIBLE
            holder.tvSaved?.visibility = View.GONE

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_take_same_result, parent, false)
        return ItemViewHolder(view)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, data: ActionDetailRsp.DataBean)
    }

    inner class ItemViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_action: ImageView? = itemView.findViewById(R.id.iv_action)
        var tv_action_name: TextView? = itemView.findViewById(R.id.tv_action_name)
        var tvUnSave: TextView? = itemView.findViewById(R.id.tvUnSave)
        var tvSaved: TextView? = itemView.findViewById(R.id.tvSaved)
        var ll_background: LinearLayout? = itemView.findViewById(R.id.ll_background)
    }
}
