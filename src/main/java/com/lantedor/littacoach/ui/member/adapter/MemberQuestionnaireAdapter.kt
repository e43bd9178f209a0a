/*
 * Shows questionnaire answers as key/value rows, one KeyValuePair per row. setData copies the
 * given pairs into a private list and redraws it. Rows are inflated with the context passed to the
 * constructor rather than the parent's.
 */
package com.lantedor.littacoach.ui.member.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.model.KeyValuePair

class MemberQuestionnaireAdapter(val context: Context) : RecyclerView.Adapter<MemberQuestionnaireAdapter.ViewHolder>() {

    private val list = mutableListOf<KeyValuePair>()

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Key and value are assigned as they are, with no null handling here.
        holder.tv_key.text = list[position].key
        holder.tv_value.text = list[position].value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_member_questionnaire, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_key: TextView = itemView.findViewById(R.id.tv_key)
        var tv_value: TextView = itemView.findViewById(R.id.tv_value)
    }

    /**
     * Always clears first, so a null or empty argument leaves no rows. Otherwise all pairs are
     * copied and the whole list is redrawn.
     */
    fun setData(list: List<KeyValuePair>?) {
        this.list.clear()
        list?.let {
            if (it.isNotEmpty()) {
                this.list.addAll(it)
            }
        }
        notifyDataSetChanged()
    }

}
