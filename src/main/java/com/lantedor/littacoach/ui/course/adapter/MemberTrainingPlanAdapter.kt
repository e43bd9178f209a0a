/*
 * Shows a member's training plan in a RecyclerView as one header row built from a PlanDetail,
 * followed by one row per course from its courseInfos. setData fills the adapter: it stores the
 * plan, copies its courses into memberList and refreshes every row. Adapter positions are offset
 * by one, so a position p above zero maps to memberList[p - 1]. Tapping the header's frequency
 * area opens TrainFrequencyActivity with the plan's user and frequency list, and tapping a course
 * goes through AppNavigator to a course detail screen.
 */
package com.lantedor.littacoach.ui.course.adapter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.course.TrainFrequencyActivity
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp
import com.lantedor.littacoach.ui.course.bean.PlanDetail
import com.lantedor.littacoach.utils.AppNavigator

class MemberTrainingPlanAdapter(val context: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Source for every header field. It stays null until setData runs, and the header's safe calls
     * then give null text.
     */
    private var memberData: PlanDetail? = null
    /**
     * Holds a copy of the plan's courses that is cleared and refilled on each setData call; its
     * size drives getItemCount.
     */
    private var memberList: MutableList<FeaturedClassListRsp.FeaturedClassModel> = ArrayList()

    companion object{
        val TYPE_HEAD=0
        var TYPE_ITEM=1
            private set
    }

    // One header row followed by the course items; nothing is shown without courses
    override fun getItemCount(): Int {
        if (memberList.size==0) return 0
        return memberList.size+1
    }

    /**
     * Only position 0 is the header; with three courses, for example, positions 1 to 3 are items.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position==0){
            TYPE_HEAD
        }else{
            TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeadViewHolder){
            // Any basedPlanType other than 1 gets the first label, and so does a null plan or a
            // null type.
            if (memberData?.basedPlanType != 1) {
                holder.tv_time.text = "教练定制"
            } else {
                holder.tv_time.text = "平台计划"
            }
            holder.tv_title.text=memberData?.planName
            holder.tv_time_tag.text=memberData?.adjustDesc
            holder.tv_total.text=(memberData?.courseCountDesc)
            holder.tv_current.text=(memberData?.processDesc)

            val trainingFrequencyList = memberData?.trainingFrequencyList
            // A null frequency list counts as empty, so the text is cleared rather than left over
            // from a recycled view.
            val trainfrequencySize = trainingFrequencyList?.size ?: 0
            if (trainfrequencySize > 0) {
                holder.tv_train_frequency.text = memberData?.trainingFrequencyDesc
            } else {
                holder.tv_train_frequency.text = ""
            }
            // The listener reads memberData at tap time, not at bind time, so it sends the plan
            // from the latest setData.
            holder.llayout_train_frequency.setOnClickListener {
                context.startActivity(Intent(context, TrainFrequencyActivity::class.java).apply {
                    putExtra("userId",memberData?.userId)
                    putExtra("trainingFrequencyList",memberData?.trainingFrequencyList)
                })
            }
            val warningTips= memberData?.topDesc ?:""

            // A null or empty topDesc hides the tips view. Visibility is set in both branches
            // because the header view may be recycled.
            if (!TextUtils.isEmpty(memberData?.topDesc ?:"")){
                holder.tv_warning_tips.visibility=View.VISIBLE
                holder.tv_warning_tips.text=warningTips
            }else{
                holder.tv_warning_tips.visibility=View.GONE
            }

        }else if (holder is ItemHolder){
            // The list tip shows only above the first course, at adapter position 1.
            if (position-1==0){
                holder.tv_list_tip.visibility=View.VISIBLE
            }else{
                holder.tv_list_tip.visibility=View.GONE
            }
            val itemBean=memberList[position-1]
            // Until the cover image arrives, or when coverUrl gives nothing, the row shows the
            // default image.
            Glide.with(LantedorApplication.sAppContext).load(itemBean?.coverUrl).placeholder(R.mipmap.ic_default_avator).into(holder.iv_head)
            holder.tv_course_name.text=itemBean?.courseName
            holder.tv_course_time.text=String.format("%s分钟",itemBean?.trainingMinutes)
            holder.tv_course_action_count.text=String.format("%s组动作",itemBean?.trainingActions)

            // A null empower flag counts as false and hides the tag.
            holder.tv_tag.visibility =
                if (itemBean?.empower ?: false) View.VISIBLE else View.GONE

            // courseIdent and courseType are passed through toString(), so AppNavigator receives
            // them as strings.
            holder.itemView.setOnClickListener {
                AppNavigator.toSpecialClassDetail(
                    context,
                    itemBean?.courseIdent.toString(),
                    false,
                    itemBean?.courseType.toString(),
                    true
                )
            }
        }

    }

    /**
     * View type 0 inflates the header layout; any other type inflates the course item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       return if (viewType==TYPE_HEAD){
            HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_member_training_plan_head,parent,false))
        }else{
           ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_member_training_plan_item,parent,false))
        }
    }

    inner class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_time: TextView = itemView.findViewById(R.id.tv_time)
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var tv_time_tag: TextView = itemView.findViewById(R.id.tv_time_tag)
        var tv_total: TextView = itemView.findViewById(R.id.tv_total)
        var tv_warning_tips: TextView = itemView.findViewById(R.id.tv_warning_tips)
        var tv_current: TextView = itemView.findViewById(R.id.tv_current)
        var tv_train_frequency: TextView = itemView.findViewById(R.id.tv_train_frequency)
        var llayout_train_frequency: LinearLayout = itemView.findViewById(R.id.llayout_train_frequency)
    }

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_head: ImageView = itemView.findViewById(R.id.iv_head)
        var tv_list_tip: TextView = itemView.findViewById(R.id.tv_list_tip)
        var tv_course_name: TextView = itemView.findViewById(R.id.tv_course_name)
        var tv_course_time: TextView = itemView.findViewById(R.id.tv_course_time)
        var tv_course_action_count: TextView = itemView.findViewById(R.id.tv_course_action_count)
        var tv_tag: TextView = itemView.findViewById(R.id.tv_tag)
    }

    /**
     * A null plan, or one without courseInfos, leaves the list empty, so getItemCount returns 0.
     * The courses are copied in, so later changes to courseInfos appear only after the next
     * setData call.
     */
    fun setData(memberData: PlanDetail?) {
        this.memberData = memberData
        this@MemberTrainingPlanAdapter.memberList!!.clear()
        if (memberData != null && memberData.courseInfos != null) {
            this@MemberTrainingPlanAdapter.memberList!!.addAll(memberData.courseInfos!!)
        }
        // Refreshes every row, header included, because both the header data and the item count
        // may have changed.
        notifyDataSetChanged()

    }
}
