/*
 * Binds member rows with avatar, nickname, title, training info, a status badge chosen by
 * memberType, a source label and a family-account line. The family line holds tappable nicknames.
 * Row taps and family-name taps both reach OnMemberItemClickListener with a user id. A row whose
 * id is zero or less shows its hint text as a toast instead.
 */
package com.lantedor.littacoach.ui.member.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.model.CoachMemberListResponse.CoachMemberModel
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.utils.ToastUtils

/**
 * 名单列表item
 */
class MemberListAdapter(val context: Context, private val memberType: Int = 0) : RecyclerView.Adapter<MemberListAdapter.ViewHolder>() {
    /**
     * Entries may be null. Each field is read with a safe call, so a null entry shows empty or
     * hidden fields.
     */
    private var memberList:MutableList<CoachMemberModel?> = mutableListOf()
    private var onItemClick: OnMemberItemClickListener? = null

    fun setOnItemClick(listener: OnMemberItemClickListener?) {
        onItemClick = listener
    }
    override fun getItemCount(): Int {
        return memberList.size
    }

    /**
     * Replaces the whole list. A null or empty argument clears it.
     */
    fun setData(memberList: List<CoachMemberModel?>?) {
        this.memberList.clear()
        if (StringUtils.isNotNullOrZeroSize(memberList)) {
            this.memberList.addAll(memberList!!)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = memberList[position]
        // Both branches set the top line because rows are recycled. The first row gets a
        // transparent line so no divider sits above the list.
        if (position == 0){
            holder.v_top_line.setBackgroundResource(R.color.transparent)
        }else{
            holder.v_top_line.setBackgroundResource(R.color.color_efefef)
        }
        // Loads through the application context, so the request is not tied to the hosting screen.
        // The placeholder shows while the image loads.
        Glide.with(LantedorApplication.sAppContext)
            .load(bean?.wxAvatar)
            .placeholder(R.mipmap.ic_default_avator)
            .into(holder.iv_head)
        holder.tv_name.text = bean?.wxNickName
        if (!TextUtils.isEmpty(bean?.clsName)){
            holder.tv_class_name.visibility = View.VISIBLE
            holder.tv_class_name.text = "称谓：${bean?.clsName}"
        }else{
            holder.tv_class_name.visibility = View.GONE
        }
        // A value of "2" selects the red style. Any other value, null included, gets the blue
        // style.
        if (TextUtils.equals(bean?.lastTrainDayColor,"2")){
            holder.tv_train_info.background = context.getDrawable(R.drawable.bg_1afa5151_r2_shape)
            holder.tv_train_info.setTextColor(context.getColor(R.color.color_fa5151))
        }else{
            holder.tv_train_info.background = context.getDrawable(R.drawable.bg_e9f6fe_r2_shape)
            holder.tv_train_info.setTextColor(context.getColor(R.color.color_1890ff))
        }
        setTextview(holder.tv_train_info,bean?.lastTrainDayStr)
        // Types 2 and 3 never show the badge. Type 4 shows "已到期" only when ifAiRightExpire is
        // true. Every other type checks suspension first, then shows "未加群" only when
        // ifHaveServiceGroup is exactly false, so null hides the badge.
        if (memberType == 2 || memberType == 3){
            holder.tv_danger.visibility = View.GONE
        }else if (memberType == 4){
            if (bean?.ifAiRightExpire==true){
                holder.tv_danger.visibility = View.VISIBLE
                holder.tv_danger.background = context.getDrawable(R.drawable.bg_fa5151_r2_bottom_shape)
                holder.tv_danger.text = "已到期"
            }else{
                holder.tv_danger.visibility = View.GONE
            }
        }else{
            if (bean?.isRightSuspend==true){
                holder.tv_danger.visibility = View.VISIBLE
                holder.tv_danger.background = context.getDrawable(R.drawable.bg_fa5151_r2_bottom_shape)
                holder.tv_danger.text = "停卡中"
            }else{
                if (bean?.ifHaveServiceGroup==false){
                    holder.tv_danger.visibility = View.VISIBLE
                    holder.tv_danger.background = context.getDrawable(R.drawable.bg_f9710d_r2_bottom_shape)
                    holder.tv_danger.text = "未加群"
                }else{
                    holder.tv_danger.visibility = View.GONE
                }
            }
        }
        // Unknown or null types map to an empty string, which hides the label.
        setTextview(holder.tv_from,getTypeStr(bean?.type))
        if (StringUtils.isNotNullOrZeroSize(bean?.familyUserList)){
            holder.tv_family.visibility = View.VISIBLE

            // Builds "家庭账户 " followed by each nickname and a space.
            val builder = SpannableStringBuilder()
            builder.append("家庭账户 ")
            bean?.familyUserList?.forEach { item->
                val nickName="${item.wxNickName}"
                // The span covers only the nickname, not its trailing space. With a builder length
                // of 5 and nickname "Ann", the span runs from 5 to 8 and the space sits at 8.
                val start = builder.length
                val end = start+nickName.length
                builder.append("${item.wxNickName} ")
                // Each span captures its own item, so tapping a name reports that family member's
                // userId.
                builder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onItemClick?.onClick(item.userId)
                    }
                }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                builder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#2CB874")),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            holder.tv_family.text = builder
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            holder.tv_family.movementMethod = LinkMovementMethod.getInstance()
            holder.tv_family.isSelected = true
        }else{
            holder.tv_family.visibility = View.GONE
        }
        // The listener is set again on every bind, so it always refers to the row's current bean.
        holder.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A userId that parses to zero or less blocks navigation and shows the entry's
                // hint instead.
                if (StringUtils.parseIntByString(bean?.userId)<=0){
                    ToastUtils.showMessage(bean?.hintString)
                    return
                }
                onItemClick?.onClick(bean?.userId)
            }

        })
    }

    /**
     * Maps source codes "1" to "4" to labels. Anything else gives "".
     */
    private fun getTypeStr(type: String?):String{
        when(type){
            "1" -> return "来源：定制计划"
            "2" -> return "来源：AI体态评估"
            "3" -> return "来源：打卡群"
            "4" -> return "来源：领取兑换码"
        }
        return ""
    }
    /**
     * Null or empty text hides the view. Otherwise it is shown. Both states are set because views
     * are recycled.
     */
    private fun setTextview(textView: TextView, text: String?){
        if (TextUtils.isEmpty(text)){
            textView.visibility = View.GONE
        }else{
            textView.visibility =View.VISIBLE
            textView.text = text
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = LayoutInflater.from(context).inflate(R.layout.item_member_list, parent, false)
        return ViewHolder(root)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_head: ImageView = itemView.findViewById(R.id.iv_head)
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var tv_class_name: TextView = itemView.findViewById(R.id.tv_class_name)
        var tv_train_info: TextView = itemView.findViewById(R.id.tv_train_info)
        var tv_danger: TextView = itemView.findViewById(R.id.tv_danger)
        var tv_family: TextView = itemView.findViewById(R.id.tv_family)
        var tv_from: TextView = itemView.findViewById(R.id.tv_from)
        var v_top_line: View = itemView.findViewById(R.id.v_top_line)

    }

    /**
     * Shared by row taps and family-name taps. Both pass a user id, which may be null.
     */
    interface OnMemberItemClickListener {
        fun onClick(userId: String?)
    }
}
