/*
 * Turns a list of class records into rows of the item_member_course layout. Data comes in through
 * setNewData, which replaces the list and refreshes every row, or through addDataList, which
 * appends and animates only the new range. onBindViewHolder reads classType, classStatus,
 * formalType, consumeNum and hasReport to pick colors and backgrounds and to show or hide each
 * section of a row. Taps are passed to an optional OnCourseClickListener, together with the roomId
 * of the record bound at that moment.
 */
package com.lantedor.littacoach.ui.member.adapter

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renmera.commonui.view.CircleImageView
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.model.ClassRecordResponse.ClassRecord

class MemberCourseAdapter :
    RecyclerView.Adapter<MemberCourseAdapter.ViewHolder>() {

    /**
     * The adapter owns this list, and incoming elements are copied into it, so later changes to a
     * caller's list do not affect the rows shown.
     */
    private val mMemberCourseBeanList = mutableListOf<ClassRecord>()
    /**
     * Stays null until set, and while it is null every tap is ignored.
     */
    private var onCourseClickListener: OnCourseClickListener? = null

    fun setOnCourseClickListener(listener: OnCourseClickListener?) {
        onCourseClickListener = listener
    }

    /**
     * A null list is ignored. The insert position is worked out after adding; for example, with 5
     * items and 3 added, the size becomes 8 and rows 5 to 7 are reported as inserted.
     */
    fun addDataList(list: List<ClassRecord>?) {
        if (list != null) {
            mMemberCourseBeanList.addAll(list)
            notifyItemRangeInserted(mMemberCourseBeanList.size - list.size, list.size)
        }
    }

    override fun getItemCount(): Int {
        return mMemberCourseBeanList.size
    }

    /**
     * A null argument leaves the list empty, and notifyDataSetChanged then rebinds every visible
     * row.
     */
    fun setNewData(memberCourseBeanList: List<ClassRecord>?) {
        mMemberCourseBeanList.clear()
        if (memberCourseBeanList != null) {
            mMemberCourseBeanList.addAll(memberCourseBeanList)
        }
        notifyDataSetChanged()
    }

    /**
     * Rows are recycled, so most sections here set both VISIBLE and GONE. That way a view never
     * keeps the state left by an earlier record.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val memberCourseBean: ClassRecord = mMemberCourseBeanList[position]

        holder.tvDate.text = memberCourseBean.startTime
        holder.tvCourseStatus.text = memberCourseBean.classStatusStr

        val rightDrawable: Drawable?
        if (memberCourseBean.classStatus != null && memberCourseBean.classStatus == 4) {
            holder.tvCourseStatus.setTextColor(0xff00b75f.toInt())
            rightDrawable = holder.tvCourseStatus.context
                .getDrawable(R.mipmap.icon_arrow_right_green_14_26px)
        } else if (memberCourseBean.classStatus != null && memberCourseBean.classStatus == 10) {
            holder.tvCourseStatus.setTextColor(0xff00b75f.toInt())
            rightDrawable = holder.tvCourseStatus.context
                .getDrawable(R.mipmap.icon_arrow_right_green_14_26px)
        } else {
            rightDrawable = holder.tvCourseStatus.context
                .getDrawable(R.mipmap.icon_arrow_right_gray_14_26px)
            holder.tvCourseStatus.setTextColor(0xff979797.toInt())
        }
        // setCompoundDrawables draws a drawable only when its bounds are set, so the bounds are
        // set here to the drawable's intrinsic size.
        rightDrawable!!.setBounds(0, 0, rightDrawable.intrinsicWidth, rightDrawable.intrinsicHeight)
        holder.tvCourseStatus.setCompoundDrawables(null, null, rightDrawable, null)

        holder.tvCourseType.text = memberCourseBean.classTypeStr

        // The badge background is chosen by classType 1, 2 or 3. The label text was already set
        // from classTypeStr above.
        if (memberCourseBean.classType != null && memberCourseBean.classType == 1) {
            holder.tvCourseType.background = holder.tvCourseType.context
                .getDrawable(R.drawable.bg_1890ff_r2_shape)
        } else if (memberCourseBean.classType != null && memberCourseBean.classType == 2) {
            holder.tvCourseType.background = holder.tvCourseType.context
                .getDrawable(R.drawable.bg_f9710d_r2_shape)
        } else if (memberCourseBean.classType != null && memberCourseBean.classType == 3) {
            holder.tvCourseType.background = holder.tvCourseType.context
                .getDrawable(R.drawable.bg_2cb875_r2_shape)
        }

        // The physical test flag shows only when formalType is exactly 1; null hides it.
        if (memberCourseBean.formalType != null && memberCourseBean.formalType == 1) {
            holder.tvPhysicalTestFlag.visibility = View.VISIBLE
        } else {
            holder.tvPhysicalTestFlag.visibility = View.GONE
        }

        holder.tvCourseName.text = memberCourseBean.title

        // 课节数量
        if (memberCourseBean.classType == 3 || memberCourseBean.classType == 2) {
            holder.ll_course_num.visibility = View.VISIBLE
            holder.tv_course_num.text = String.format("%d 节", memberCourseBean.consumeNum)
        } else {
            holder.ll_course_num.visibility = View.GONE
        }
        // The help icon appears only when consumeNum is exactly 0. This matches the ll_course_num
        // click branch below.
        if (memberCourseBean.consumeNum != null && memberCourseBean.consumeNum == 0) {
            holder.iv_course_num_help.visibility = View.VISIBLE
        } else {
            holder.iv_course_num_help.visibility = View.GONE
        }

        // 教练信息
        if (memberCourseBean.classType == 2 ||
            memberCourseBean.classType == 3
        ) {
            holder.llCoach.visibility = View.VISIBLE
            // Glide is given the application context, so the image load is not tied to any
            // Activity's lifecycle.
            Glide.with(LantedorApplication.sAppContext)
                .load(memberCourseBean.coachHeadImg)
                .into(holder.ivCoachAvatar)
            holder.tvCoachNickname.text = memberCourseBean.coachNickName
        } else {
            holder.llCoach.visibility = View.GONE
        }

        // 课程地点
        if (memberCourseBean.classType == 3) {
            holder.llAddress.visibility = View.VISIBLE
            holder.tvAddress.text = memberCourseBean.address
        } else {
            holder.llAddress.visibility = View.GONE
        }

        // 视频回放/图片
        if (((memberCourseBean.classType == 1 ||
                    memberCourseBean.classType == 2) ||
                    memberCourseBean.classType == 3)
            && ((memberCourseBean.classStatus == 4 ||
                    memberCourseBean.classStatus == 10))
        ) {
            holder.llVideo.visibility = View.VISIBLE
            holder.tvVideoName.text = if (memberCourseBean.classType != null &&
                memberCourseBean.classType == 3
            ) {
                "打卡海报"
            } else {
                "回放视频"
            }
            holder.tvVideoDuration.text = String.format("时长 %d 分钟", memberCourseBean.classTime)
            // Assigning paintFlags puts the underline on the duration text.
            holder.tvVideoDuration.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        } else {
            holder.llVideo.visibility = View.GONE
        }

        // 体测标记
        if (memberCourseBean.formalType != null && memberCourseBean.formalType == 1) {
            holder.llPhysicalTestMark.visibility = View.VISIBLE
            // Only hasReport == 1 reads as submitted; null or any other value reads as not
            // submitted.
            holder.tvPhysicalTestMarkStatus.text = if (memberCourseBean.hasReport != null &&
                memberCourseBean.hasReport == 1
            ) "已提交" else "未提交"
        } else {
            holder.llPhysicalTestMark.visibility = View.GONE
        }
        // The listeners are attached again on every bind, and each captures this record. A
        // recycled view therefore reports the roomId of its current record, not a stale one.
        holder.llVideo.setOnClickListener {
            onCourseClickListener?.onVideoPlayClick(
                memberCourseBean.classType,
                memberCourseBean.roomId
            )
        }
        holder.itemView.setOnClickListener {
            onCourseClickListener?.onDetailClick(
                memberCourseBean.roomId
            )
        }
        // A count of 0 opens the help callback. Any other count, or null, opens the details:
        // consumeNum 2 goes to onDetailClick, and consumeNum 0 goes to onCourseNumHelp.
        holder.ll_course_num.setOnClickListener {
            if (memberCourseBean.consumeNum == null || memberCourseBean.consumeNum != 0) {
                onCourseClickListener?.onDetailClick(
                    memberCourseBean.roomId
                )
            } else {
                onCourseClickListener?.onCourseNumHelp()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_member_course, parent, false)
        return ViewHolder(view)
    }

    /**
     * Each view is looked up once, when the row is inflated. Binding then reuses these references
     * instead of calling findViewById for every item.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvDate: TextView = itemView.findViewById(R.id.tv_date)
        var tvCourseStatus: TextView = itemView.findViewById(R.id.tv_course_status)
        var tvCourseType: TextView = itemView.findViewById(R.id.tv_course_type)
        var tvPhysicalTestFlag: TextView = itemView.findViewById(R.id.tv_physical_test_flag)
        var tvCourseName: TextView = itemView.findViewById(R.id.tv_course_name)

        var ll_course_num: LinearLayout = itemView.findViewById(R.id.ll_course_num)
        var tv_course_num: TextView = itemView.findViewById(R.id.tv_course_num)
        var iv_course_num_help: ImageView = itemView.findViewById(R.id.iv_course_num_help)

        var llCoach: LinearLayout = itemView.findViewById(R.id.ll_coach)
        var ivCoachAvatar: CircleImageView = itemView.findViewById(R.id.iv_coach_avatar)
        var tvCoachNickname: TextView = itemView.findViewById(R.id.tv_coach_nickname)

        var llAddress: LinearLayout = itemView.findViewById(R.id.ll_address)
        var tvAddress: TextView = itemView.findViewById(R.id.tv_address)

        var llVideo: LinearLayout = itemView.findViewById(R.id.ll_video)
        var tvVideoName: TextView = itemView.findViewById(R.id.tv_video_name)
        var tvVideoDuration: TextView = itemView.findViewById(R.id.tv_video_duration)

        var llPhysicalTestMark: LinearLayout = itemView.findViewById(R.id.ll_physical_test_mark)
        var tvPhysicalTestMarkStatus: TextView =
            itemView.findViewById(R.id.tv_physical_test_mark_status)
    }

    /**
     * Callbacks for taps on a row. Both IDs are nullable and are passed on exactly as the record
     * holds them.
     */
    interface OnCourseClickListener {
        fun onDetailClick(roomId: Int?)
        fun onVideoPlayClick(classType: Int?, roomId: Int?)
        /**
         * Has an empty default body, so implementers that never show the help icon do not need to
         * override it.
         */
        fun onCourseNumHelp() {

        }
    }
}
