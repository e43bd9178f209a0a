/*
 * Shows description strings as selectable tags and keeps the set of chosen texts in selectedList.
 * A tap reports the text to DescItemListener and then toggles that text's membership. Selection is
 * matched by text, not by index. Because of that, every row with the same text repaints together,
 * and rows with the same text always share one state. isOverview only changes the background of
 * unselected rows.
 */
package com.lantedor.littacoach.ui.comment.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantedor.littacoach.R

/**
 * isOverview defaults to false, which gives unselected tags the plain stroked background.
 */
class CommentActionDescAdapter(
    val context: Context,
    val onItemCLick: DescItemListener?,
    private val isOverview: Boolean = false
) :
    RecyclerView.Adapter<CommentActionDescAdapter.ActionViewHolder>() {

    private var descList: MutableList<String> = mutableListOf() // 点评列表
    /**
     * Holds texts rather than indices, so a selection survives reordering in setData as long as
     * the text is unchanged.
     */
    private var selectedList: MutableList<String> = mutableListOf() // 已选列表

    override fun getItemCount(): Int {
        return descList.size
    }

    /**
     * Both lists are replaced in one call, so passing null for selectedList clears every
     * selection.
     */
    fun setData(list: List<String>?, selectedList: List<String?>?) {
        descList.clear()
        this.selectedList.clear()
        if (!list.isNullOrEmpty()) {
            descList.addAll(list)
        }
        if (!selectedList.isNullOrEmpty()) {
            this.selectedList.addAll(selectedList as Collection<String>)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val desc = descList[position]

        holder.tv_desc?.text = desc
        // Selected rows get white text on a filled background; others get accent-coloured text on
        // a stroked one.
        if (selectedList.contains(desc)) {
            holder.tv_desc?.setTextColor(context.getColor(R.color.white))
            holder.tv_desc?.setBackgroundResource(R.drawable.bg_3aa7ff_r4_shape)
        } else {
            holder.tv_desc?.setTextColor(context.getColor(R.color.color_accent))
            holder.tv_desc?.setBackgroundResource(if (isOverview) R.drawable.bg_0d3aa7ff_r4_stroke_4_3aa7ff_shape else R.drawable.bg_3aa7ff_r4_stroke_4_shape)
        }
        // 延迟50毫秒将文字设为选中状态
        holder.tv_desc?.postDelayed(SelectTextRunnable(holder), 50)

        holder.itemView.setOnClickListener {
            // The listener is called before the toggle, so it receives the text but not whether it
            // is now selected or deselected.
            onItemCLick?.onItemClick(desc)
            if (selectedList.contains(desc)) {
                selectedList.remove(desc)
            } else {
                selectedList.add(desc)
            }
            // Every index holding the same text is refreshed. For example, with ["A","B","A"],
            // tapping index 0 notifies rows 0 and 2.
            for (i in 0 until descList.size) {
                if (TextUtils.equals(desc, descList[i])) {
                    notifyItemChanged(i)
                }
            }
        }


    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        return ActionViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_comment_action_desc, parent, false)
        )
    }


    inner class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_desc: TextView? = itemView.findViewById(R.id.tv_desc)
    }

    interface DescItemListener {
        fun onItemClick(desc: String?)
    }

}
