/*
 * Shows a list of strings where one entry can be chosen. setData fills the rows. The chosen text
 * is kept in selectStr, whose setter rebinds every row so the highlight follows it. A tap sets
 * selectStr to that row's text and then calls onItemCLick. A caller can also set selectStr
 * directly to preselect an entry, or set it to null to clear the choice.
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

class ActionUnableScoreDescAdapter(
    val context: Context,
    val onItemCLick: () -> Unit,
) :
    RecyclerView.Adapter<ActionUnableScoreDescAdapter.ActionViewHolder>() {
    private val descList: MutableList<String> = mutableListOf()
    /**
     * Null means nothing is chosen. Matching is by text, so duplicate strings in the list would
     * all be highlighted.
     */
    var selectStr: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return descList.size
    }


    /**
     * Replaces the rows but keeps selectStr, so an earlier choice stays highlighted if the new
     * list still contains that text.
     */
    fun setData(list: List<String>?) {
        descList.clear()
        if (!list.isNullOrEmpty()) {
            descList.addAll(list)
        }
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val bean = descList[position]
        holder.tv_desc?.let { it.text = bean }
        // TextUtils.equals accepts null, so a null selectStr matches no row. The chosen row gets a
        // dark background with white text, and the others a white background with accent text.
        if (TextUtils.equals(selectStr, bean)) {
            holder.itemView.setBackgroundResource(R.drawable.bg_33000000_r6_shape)
            holder.tv_desc?.setTextColor(context.getColor(R.color.white))

        } else {
            holder.tv_desc?.setTextColor(
                context.getColor(
                    R.color.color_accent
                )
            )
            holder.itemView.setBackgroundResource(R.drawable.bg_ffffff_r6_shape)
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // the setter refreshes the list
                selectStr = bean
                // Runs after selectStr is updated, so the callback can read the new choice.
                onItemCLick()
            }

        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_comment_action_unable_score, parent, false)
        return ActionViewHolder(view)
    }


    inner class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_desc: TextView? = itemView.findViewById(R.id.tv_desc)
    }

}
