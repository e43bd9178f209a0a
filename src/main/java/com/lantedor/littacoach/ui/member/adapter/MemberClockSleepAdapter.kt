/*
 * Shows TimeRecord entries as rows of a time and a type label, with nulls shown as empty text.
 * mMemberClockSportBeanList is the only state: setNewData replaces it with a full redraw,
 * addDataList extends it, and getItemCount and onBindViewHolder both read it.
 */
package com.lantedor.littacoach.ui.member.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.model.TimeRecordResponse.TimeRecord

/**
 * 会员端数据查看-睡眠打卡适配器
 */
class MemberClockSleepAdapter : RecyclerView.Adapter<MemberClockSleepAdapter.ViewHolder>() {
    private var mMemberClockSportBeanList: MutableList<TimeRecord> = ArrayList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_member_clock_in_sleep, parent, false)
        return ViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val sleepItemBean = mMemberClockSportBeanList[position]
            holder.tvTime.text = sleepItemBean.time
                ?: ""
            holder.tvSleepType.text = sleepItemBean.type
                ?: ""
    }

    fun setNewData(memberClockInSleepBeanList: List<TimeRecord>?) {
        // Clear before adding so a null argument leaves no stale rows before notifyDataSetChanged.
        mMemberClockSportBeanList.clear()
        memberClockInSleepBeanList?.let {
            mMemberClockSportBeanList.addAll(it)
        }
        notifyDataSetChanged()
    }


    fun addDataList(list: List<TimeRecord>?) {
        list?.let {
            mMemberClockSportBeanList.addAll(it)
            // Notifies from the old end: with 7 rows and 3 added, positions 7 to 9 are inserted,
            // and a null list changes nothing.
            notifyItemRangeInserted(mMemberClockSportBeanList.size - it.size, it.size)
        }
    }
    override fun getItemCount(): Int {
        return mMemberClockSportBeanList.size
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTime: TextView = itemView.findViewById(R.id.tv_time)
        var tvSleepType: TextView = itemView.findViewById(R.id.tv_sleep_type)
    }

}
