/*
 * Shows a list of DailyRecord entries, each as a date, a type label and a nested three-column grid
 * of its images handled by MemberDietPictureAdapter. The adapter keeps its own list: setNewData
 * replaces it and redraws everything, addDataList appends and notifies only the new range, and
 * onBindViewHolder reads by position from that same list.
 */
package com.lantedor.littacoach.ui.member.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.model.DailyRecordResponse.DailyRecord

/**
 * 会员端数据查看-饮食打卡适配器
 */
class MemberClockInDietAdapter : RecyclerView.Adapter<MemberClockInDietAdapter.ViewHolder>() {
    private var mMemberClockInDietBeanList: MutableList<DailyRecord> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_member_clock_in_diet, parent, false)
        return ViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dietBean = mMemberClockInDietBeanList[position]
        holder.tvDate.text = dietBean.date ?: ""
        holder.tvDietType.text = dietBean.dailyType ?: ""
        // Each bind builds a fresh three-column layout manager and picture adapter for the
        // recycled inner RecyclerView, so a reused row never keeps the previous record's images.
        holder.rvDietPicture.layoutManager = GridLayoutManager(holder.rvDietPicture.context, 3)
        holder.rvDietPicture.isNestedScrollingEnabled = false
        holder.rvDietPicture.setHasFixedSize(true)
        val dietPictureAdapter = MemberDietPictureAdapter()
        dietPictureAdapter.setNewData(dietBean.images)
        holder.rvDietPicture.adapter = dietPictureAdapter
    }

    /**
     * A null list leaves the adapter empty rather than keeping the old rows.
     */
    fun setNewData(memberClockInDietBeanList: List<DailyRecord>?) {
        mMemberClockInDietBeanList.clear()
        memberClockInDietBeanList?.let {
            mMemberClockInDietBeanList.addAll(it)
        }
        notifyDataSetChanged()
    }

    fun addDataList(list: List<DailyRecord>?) {
        list?.let {
            mMemberClockInDietBeanList.addAll(it)
            // The inserted range starts at the old size: with 10 rows and 4 appended, size is 14
            // and the notification covers positions 10 to 13.
            notifyItemRangeInserted(mMemberClockInDietBeanList.size - it.size, it.size)
        }
    }

    override fun getItemCount(): Int {
        return mMemberClockInDietBeanList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvDate: TextView = itemView.findViewById(R.id.tv_date)
        var tvDietType: TextView = itemView.findViewById(R.id.tv_diet_type)
        var rvDietPicture: RecyclerView = itemView.findViewById(R.id.rv_diet_picture)
    }
}
