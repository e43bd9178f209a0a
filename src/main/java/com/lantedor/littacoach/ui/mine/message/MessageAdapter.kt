/*
 * Supplies list rows for a fixed list of MessageRsp items. Each row shows date, title and content
 * text, plus a red dot whose visibility depends on the message status. A row is inflated once and
 * then recycled. Its child views are looked up only on inflation and cached in a MessageViewHolder
 * stored in the row's tag.
 */
package com.lantedor.littacoach.ui.mine.message

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.mine.bean.MessageRsp

class MessageAdapter(val context: Context, val data: List<MessageRsp>) : BaseAdapter() {
    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so it does not follow an item if the list order changes.
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        var convertView: View? = view
        val viewHolder: MessageViewHolder
        // A recycled row already carries its holder in the tag, so only a brand-new row needs
        // inflating and view lookups.
        if (convertView === null) {
            convertView = View.inflate(context, R.layout.item_message, null)
            val tvMessageDate = convertView.findViewById<TextView>(R.id.tvMessageDate)
            val tvMessageTitle = convertView.findViewById<TextView>(R.id.tvMessageTitle)
            val tvMessageContent = convertView.findViewById<TextView>(R.id.tvMessageContent)
            val pointRed = convertView.findViewById<View>(R.id.pointRed)

            viewHolder = MessageViewHolder(tvMessageDate!!, tvMessageTitle!!, tvMessageContent!!, pointRed!!)
            convertView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as MessageViewHolder
        }
        // Every field is set on each call because a recycled row still shows the previous item's
        // values.
        val messageRsp = data[position]
        viewHolder.dateView.text = messageRsp.sendTime
        viewHolder.contentView.text = messageRsp.content
        viewHolder.titleView.text = messageRsp.title
        // INVISIBLE keeps the dot's space so rows stay aligned. Status 2 hides the dot; any other
        // value, such as 1, shows it.
        viewHolder.pointRed.visibility = if (messageStatus(messageRsp.messageStatus)) View.INVISIBLE else View.VISIBLE
        return convertView!!
    }

    data class MessageViewHolder(
        val dateView: TextView,
        val titleView: TextView,
        val contentView: TextView,
        val pointRed: View) {
    }

    /**
     * The comparison is done on the Int value, so a status of 2.0 also counts as 2.
     */
    private fun messageStatus(messageStatus: Number): Boolean {
        return messageStatus.toInt() == 2
    }
}
