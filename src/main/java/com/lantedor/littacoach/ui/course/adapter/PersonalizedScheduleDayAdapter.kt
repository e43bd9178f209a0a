/*
 * Backs a RecyclerView with an editable list of course models, where each row shows a cover, name,
 * minutes, action count and a tag. setData stores the caller's list reference instead of a copy,
 * so later deletions and swaps also change the caller's list. The delete icon removes its row and
 * tells the listener whether the list is now empty. swapItem reorders rows in place.
 */
package com.lantedor.littacoach.ui.course.adapter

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
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp.FeaturedClassModel

import java.util.Collections

/**
 * context is used only to inflate row layouts.
 */
class PersonalizedScheduleDayAdapter(val context: Context) : RecyclerView.Adapter<PersonalizedScheduleDayAdapter.ItemHolder>() {
    /**
     * While this is null the adapter shows no rows, because getItemCount returns 0.
     */
    var memberList: ArrayList<FeaturedClassModel>? = null
    /**
     * This listener receives delete notifications, not item clicks.
     */
    var onItemClickListener: OnItemDeleteListener? = null

    override fun getItemCount(): Int {
        return memberList?.size ?: 0
    }

    /**
     * The position must be in range, or removeAt throws. If memberList is null, null == 0 is
     * false, so the listener hears false.
     */
    fun removeItem(position: Int) {
        memberList?.removeAt(position)
        // The listener is told before the view refreshes. For example, removing the last of one
        // item reports true.
        onItemClickListener?.onDeleteListener(memberList?.size == 0)
        notifyDataSetChanged()
    }

    fun setData(memberList: ArrayList<FeaturedClassModel>?) {
        this.memberList = memberList

        notifyDataSetChanged()
    }

    /**
     * A list must already be set through setData, and both positions must be in range.
     */
    fun swapItem(fromPosition: Int, toPosition: Int) {
        Collections.swap(memberList, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val itemBean: FeaturedClassModel? = memberList?.get(position)
        itemBean?.let {
            // Glide is given the application context. The placeholder shows until the cover loads.
            Glide.with(LantedorApplication.sAppContext).load(it.coverUrl).placeholder(R.mipmap.ic_default_avator).into(holder.iv_head)
            holder.tv_course_name.text = it.courseName
            // %s accepts any value type, so 30 shows as 30分钟.
            holder.tv_course_time.text = String.format("%s分钟", it.trainingMinutes)
            holder.tv_course_action_count.text = String.format("%s组动作", it.trainingActions)
            // The tag is shown only when empower is true. Both null and false hide it.
            holder.tv_tag.visibility = if (it.empower != true) View.GONE else View.VISIBLE
           // Each bind replaces the previous listener on a reused holder, so clicks never stack.
           holder.iv_delete.setOnClickListener {
                //删除课程
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    removeItem(currentPosition)
                }
            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_member_add_plan_item, parent, false)
        return ItemHolder(itemView)
    }


    /**
     * The six views are looked up once for each inflated row and reused on every bind.
     */
    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_delete: ImageView
        var iv_head: ImageView
        var tv_course_name: TextView
        var tv_course_time: TextView
        var tv_course_action_count: TextView
        var tv_tag: TextView


        init {
            this.tv_tag = itemView.findViewById(R.id.tv_tag)
            this.iv_delete = itemView.findViewById(R.id.iv_delete)
            this.iv_head = itemView.findViewById(R.id.iv_head)
            this.tv_course_name = itemView.findViewById(R.id.tv_course_name)
            this.tv_course_time = itemView.findViewById(R.id.tv_course_time)
            this.tv_course_action_count = itemView.findViewById(R.id.tv_course_action_count)
        }

    }

    interface OnItemDeleteListener {
        /**
         * isEmpty is true once the last course has been removed.
         */
        fun onDeleteListener(isEmpty: Boolean)
    }
}
