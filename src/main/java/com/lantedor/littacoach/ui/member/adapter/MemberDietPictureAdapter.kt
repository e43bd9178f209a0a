/*
 * Shows a list of picture sources, one rounded image per row, each loaded by Glide when the row is
 * bound. setNewData replaces the whole list and redraws every row, so callers hand over the full
 * set of pictures each time.
 */
package com.lantedor.littacoach.ui.member.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lantedor.littacoach.R
import com.makeramen.roundedimageview.RoundedImageView

class MemberDietPictureAdapter : RecyclerView.Adapter<MemberDietPictureAdapter.ViewHolder>() {
    /**
     * Entries may be null. They are passed to Glide unchanged.
     */
    private var mMemberDietPictureList: MutableList<String?> = mutableListOf()
    override fun getItemCount(): Int {
        return mMemberDietPictureList.size
    }

    /**
     * Clears first, so a null or empty argument leaves the adapter empty. Entries are copied into
     * the adapter's own list, so later changes to the caller's list only show after another call.
     */
    fun setNewData(memberDietPictureList: MutableList<String?>?) {
        mMemberDietPictureList.clear()
        if (memberDietPictureList != null && memberDietPictureList.isNotEmpty()) {
            mMemberDietPictureList.addAll(memberDietPictureList)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Glide is tied to the image view's own context, so each load follows that view's
        // lifecycle.
        Glide.with(holder.ivDietPicture.context)
            .load(mMemberDietPictureList[position])
            .into(holder.ivDietPicture)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(com.lantedor.littacoach.R.layout.item_member_diet_picture, parent, false)
        return ViewHolder(root)
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivDietPicture: RoundedImageView = itemView.findViewById(com.lantedor.littacoach.R.id.iv_diet_picture)

    }


}
