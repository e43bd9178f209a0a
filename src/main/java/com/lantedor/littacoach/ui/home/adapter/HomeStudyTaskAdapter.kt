/*
 * Shows a vertical list of home study tasks in two row kinds: course rows, each with a nested grid
 * of playback thumbnails, and video rows with a single cover image. The caller fills the list
 * through upDateActionData, which replaces the stored items and triggers a full rebind.
 * getItemViewType picks the row kind from each item's taskType, and onBindViewHolder routes to
 * initCourseData or initVideoData. Every tap goes to the one HomeStudyTaskListener given to
 * setClickListener and is also reported to the Sensors Data click tracker, so that listener must
 * be set before any row can be tapped.
 */
package com.lantedor.littacoach.ui.home.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.home.bean.RecordListBean
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.view.GridLayoutDecoration
import com.lantedor.live.task.ViewUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Adapter for the home study tasks: course items and video items.
 */
class HomeStudyTaskAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for all rows. upDateActionData copies items into it rather than keeping the
     * caller's list, so later changes to that list do not reach the adapter.
     */
    var taskModelList: MutableList<RecordListBean.TaskItem> = ArrayList()
    /**
     * It is lateinit with no default, so a tap before setClickListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: HomeStudyTaskListener;

    fun setClickListener(listener: HomeStudyTaskListener) {
        this.listener = listener
    }

    companion object {
        const val TASK_TYPE_COURSE = 1
        const val TASK_TYPE_VIDEO = 2
    }


    inner class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_title: TextView? = itemView.findViewById(R.id.tv_title)
        var tv_tab: TextView? = itemView.findViewById(R.id.tv_tab)
        var tv_train_time: TextView? = itemView.findViewById(R.id.tv_train_time)
        var tv_got_to_class: TextView? = itemView.findViewById(R.id.tv_got_to_class)
        var tv_to_training: TextView? = itemView.findViewById(R.id.tv_to_training)
        var rv_class_record: RecyclerView? = itemView.findViewById(R.id.rv_class_record)
        var v_line1: View? = itemView.findViewById(R.id.v_line1)
        var v_check_status: View? = itemView.findViewById(R.id.v_check_status)
        var v_line2: View? = itemView.findViewById(R.id.v_line2)
        var itemDecoration: GridLayoutDecoration? = null

        /**
         * Each holder builds its own decoration once, with a 10 dp divider, so every rebind of
         * this holder reuses the same instance.
         */
        init {
            val builder = GridLayoutDecoration.DecorationBuilder()
            builder.setDividerSize(ViewUtils.dpToPx(10f))
                .setOrientation(RecyclerView.VERTICAL)
            itemDecoration = builder
                .create()

        }
    }

    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var v_line1: View? = itemView.findViewById(R.id.v_line1)
        var v_check_status: View? = itemView.findViewById(R.id.v_check_status)
        var v_line2: View? = itemView.findViewById(R.id.v_line2)
        var iv_pic: ImageView? = itemView.findViewById(R.id.iv_pic)
    }

    /**
     * Fills the nested grid inside a course row with that course's playback items. It is inner so
     * its taps reach the outer adapter's listener.
     */
    inner class ClassRecordAdapter(
        val context: Context,
        val list: List<RecordListBean.PlaybackItem>?
    ) : RecyclerView.Adapter<ClassRecordAdapter.ClassRecordViewHolder>() {
        override fun getItemCount(): Int {
            // A null list counts as zero items.
            return if (list == null || list.isEmpty()) 0 else list.size
        }

        override fun onBindViewHolder(holder: ClassRecordViewHolder, position: Int) {
            val bean = list?.get(position)
            // Thumbnail size follows the item count. One recording fills a single full-width
            // column at 159 dp high with a 35 dp play icon. Two or more share a two-column grid at
            // 77 dp high with a 21 dp icon. This matches the column count chosen in
            // initCourseData.
            if (list?.size == 1) {
                val pic = holder.iv_pic?.layoutParams
                pic?.height = ViewUtils.dpToPx(159f)
                holder.iv_pic?.setLayoutParams(pic)
                val playLp = holder.iv_play?.layoutParams
                playLp?.height = ViewUtils.dpToPx(35f)
                playLp?.width = ViewUtils.dpToPx(35f)
                holder.iv_play?.setLayoutParams(playLp)
            } else {
                val pic = holder.iv_pic?.layoutParams
                pic?.height = ViewUtils.dpToPx(77f)
                holder.iv_pic?.setLayoutParams(pic)
                val playLp = holder.iv_play?.layoutParams
                playLp?.height = ViewUtils.dpToPx(21f)
                playLp?.width = ViewUtils.dpToPx(21f)
                holder.iv_play?.setLayoutParams(playLp)
            }
            holder.tv_date?.setText(bean?.playbackDate)
            holder.tv_time?.setText(bean?.playbackTime)
            // Loads through the application context, so the request is not tied to an Activity's
            // lifecycle. The placeholder image shows while the image loads.
            holder.iv_pic?.let {
                Glide.with(LantedorApplication.sAppContext)
                    .load(bean?.img)
                    .placeholder(R.mipmap.icon_class_comment_pic)
                    .into(it)
            }
            // Only the thumbnail is clickable. It passes the recording's url, which may be null,
            // to the listener.
            holder.iv_pic?.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {

                    listener.onRecordPlayListener(bean?.url)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ClassRecordViewHolder {
            return ClassRecordViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_home_study_task_course_record,
                    parent, false
                )
            )
        }

        inner class ClassRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var iv_pic: RoundedImageView? = itemView.findViewById(R.id.iv_pic)
            var iv_play: ImageView? = itemView.findViewById(R.id.iv_play)
            var tv_date: TextView? = itemView.findViewById(R.id.tv_date)
            var tv_time: TextView? = itemView.findViewById(R.id.tv_time)

        }
    }

    /**
     * Binds one course row. It hides the connector line above the first row and shows a checked
     * icon when taskStatus is "1", otherwise an unchecked one. It then fills the texts and
     * rebuilds the nested grid for this course's recordings.
     */
    private fun initCourseData(holder: CourseViewHolder, position: Int) {
        val bean = taskModelList.get(position)
        if (position == 0) {
            holder.v_line1?.setVisibility(View.GONE)
        } else {
            holder.v_line1?.setVisibility(View.VISIBLE)
        }
        if (TextUtils.equals(bean.taskStatus, "1")) {
            holder.v_check_status?.setBackgroundResource(R.mipmap.icon_home_course_checked)
        } else {
            holder.v_check_status?.setBackgroundResource(R.mipmap.icon_home_course_un_checked)
        }
        holder.tv_title?.text = bean.courseName
        holder.tv_tab?.text = bean.subsPlanTypeName
        holder.tv_train_time?.text = bean.duration
        val mPlaybackModelList = bean.playbackModelList
        // A null list, or any count other than one, falls to the two-column branch.
        if (mPlaybackModelList != null && mPlaybackModelList.size == 1) {
            holder.rv_class_record?.layoutManager = GridLayoutManager(context, 1)
            val decoration = holder.itemDecoration
            if (decoration != null) {
                // Holders are recycled across rows, so the decoration is removed before it is
                // added again. Without that, each rebind would stack another copy and widen the
                // spacing.
                holder.rv_class_record?.removeItemDecoration(decoration)
                holder.rv_class_record?.addItemDecoration(decoration)
            }
        } else {
            holder.rv_class_record?.layoutManager = GridLayoutManager(context, 2)
            val decoration = holder.itemDecoration
            if (decoration != null) {
                holder.rv_class_record?.removeItemDecoration(decoration)
                holder.rv_class_record?.addItemDecoration(decoration)
            }
        }

        // The inner grid does not scroll by itself, so the outer list handles all scrolling.
        holder.rv_class_record?.isNestedScrollingEnabled = false
        holder.rv_class_record?.setHasFixedSize(true)
        // A fresh inner adapter is created on each bind, so the grid always shows the bound item's
        // recordings.
        holder.rv_class_record?.adapter = ClassRecordAdapter(context, mPlaybackModelList)
        // The click listeners capture this row's bean. Each rebind replaces them, so a recycled
        // view reports the item it currently shows.
        holder.tv_got_to_class?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                listener.onClassListener(bean.taskId, bean.subsPlanType)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        holder.tv_to_training?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                listener.onTrainingListener(bean.taskId, bean.subsPlanType)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })


    }


    /**
     * Binds one video row with the same connector-line and status-icon rules as course rows. The
     * whole row is the tap target and hands the full item to the listener.
     */
    private fun initVideoData(holder: VideoViewHolder, position: Int) {
        val bean = taskModelList.get(position)
        if (position == 0) {
            holder.v_line1?.setVisibility(View.GONE)
        } else {
            holder.v_line1?.setVisibility(View.VISIBLE)
        }
        if (TextUtils.equals(bean.taskStatus, "1")) {
            holder.v_check_status?.setBackgroundResource(R.mipmap.icon_home_course_checked)
        } else {
            holder.v_check_status?.setBackgroundResource(R.mipmap.icon_home_course_un_checked)
        }
        holder.iv_pic?.let {
            Glide.with(LantedorApplication.sAppContext)
                .load(bean.mediaCoverUrl)
                .placeholder(R.mipmap.icon_class_comment_pic)
                .into(it)
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {

                listener.onVideoPlayListener(bean)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

    }

    override fun getItemCount(): Int {
        return taskModelList.size
    }

    /**
     * Only a taskType that parses to 1 yields TASK_TYPE_COURSE. Any other parsed result returns 0;
     * for example, a parsed value of 2 gives 0, and onCreateViewHolder turns that into a video
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        val bean = taskModelList.get(position)
        if (StringUtils.parseIntByString(bean.taskType) == 1) {
            return TASK_TYPE_COURSE
        } else {
            return 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch follows the holder's class rather than the position's view type, because
        // onCreateViewHolder has already mapped each view type to a holder class.
        if (holder is CourseViewHolder) {
            initCourseData(holder, position)
        } else if (holder is VideoViewHolder) {
            initVideoData(holder, position);
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any viewType other than TASK_TYPE_COURSE, including 0, inflates the video layout.
        if (viewType == TASK_TYPE_COURSE) {
            return CourseViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_home_study_task_course,
                    parent, false
                )
            )
        } else {
            return VideoViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_home_study_task_video,
                    parent, false
                )
            )
        }
    }

    /**
     * A null argument leaves the list empty. notifyDataSetChanged rebinds every row, which also
     * refreshes the first-row line and every nested grid.
     */
    fun upDateActionData(taskModelList: List<RecordListBean.TaskItem>?) {
        this.taskModelList.clear()
        if (taskModelList != null) {
            this.taskModelList.addAll(taskModelList)
        }
        notifyDataSetChanged()
    }


    /**
     * Callbacks for the four tap targets. Ids, plan types and urls are passed as stored on the
     * item and may be null.
     */
    interface HomeStudyTaskListener {
        fun onClassListener(taskId: String?, subsPlanType: String?)
        fun onRecordPlayListener(url: String?)
        fun onTrainingListener(taskId: String?, subsPlanType: String?)
        fun onVideoPlayListener(bean: RecordListBean.TaskItem?)
    }


}
