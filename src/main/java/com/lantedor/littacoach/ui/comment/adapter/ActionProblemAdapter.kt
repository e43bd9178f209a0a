/*
 * Shows a numbered list of problem strings, one row per string. setActionProblemList replaces the
 * whole list and rebinds every row. Each row's text comes from the comment_action_problem format
 * resource, and the divider line is hidden only on the last row.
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

class ActionProblemAdapter(val mContext: Context) :
    RecyclerView.Adapter<ActionProblemAdapter.ProblemViewHolder>() {
    private var mActionProblemList: MutableList<String> = ArrayList()

    /**
     * Resolves a string resource id through mContext, so R.string.x.strRes gives that resource's
     * text.
     */
    private val Int.strRes: String
        get() = mContext.resources.getString(this)

    fun getItem(position: Int): String {
        return mActionProblemList.get(position)
    }

    override fun getItemCount(): Int {
        return mActionProblemList.size
    }

    /**
     * The old rows are always cleared first, so a null or empty argument leaves the list empty.
     */
    fun setActionProblemList(actionProblemList: List<String>?) {
        mActionProblemList.clear()
        if (!actionProblemList.isNullOrEmpty()) {
            mActionProblemList.addAll(actionProblemList)
        }
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: ProblemViewHolder, position: Int) {
        holder.tvProblem?.let {
            // The format gets a one-based number and then the item text, so position 0 is shown as
            // row 1.
            val rowText = String.format(
                R.string.comment_action_problem.strRes,
                position + 1,
                if (TextUtils.isEmpty(getItem(position))) "" else getItem(position)
            )
            it.setText(rowText)
        }

        // Reset to visible first because a recycled holder may have had its line hidden when it
        // was last. With 3 items, only position 2 ends up GONE.
        holder.viewLine?.let {
            it.visibility = View.VISIBLE
        }
        if (position == itemCount - 1) {
            holder.viewLine?.let {
                it.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProblemViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_comment_problem, parent, false)
        return ProblemViewHolder(view)
    }


    inner class ProblemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvProblem: TextView? = itemView.findViewById(R.id.tv_problem)
        var viewLine: View? = itemView.findViewById(R.id.view_line)
    }


}
