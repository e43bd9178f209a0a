/*
 * Shows comment codes as selectable tags. The row whose commentCode equals selectedCode gets the
 * filled highlight, and every other row gets the outlined style. setData replaces both the list
 * and the selection and moves currentPosition to the selected row. A click reports the code and
 * name to the listener, makes that row's code the selection, and redraws only the old and new
 * rows. The selection is held by code, not by row, so rows that share a code are highlighted
 * together.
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
import com.lantedor.littacoach.ui.comment.bean.CommentCodeListResponse

class GlobalCommentDescAdapter(
    val context: Context,
    val onItemCLick: OnItemClickListener?
) : RecyclerView.Adapter<GlobalCommentDescAdapter.ActionViewHolder>() {
    private var descList = mutableListOf<CommentCodeListResponse.CommentCode?>()
    /**
     * This is compared with TextUtils.equals, so a null selection matches rows whose commentCode
     * is null.
     */
    private var selectedCode: String? = null
    /**
     * This is the row last clicked, used to clear its highlight on the next click. It starts at 0,
     * and setData moves it to the row of the selected code.
     */
    private var currentPosition = 0

    override fun getItemCount(): Int {
        return descList.size
    }

    fun setData(list: List<CommentCodeListResponse.CommentCode?>?, selectedCode: String?) {
        descList.clear()
        this.selectedCode = selectedCode
        if (!list.isNullOrEmpty()) {
            descList.addAll(list)
        }
        // When no row matches, indexOfFirst gives -1 and coerceAtLeast turns it into 0. The next
        // click then redraws row 0 as the old row.
        currentPosition = descList.indexOfFirst { TextUtils.equals(it?.commentCode, selectedCode) }.coerceAtLeast(0)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val bean = descList[position]
        holder.tv_desc?.text = bean?.commentName
        if (TextUtils.equals(bean?.commentCode, selectedCode)) {
            holder.tv_desc?.setTextColor(context.getColor(R.color.white))
            holder.tv_desc?.setBackgroundResource(R.drawable.bg_3aa7ff_r4_shape)
        } else {
            holder.tv_desc?.setTextColor(context.getColor(R.color.color_accent))
            holder.tv_desc?.setBackgroundResource(R.drawable.bg_0d3aa7ff_r4_stroke_4_3aa7ff_shape)
        }
        //设置文本View为选中状态
        holder.tv_desc?.let {
            // Runs 50 ms later on every bound row, whichever style the row got, and marks its text
            // view as selected.
            it.postDelayed(SelectedHighlightRunnable(holder), 50)
        }

        holder.itemView.setOnClickListener {
            onItemCLick?.onItemClick(bean?.commentCode, bean?.commentName)
            selectedCode = bean?.commentCode
            // Redraws the old row so its highlight is removed. Clicking the same row again skips
            // this step and redraws only that row.
            if (currentPosition != position) {
                notifyItemChanged(currentPosition)
                currentPosition = position
            }
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_comment_action_desc, parent, false)
        return ActionViewHolder(view)
    }

    inner class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_desc: TextView? = itemView.findViewById(R.id.tv_desc)
    }

    interface OnItemClickListener {
        fun onItemClick(code: String?, desc: String?)
    }

    /**
     * Holds the view holder until the delayed run, then sets the selected state of its text view
     * to true.
     */
    private class SelectedHighlightRunnable(private val holder: ActionViewHolder) : Runnable {
        override fun run() {
            holder.tv_desc?.isSelected = true
        }
    }

}
