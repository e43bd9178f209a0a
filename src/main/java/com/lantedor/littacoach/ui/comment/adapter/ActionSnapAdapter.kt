/*
 * Shows snapshot images loaded by URL with Glide into rounded image views. setActionSnapList
 * replaces the URLs and rebinds every row. A tap on a row passes the current URL list and that
 * row's position to onItemClick, so the caller can open the whole set at the tapped image.
 */
package com.lantedor.littacoach.ui.comment.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lantedor.littacoach.R
import com.makeramen.roundedimageview.RoundedImageView

class ActionSnapAdapter(
    val mContext: Context,
    val onItemClick: (List<String>, Int) -> Unit,
) : RecyclerView.Adapter<ActionSnapAdapter.SnapViewHolder>() {
    /**
     * Order matters: the positions passed to onItemClick index into this list.
     */
    private var mActionSnapList: MutableList<String> = mutableListOf()

    fun getItem(position: Int): String {
        return mActionSnapList.get(position)
    }

    override fun getItemCount(): Int {
        return mActionSnapList.size
    }

    /**
     * Previous URLs are always cleared; a null or empty argument leaves no rows.
     */
    fun setActionSnapList(actionSnapList: List<String>?) {
        mActionSnapList.clear()
        if (!actionSnapList.isNullOrEmpty()) {
            mActionSnapList.addAll(actionSnapList)
        }
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: SnapViewHolder, position: Int) {
        // An empty entry is passed to Glide unchanged as an empty string.
        val snapUrl = if (TextUtils.isEmpty(getItem(position))) "" else getItem(position)
        holder.ivSnap?.let {
            Glide.with(mContext)
                .load(snapUrl)
                .into(it)
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The adapter's own list object is passed, not a copy, so a later
                // setActionSnapList call changes what the receiver holds.
                onItemClick.invoke(mActionSnapList, position)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnapViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_snap, parent, false)
        return SnapViewHolder(view)
    }


    inner class SnapViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivSnap: RoundedImageView? = itemView.findViewById(R.id.iv_snap)
    }


}
