/*
 * Shows AiRecord entries under one fixed header row: position 0 is always the header, and each
 * later position maps to the record one index before it. getItemViewType picks the layout,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills only item rows,
 * leaving the header as inflated. setNewData swaps the whole list and redraws.
 */
package com.lantedor.littacoach.ui.member.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.model.AiRecordResponse.AiRecord

/**
 * 会员端数据查看-运动打卡适配器
 */
class MemberClockInSportAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mMemberClockSportBeanList: MutableList<AiRecord> = ArrayList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            val headView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.header_sport_member_clock_in, parent, false)
            HeadrViewHolder(headView)
        } else {
            val inflaterView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sport_member_clock_in, parent, false)
            ItemViewHolder(inflaterView)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // Positions are shifted by the header, so adapter position 3 reads record index 2.
            val sportItemBean = mMemberClockSportBeanList[position - 1]
            holder.tvDate.text = sportItemBean.time ?: ""
            // A non-null count gets the 节 unit appended, so 5 becomes "5 节", while a null count
            // shows empty text.
            holder.tvAiNum.text =if (sportItemBean.aiNum!=null)  "${sportItemBean.aiNum} 节"else ""
            holder.tvPtNum.text = if (sportItemBean.ptNum!=null) "${sportItemBean.ptNum} 节"else ""
        }
    }

    fun setNewData(memberClockSportBeanList: List<AiRecord>?) {
        mMemberClockSportBeanList.clear()
        memberClockSportBeanList?.let {
            mMemberClockSportBeanList.addAll(it)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The header row is counted even when the list is empty, so the header still shows with no
        // records.
        return mMemberClockSportBeanList.size + mHeaderCount
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_ITEM
    }

    class HeadrViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvDate: TextView = itemView.findViewById(R.id.tv_date)
        var tvAiNum: TextView = itemView.findViewById(R.id.tv_ai_num)
        var tvPtNum: TextView = itemView.findViewById(R.id.tv_pt_num)
    }

    companion object {
        private const val mHeaderCount = 1
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}
