/*
 * Binds action items to list rows, each showing a cover image, an optional side label, a short
 * name and a preview button. upDateActionData copies the given items into the adapter's own list,
 * keeps the caller's selection list object as is, and redraws every row. In select mode a row's
 * background shows whether an item with the same actionId is in that selection. Row taps go to the
 * OnItemClickListener, and preview taps open an ActionPreviewDialog for that item.
 */
package com.lantedor.littacoach.ui.course.adapter

import android.app.Activity
import android.util.TypedValue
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
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp2.ActionItem
import com.lantedor.littacoach.ui.promotion.view.ActionPreviewDialog
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.live.task.ViewUtils as ScreenUtil

class ActionLibraryAdapter(val context: Activity, private val isSelectMode: Boolean,
                            val onItemCLick: OnItemClickListener?
) : RecyclerView.Adapter<ActionLibraryAdapter.VideoViewHolder>() {
    /**
     * Changed only by upDateActionData, so later edits to the caller's list do not change the rows
     * until the next call.
     */
    private val taskModelList = ArrayList<ActionItem>()
    /**
     * Holds the caller's list itself, not a copy; it is replaced either through this public var or
     * by upDateActionData.
     */
    var mutilSelectedList: ArrayList<ActionItem> = ArrayList()

    override fun onBindViewHolder(holder: ActionLibraryAdapter.VideoViewHolder, position: Int) {
        initVideoData(holder, position)
    }

    private fun initVideoData(holder: VideoViewHolder, position: Int) {
        val taskModel = taskModelList[position]
        holder.iv_action?.let {
            // Loads through the application context rather than the activity, showing the default
            // cover until the image arrives.
            Glide.with(LantedorApplication.sAppContext).load(taskModel.cover).placeholder(R.mipmap.bg_default_video_cover).into(it)
        }
        val sidename = taskModel.sideName
        // The side label is hidden when the name is null or empty or contains the marker text;
        // otherwise it shows the name.
        if (StringUtils.isNullOrZeroLenght(sidename) || sidename!!.contains("未定义")) {
            holder.tv_side_name?.visibility = View.GONE
        } else {
            holder.tv_side_name?.visibility = View.VISIBLE
            holder.tv_side_name?.text = taskModel.sideName
        }
        holder.tv_action_name?.text = taskModel.shortName
        //初始化是否选中
        if (isSelectMode && mutilSelectedList.contains(taskModel)) {
            holder.ll_background?.setBackgroundResource(R.drawable.bg_3aa7ff_r5_shape)
        } else {
            holder.ll_background?.setBackgroundResource(R.drawable.bg_ffffff_r5_shape_strokef0)
        }
        //展示部位
        val partsNameList = taskModel.partsNameList
        if (partsNameList != null) {
            for (temp in partsNameList) {
                val tv = TextView(context)
                tv.text = temp
                tv.setTextColor(context.getColor(R.color.black))
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                tv.setPadding(ScreenUtil.dpToPx(10f), 0, ScreenUtil.dpToPx(10f), 0)
                tv.setBackgroundResource(R.drawable.bg_action_library_desc)
                val layoutParama = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParama.setMargins(0, ScreenUtil.dpToPx(5f), ScreenUtil.dpToPx(5f), 0)
            }
        }
        // The listener is set again on every bind so it captures this row's item even when a
        // holder is reused.
        holder.itemView.setOnClickListener(View.OnClickListener {
            onItemCLick?.onItemClick(taskModel)
        })
        // In select mode this sets the final background: an item matched by actionId gets the blue
        // shape, and any other item gets the plain white shape instead of the stroked one.
        if (isSelectMode) {
            if (hasSelected(taskModel)) {
                holder.ll_background?.setBackgroundResource(R.drawable.bg_3aa7ff_r5_shape)
            } else {
                holder.ll_background?.setBackgroundResource(R.drawable.bg_ffffff_r5_shape)
            }
        }
        holder.iv_preview?.setOnClickListener(View.OnClickListener {
            // Requires actionId to be non-null when the preview is tapped, because the !! throws
            // otherwise.
            showActionPreviewDialog(taskModel.isCustom, taskModel.actionId!!)
        })
    }

    /**
     * Linear scan that compares ids, so another instance with the same actionId counts as
     * selected: with a selection holding an item of id "1", any row with id "1" returns true.
     */
    private fun hasSelected(action: ActionItem): Boolean {
        for (model in mutilSelectedList) {
            if (model.actionId == action.actionId) {
                return true
            }
        }
        return false
    }

    fun showActionPreviewDialog(isCustom: Boolean, actionId: String) {
        val actionPreviewDialog = ActionPreviewDialog(context, isCustom, actionId)
        actionPreviewDialog.show()
    }

    /**
     * Passing null clears all rows, and notifyDataSetChanged then rebinds every visible row.
     */
    fun upDateActionData(taskModelList: ArrayList<ActionItem>?, selectedList: ArrayList<ActionItem>) {
        this.taskModelList.clear()
        taskModelList?.also {
            this.taskModelList.addAll(it)
        }
        mutilSelectedList = selectedList
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(action: ActionItem?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_action_more_choice_library, parent, false)
        return VideoViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return taskModelList.size
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a holder
     * only for a row at that same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Finds the row's views once, when the holder is created; each may be null, so every use goes
     * through a safe call.
     */
    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //在初始化方法中，将控件ID和实体类中的字段对应起来
        var iv_action: ImageView? = null
        var iv_preview: ImageView? = null
        var tv_side_name: TextView? = null
        var tv_action_name: TextView? = null
        var ll_background: LinearLayout? = null

        init {
            iv_action = itemView.findViewById(R.id.iv_action)
            iv_preview = itemView.findViewById(R.id.iv_preview)
            tv_side_name = itemView.findViewById(R.id.tv_side_name)
            tv_action_name = itemView.findViewById(R.id.tv_action_name)
            ll_background = itemView.findViewById(R.id.ll_background)
        }
    }

}
