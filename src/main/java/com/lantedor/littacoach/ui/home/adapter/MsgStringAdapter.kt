/*
 * Shows a list of strings in a RecyclerView, one row per string, each inflated from
 * item_msg_string_list. setList replaces the whole backing list and then redraws every row. The
 * constructor's isDetail flag picks one of two row styles, and each bind applies it. With the flag
 * set, the icon shows, the text is darker and rows get 12dp vertical padding; without it, the icon
 * is hidden, the text is lighter and the padding is 6dp.
 */
package com.lantedor.littacoach.ui.home.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lantedor.littacoach.R
import com.lantedor.live.task.ViewUtils

class MsgStringAdapter constructor(private val mContext: Activity, private var isDetail: Boolean = false) :
    RecyclerView.Adapter<MsgStringAdapter.ViewHolder>() {

    /**
     * The adapter keeps its own copy of the rows, so later changes to the caller's list appear
     * only after setList is called again.
     */
    private var mList = mutableListOf<String>()

    override fun getItemCount(): Int = mList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(mContext)
            .inflate(R.layout.item_msg_string_list, parent, false)
       return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemData = mList[position]
        holder.tv_msg_day_data_title.text = itemData

        // Each branch sets icon visibility, text colour and padding together, so a recycled holder
        // never keeps values from the other style.
        if (isDetail) {
            holder.iv_icon_detail.visibility = View.VISIBLE
            holder.tv_msg_day_data_title.setTextColor(
                mContext.getColor(R.color.color_333333)
            )

            holder.itemView.setPadding(
                0,
                ViewUtils.dpToPx(12f),
                0,
                ViewUtils.dpToPx(12f)
            )
        } else {
            holder.iv_icon_detail.visibility = View.GONE
            holder.tv_msg_day_data_title.setTextColor(
                mContext.getColor(R.color.color_ababab)
            )
            holder.itemView.setPadding(
                0,
                ViewUtils.dpToPx(6f),
                0,
                ViewUtils.dpToPx(6f)
            )
        }
    }

    fun setList(list: List<String>?) {
        // The list is cleared before copying, so a null argument leaves the adapter empty.
        // notifyDataSetChanged rebinds every row because no per-item change is computed.
        mList.clear()
        list?.let { mList.addAll(it) }
        notifyDataSetChanged()
    }

    inner class ViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        var tv_msg_day_data_title: TextView = convertView.findViewById(R.id.tv_msg_day_data_title)
        var iv_icon_detail: ImageView = convertView.findViewById(R.id.iv_icon_detail)
    }
}
