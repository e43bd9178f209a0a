/*
 * Lists the family accounts bound to a member, each row showing avatar, nickname, role and binding
 * date, and reports taps to an optional listener. setNewData replaces the private list and redraws
 * it. onBindViewHolder loads the avatar through Glide with a default image as placeholder and
 * fills the text fields. Each bind attaches a fresh click handler that passes that row's account
 * to whatever listener is registered at tap time, so the listener may be set before or after data
 * arrives.
 */
package com.lantedor.littacoach.ui.member.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.model.MemberDetailResponse2
import com.lantedor.littacoach.utils.StringUtils

class MemberProfileAdapter : RecyclerView.Adapter<MemberProfileAdapter.ViewHolder>() {

    private val familyAccounts = mutableListOf<MemberDetailResponse2.MemberDetail.FamilyAccount>()

    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private var itemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int = familyAccounts.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
        var tvNickname: TextView = itemView.findViewById(R.id.tv_nickname)
        var tvCardType: TextView = itemView.findViewById(R.id.tv_card_type)
        var tvBindDate: TextView = itemView.findViewById(R.id.tv_bind_date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_family_account, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val familyAccount = familyAccounts[position]
        // The Glide request is tied to the ImageView's context, and the placeholder shows until
        // the image from wxHeadImg is loaded.
        Glide.with(holder.ivAvatar.context).load(familyAccount.wxHeadImg)
            .placeholder(R.mipmap.default_avatar_gray)
            .into(holder.ivAvatar)
        holder.tvNickname.text = familyAccount.wxNickName ?: ""
        holder.tvCardType.text = familyAccount.role ?: ""
        // The date is followed by the bind suffix, and the field is blank when StringUtils rejects
        // the date.
        holder.tvBindDate.text = if (StringUtils.isNotNullOrZeroLenght(familyAccount.bindingDate)) "${familyAccount.bindingDate}绑定" else ""
        // Rebinding replaces the previous handler, so a recycled view reports the account it now
        // shows, not an earlier one.
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(familyAccount)
        }
    }

    fun setNewData(memberFamilyAccountList: List<MemberDetailResponse2.MemberDetail.FamilyAccount>?) {
        familyAccounts.clear()
        memberFamilyAccountList?.let {
            familyAccounts.addAll(it)
        }
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(familyAccount: MemberDetailResponse2.MemberDetail.FamilyAccount)
    }

    /**
     * Only one listener is held; a new call replaces the old one.
     */
    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

}
