/*
 * Shows problem entries as rows the user can toggle on and off, and keeps the set of chosen
 * question texts. setData replaces both the rows and the preselected texts. A tap adds or removes
 * that row's question, calls onItemCLick, then rebinds all rows so the text color and status icon
 * follow the selection. Callers read the result through getSelectedList.
 */
package com.lantedor.littacoach.ui.comment.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.comment.bean.HomeworkOrderBean

class ActionQuestionDescAdapter(
    val context: Context,
    val onItemCLick: () -> Unit,
) : RecyclerView.Adapter<ActionQuestionDescAdapter.ActionViewHolder>() {
    private val descList: MutableList<HomeworkOrderBean.CommentActionModelDTO.Problem> =
        mutableListOf()
    /**
     * Selection is keyed by question text, not by position, so two rows with the same question are
     * shown as selected or unselected together.
     */
    private var selectedList: MutableList<String> = mutableListOf()

    /**
     * Returns a copy, so callers cannot change the adapter's selection through the returned list.
     */
    fun getSelectedList(): List<String> {
        val list = mutableListOf<String>()
        list.addAll(selectedList)
        return list
    }

    override fun getItemCount(): Int {
        return descList.size
    }


    /**
     * Both lists are cleared before filling; null or empty arguments leave them empty.
     */
    fun setData(
        list: List<HomeworkOrderBean.CommentActionModelDTO.Problem>?,
        selectedList: List<String>?
    ) {
        descList.clear()
        this.selectedList.clear()
        if (!list.isNullOrEmpty()) {
            descList.addAll(list)
        }
        if (!selectedList.isNullOrEmpty()) {
            this.selectedList.addAll(selectedList)
        }
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val bean = descList[position]
        holder.tv_desc?.let { it.text = bean?.question }
        // Selected rows get the accent color and the checked icon. Other rows get the entry's own
        // color string, or #666666 when it is null, and an outlined box. Both branches set both
        // styles, so a recycled row never keeps the old one.
        if (selectedList.contains(bean?.question)) {
            holder.tv_desc?.setTextColor(
                context.getColor(
                    R.color.color_accent
                )
            )
            holder.v_status?.setBackgroundResource(R.mipmap.icon_comment_action_checked)
        } else {
            holder.tv_desc?.setTextColor(Color.parseColor(bean?.color ?: "#666666"))
            holder.v_status?.setBackgroundResource(R.drawable.bg_d8d8d8_r1_5_stroke_8_shape)
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The selection changes before onItemCLick runs, so a callback that reads
                // getSelectedList already sees the new state.
                if (selectedList.contains(bean?.question)) {
                    selectedList.remove(bean?.question)
                } else {
                    // A null question is stored as an empty string.
                    selectedList.add(bean?.question ?: "")
                }
                onItemCLick()
                notifyDataSetChanged()
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_comment_action_question_desc, parent, false)
        return ActionViewHolder(view)
    }


    inner class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_desc: TextView? = itemView.findViewById(R.id.tv_desc)
        var v_status: View? = itemView.findViewById(R.id.v_status)
    }

}
