/*
 * Binds action library rows: a cover image, the short name, a learned marker and one tag chip per
 * body part name, laid out in a flow layout that is either held to one line or opened. Whether a
 * row is open is stored in the ActionItem itself (isOpen), so the state outlasts view recycling
 * and rebinds. Tapping the arrow flips that flag and rebinds the row, which rebuilds the chips and
 * rechecks the arrow. Tapping the row opens a detail screen. Custom actions open it for a result
 * with CUSTOM_ACTION_ACTIVITY_CODE, and other actions open it without a result.
 */
package com.lantedor.littacoach.ui.course.adapter

import android.app.Activity
import android.content.Intent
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
import com.lantedor.littacoach.ui.course.ActionDetailActivity
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp2.ActionItem
import com.lantedor.littacoach.ui.promotion.CustomActionDetailActivity
import com.lantedor.littacoach.view.FlowLayoutWithMaxLine
import com.lantedor.live.task.ViewUtils as DpUtils

@Suppress("DEPRECATION")
class OldActionLibraryAdapter(val context: Activity) : RecyclerView.Adapter<OldActionLibraryAdapter.VideoViewHolder>() {

    /**
     * The adapter's own copy of the rows. upDateActionData clears it and refills it, so the
     * caller's list is not held.
     */
    private var taskModelList = mutableListOf<ActionItem>()

    private fun initVideoData(holder: VideoViewHolder, position: Int) {
        val bean = taskModelList[position]
        holder.iv_action?.let {
            Glide.with(LantedorApplication.sAppContext)
                .load(bean.cover)
                .placeholder(R.mipmap.bg_default_video_cover)
                .into(it)
        }
        // Open items get setMaxLine(-1), and closed items are held to one line of chips.
        if (bean.isOpen) {
            holder.fl_action_desc?.setMaxLine(-1)
        } else {
            holder.fl_action_desc?.setMaxLine(1)
        }
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
        // between learned and unlearned items.
        if (bean.isLearned) {
            holder.tv_study_status?.visibility = View.VISIBLE
        } else {
            holder.tv_study_status?.visibility = View.INVISIBLE
        }
        holder.tv_action_name?.text = bean.shortName
        // The holder may already hold chips from an earlier bind. Without this, each rebind (for
        // example after an arrow toggle) would stack a second set of chips.
        holder.fl_action_desc?.removeAllViews()
        bean.partsNameList?.forEach {
            val tv = TextView(context)
            tv.text = it
            tv.setTextColor(context.getColor(R.color.black))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            // Each chip gets 10dp of side padding, and below it a 5dp top and right margin, so
            // chips are spaced apart as they wrap.
            tv.setPadding(DpUtils.dpToPx(10f), 0, DpUtils.dpToPx(10f), 0)
            tv.setBackgroundResource(R.drawable.bg_action_library_desc)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, DpUtils.dpToPx(5.0f), DpUtils.dpToPx(5.0f), 0)
            holder.fl_action_desc?.addView(tv, layoutParams)
        }
        holder.fl_action_desc?.let {
            // Arrow is only shown once layout tells whether the tags need more than one line
            it.post(object : Runnable {
                override fun run() {
                    // Line counts are only known after the chips are measured, hence the post. The
                    // arrow appears when the tags pass the max line limit or fill more than one
                    // line, and a missing line count is read as 1.
                    if (holder.fl_action_desc?.isExceedingMaxLimit() == true || (holder.fl_action_desc?.getTotalLine() ?: 1) > 1) {
                        holder.iv_arrow?.visibility = View.VISIBLE
                        if (!bean.isOpen) {
                            holder.iv_arrow?.setImageResource(R.mipmap.icon_arrow_down)
                        } else {
                            holder.iv_arrow?.setImageResource(R.mipmap.icon_arrow_up)
                        }
                    } else {
                        holder.iv_arrow?.visibility = View.GONE
                    }
                }
            })
        }
        // The listener is replaced on every bind and captures this bind's bean, so a click always
        // acts on the item now shown.
        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (bean.isCustom) {
                    val intent = Intent(context, CustomActionDetailActivity()::class.java)
                    intent.putExtra("bundle_custom_action_id", bean.actionId)
                    // The result comes back to the hosting activity's onActivityResult under
                    // request code 1104.
                    context.startActivityForResult(intent, CUSTOM_ACTION_ACTIVITY_CODE)
                } else {
                    val intent = Intent(context, ActionDetailActivity()::class.java)
                    intent.putExtra("task_action_id", bean.actionId)
                    context.startActivity(intent)
                }
            }
        })
        holder.iv_arrow?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The position is the one captured at bind time. notifyItemChanged reruns
                // initVideoData, which reapplies the max line and the arrow icon for the new
                // state.
                bean.isOpen = !bean.isOpen
                notifyItemChanged(position)
            }
        })
    }


    /**
     * Each position is given its own view type, so a holder is only reused for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return taskModelList.size
    }

    /**
     * A null list leaves the adapter empty. Either way, all rows are redrawn.
     */
    fun upDateActionData(taskModelList: List<ActionItem>?) {
        this.taskModelList.clear()
        if (taskModelList != null) {
            this.taskModelList.addAll(taskModelList)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        initVideoData(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_action_library, parent, false)
        return VideoViewHolder(view)
    }

    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_action: ImageView? = itemView.findViewById(R.id.iv_action)
        var iv_arrow: ImageView? = itemView.findViewById(R.id.iv_arrow)
        var tv_action_name: TextView? = itemView.findViewById(R.id.tv_action_name)
        var tv_study_status: TextView? = itemView.findViewById(R.id.tv_study_status)
        var fl_action_desc: FlowLayoutWithMaxLine? = itemView.findViewById(R.id.fl_action_desc)
    }

    companion object {
        /**
         * Request code used for the custom action detail screen. The host activity matches results
         * against it.
         */
        val CUSTOM_ACTION_ACTIVITY_CODE: Int = 1104
    }
}
