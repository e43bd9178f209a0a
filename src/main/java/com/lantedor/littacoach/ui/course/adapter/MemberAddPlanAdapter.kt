/*
 * Shows a list of course entries in a RecyclerView, each row with a cover image, name, minutes,
 * action count and an optional tag, all read from memberList. setData replaces the entries and
 * addData appends to them, each followed by a full refresh. Tapping a row's delete icon removes
 * that entry through removeItem, which then tells the ItemDeleteListener whether the list is now
 * empty. swapItem reorders two entries and reports the change as one move.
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
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.Collections

class MemberAddPlanAdapter (val context: Context) : RecyclerView.Adapter<MemberAddPlanAdapter.ItemHolder>() {
    /**
     * Backing list for every row, since getItemCount and onBindViewHolder read it by index;
     * changes made to it directly, outside these methods, need their own notify call.
     */
    var memberList: MutableList<FeaturedClassListRsp.FeaturedClassModel> = ArrayList()
    var onItemClickListener: ItemDeleteListener? = null
    /**
     * A null argument adds nothing but still redraws every row.
     */
    fun addData(members: List<FeaturedClassListRsp.FeaturedClassModel>?) {
        if (members != null) {
            memberList.addAll(members)
        }
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return memberList.size
    }

    /**
     * position must lie in 0 until size or removeAt throws; with one entry left, removing it
     * passes true to the listener.
     */
    fun removeItem(position: Int) {
        memberList.removeAt(position)
        if (onItemClickListener != null) {
            onItemClickListener?.onDeleteListener(memberList.size == 0)
        }
        this.notifyDataSetChanged()
    }


    /**
     * A null argument leaves the list empty.
     */
    fun setData(members: List<FeaturedClassListRsp.FeaturedClassModel>?) {
        memberList.clear()
        if (members != null) {
            memberList.addAll(members)
        }
        this.notifyDataSetChanged()
    }


    /**
     * Both positions must be valid indices; for example swapItem(1, 2) on [A, B, C] gives [A, C,
     * B].
     */
    fun swapItem(fromPosition: Int, toPosition: Int) {
        Collections.swap(memberList, fromPosition, toPosition)
        this.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val member = memberList[position]
        Glide.with(LantedorApplication.sAppContext).load(member.coverUrl).placeholder(R.mipmap.ic_default_avator).into(holder.iv_head)
        holder.tv_course_name.text = member.courseName
        // For example, 30 minutes shows as "30分钟".
        holder.tv_course_time.text = String.format("%s分钟", member.trainingMinutes)
        holder.tv_course_action_count.text = String.format("%s组动作", member.trainingActions)
        // GONE rather than INVISIBLE, so a hidden tag takes no space in the row.
        holder.tv_tag.visibility = if (member.empower) View.VISIBLE else View.GONE
        // Binding sets a new listener each time, replacing the one left from the row this holder
        // showed before.
        holder.iv_delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The holder's current position is read at click time, so rows moved by swapItem
                // remove the course they now show.
                val current = holder.adapterPosition
                if (current != RecyclerView.NO_POSITION) {
                    removeItem(current)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        // Parent is passed only for layout params; RecyclerView attaches the row itself.
        val convertView: View = LayoutInflater.from(context).inflate(R.layout.item_member_add_plan_item, parent, false)
        return ItemHolder(convertView)
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the layout again.
     */
    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_head: ImageView
        var tv_course_name: TextView
        var tv_course_time: TextView
        var tv_tag: TextView
        var iv_delete: ImageView
        var tv_course_action_count: TextView

        init {
            iv_head = itemView.findViewById(R.id.iv_head) as ImageView
            tv_course_name = itemView.findViewById(R.id.tv_course_name) as TextView
            tv_course_time = itemView.findViewById(R.id.tv_course_time) as TextView
            tv_tag = itemView.findViewById(R.id.tv_tag) as TextView
            iv_delete = itemView.findViewById(R.id.iv_delete) as ImageView
            tv_course_action_count = itemView.findViewById(R.id.tv_course_action_count) as TextView
        }
    }

    interface ItemDeleteListener {
        fun onDeleteListener(empty: Boolean)
    }

}
