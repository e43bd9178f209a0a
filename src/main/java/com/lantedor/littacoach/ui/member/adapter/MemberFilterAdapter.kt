/*
 * Shows SelectOption rows as a single-choice filter. Tapping an unselected row marks only the
 * options with its id as selected, redraws all rows, and then passes that option to the listener.
 * The selection state lives in the SelectOption objects themselves. setNewData copies references,
 * so the caller's objects see the same flags.
 */
package com.lantedor.littacoach.ui.member.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.model.SelectOption

class MemberFilterAdapter : RecyclerView.Adapter<MemberFilterAdapter.ViewHolder>() {
    private var mList: MutableList<SelectOption> = mutableListOf()
    private var mOnItemClickListener: OnFilterItemClickListener? = null
    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * A null list clears the adapter.
     */
    fun setNewData(list: List<SelectOption>?) {
        mList.clear()
        list?.let { mList.addAll(it) }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(mOnItemClickListener: OnFilterItemClickListener?) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList[position]
        holder.mTvName.text = bean.name
        // The view's selected state mirrors the option's flag, so the layout's styling follows the
        // current choice.
        holder.mTvName.isSelected = bean.isSelected
        holder.itemView.setOnClickListener {
            // Taps do nothing when no listener is set, or when the row is already selected. So
            // re-tapping the current choice neither changes the selection nor fires the callback
            // again.
            if (mOnItemClickListener != null && !bean.isSelected) {
                mList.forEach {
                    // Matches by id. For ids 1, 2 and 3, tapping 2 leaves only 2 selected. Options
                    // that share an id would all become selected.
                    it.isSelected = it.id == bean.id
                }
                notifyDataSetChanged()
                mOnItemClickListener!!.onFilterItemClick(bean)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root =
            LayoutInflater.from(parent.context)
                .inflate(com.lantedor.littacoach.R.layout.item_member_filter, parent, false)
        return ViewHolder(root)

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mTvName: TextView = itemView.findViewById(com.lantedor.littacoach.R.id.tv_filter_name)
    }


    interface OnFilterItemClickListener {
        fun onFilterItemClick(option: SelectOption?)
    }
}
