/*
 * Shows WeightRecord entries as rows of a date and a weight string, each shown as empty text when
 * null. The adapter owns its list: setNewData clears and replaces it with a full redraw, while
 * addDataList appends and notifies only the new positions.
 */
package com.lantedor.littacoach.ui.member.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.model.WeightRecordResponse.WeightRecord

/**
 * 会员端数据查看-体重打卡适配器
 */
class MemberClockInWeightAdapter : RecyclerView.Adapter<MemberClockInWeightAdapter.ViewHolder>() {
    private var mMemberClockInWeightBeanList: MutableList<WeightRecord> = ArrayList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_member_clock_in_weight, parent, false)
        return ViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val weightItemBean = mMemberClockInWeightBeanList[position]
        holder.tvTime.text = weightItemBean.date ?: ""
        holder.tvWeightNum.text = weightItemBean.weight ?: ""
    }

    fun setNewData(memberClockWeightBeanList: List<WeightRecord>?) {
        // Clearing first means a null argument empties the list instead of leaving old rows.
        mMemberClockInWeightBeanList.clear()
        memberClockWeightBeanList?.let {
            mMemberClockInWeightBeanList.addAll(it)
        }
        notifyDataSetChanged()
    }


    fun addDataList(list: List<WeightRecord>?) {
        list?.let {
            mMemberClockInWeightBeanList.addAll(it)
            // The inserted range starts at the size before appending: 20 rows plus 5 gives size
            // 25, so positions 20 to 24 are announced.
            notifyItemRangeInserted(mMemberClockInWeightBeanList.size - it.size, it.size)
        }
    }

    override fun getItemCount(): Int {
        return mMemberClockInWeightBeanList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTime: TextView = itemView.findViewById(R.id.tv_time)
        var tvWeightNum: TextView = itemView.findViewById(R.id.tv_weight_num)
    }
}
