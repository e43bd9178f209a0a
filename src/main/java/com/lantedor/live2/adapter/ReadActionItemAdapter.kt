/*
 * Renders the actions of one group as a nested list of rows, each with a title, a description,
 * connector lines and a status dot. The parent adapter creates it and fills it through
 * upDateActionData, which sets both the rows and the text-size mode before redrawing. Binding
 * derives the line visibility from the row position and the dot drawable from the score string.
 */
package com.lantedor.live2.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantedor.live.R
import com.lantedor.live2.bean.ActionItem

class ReadActionItemAdapter(val context: Context) : RecyclerView.Adapter<ReadActionItemAdapter.ItemViewHolder>() {
    private val actionList: ArrayList<ActionItem> = ArrayList()
    private var isShowLargeView = false

    override fun getItemCount(): Int = actionList.size

    /**
     * A null list is ignored entirely, including the size flag, so the previous mode stays in
     * effect.
     */
    fun upDateActionData(actionList: List<ActionItem>?, isShowLarge: Boolean) {
        if (actionList != null) {
            this.actionList.clear()
            this.actionList.addAll(actionList)
            this.isShowLargeView = isShowLarge
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val data = actionList[position]
        holder.tvTitle?.text = data.title
        holder.tvDesc?.text = data.desc
        // The line above the first row and the line below the last row are hidden; with a single
        // row, position 0 is both first and last, so both lines are hidden.
        holder.v_line1?.visibility = if (position == 0) View.GONE else View.VISIBLE
        holder.v_line2?.visibility = if (position == actionList.size - 1) View.GONE else View.VISIBLE
        // Preview actions hide the dot, but its drawable is still chosen below.
        holder.v_score_status?.visibility = if (data.isPreview) View.GONE else View.VISIBLE
        // Text is 14dp in large mode and 12dp otherwise; both branches set the size so a recycled
        // row never keeps the old one.
        if (isShowLargeView) {
            holder.tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            holder.tvDesc?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        } else {
            holder.tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            holder.tvDesc?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        }

        // Only the exact strings "1", "5" and "10" get their own drawables; any other value, such
        // as "3" or an empty string, falls to the default circle.
        when (data.score) {
            "1" -> holder.v_score_status?.setBackgroundResource(R.drawable.lantedor_live_circle_f02525)
            "5" -> holder.v_score_status?.setBackgroundResource(R.drawable.lantedor_live_circle_e9d529)
            "10" -> holder.v_score_status?.setBackgroundResource(R.drawable.lantedor_live_circle_1ee760)
            else -> holder.v_score_status?.setBackgroundResource(R.drawable.lantedor_live_circle_cdcdcd)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.lantedor_live_item_read_action_item, parent, false)
        return ItemViewHolder(itemView)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView? = itemView.findViewById(R.id.tv_title)
        var tvDesc: TextView? = itemView.findViewById(R.id.tv_desc)
        var v_line1: View? = itemView.findViewById(R.id.v_line1)
        var v_line2: View? = itemView.findViewById(R.id.v_line2)
        var v_score_status: View? = itemView.findViewById(R.id.v_score_status)
    }
}
