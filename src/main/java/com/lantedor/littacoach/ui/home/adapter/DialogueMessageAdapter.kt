/*
 * Binds message items into rows showing the sender's head image, name and time, an action
 * indicator and a preview of the related article. setList replaces the whole backing list, while
 * addList appends and notifies only the inserted range. Binding first picks the visible indicator
 * (deleted label, like icon or comment text) from isDelete and messageType, then the preview
 * (title text, article image or article text). Tapping a row opens either a web page built from
 * the article URL or a note detail screen, depending on articleDelFlag.
 */
package com.lantedor.littacoach.ui.home.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.home.bean.MessageListResponse
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.utils.AppNavigator

/**
 * 互动消息列表适配器
 */
class DialogueMessageAdapter(private val context: Context) :
    RecyclerView.Adapter<DialogueMessageAdapter.ViewHolder>() {

    /**
     * Callers' lists are copied in element by element, so later changes to the passed list do not
     * reach the adapter.
     */
    private val mList = mutableListOf<MessageListResponse.MessageItem>()

    /**
     * 设置数据
     */
    fun setList(list: List<MessageListResponse.MessageItem>?) {
        mList.clear()
        list?.let { mList.addAll(it) }
        // A full refresh is used because every position may have changed.
        notifyDataSetChanged()
    }

    /**
     * 追加数据
     */
    fun addList(list: List<MessageListResponse.MessageItem>?) {
        list?.let {
            mList.addAll(it)
            // The inserted range starts at the old size: with 5 existing rows and 3 added,
            // mList.size is 8, so the notification covers positions 5 to 7. A null list is ignored
            // without any notification.
            notifyItemRangeInserted(mList.size - it.size, it.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_dialogue_message, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList[position]

        // Only the current last row hides its bottom separator; every other row draws it in the
        // divider color.
        if (position == mList.size - 1) {
            holder.v_line_bottom.setBackgroundResource(R.color.transparent)
        } else {
            holder.v_line_bottom.setBackgroundResource(R.color.color_efefef)
        }

        Glide.with(context).load(bean?.optCoachHeadImg).into(holder.iv_head)
        holder.tv_title.text = bean?.optCoachNickName
        holder.tv_time.text = bean?.interactTime

        // A deleted message shows only the deleted label, whatever its messageType.
        if (StringUtils.parseBooleanByString(bean?.isDelete)) {
            showView(holder.tv_delete, holder.iv_like, holder.tv_comment)
        } else {
            // Type "1" shows the like icon, type "2" shows only the prefix, and any other value,
            // including null, shows the prefix followed by colored content.
            if (TextUtils.equals(bean?.messageType, "1")) {
                // 点赞
                showView(holder.iv_like, holder.tv_comment, holder.tv_delete)
            } else if (TextUtils.equals(bean?.messageType, "2")) {
                showView(holder.tv_comment, holder.iv_like, holder.tv_delete)
                holder.tv_comment.text = bean?.messageTypePrefix
            } else {
                // 评论
                showView(holder.tv_comment, holder.iv_like, holder.tv_delete)
                setMixText(holder.tv_comment, bean?.messageTypePrefix, bean?.interactContent)
            }
        }

        // A non-empty title takes priority over articleModel; otherwise articleModel.type chooses
        // between an image and text.
        if (!TextUtils.isEmpty(bean?.title)) {
            showView(holder.tv_content, holder.iv_content)
            holder.tv_content.text = bean?.title
        } else {
            val articleModel = bean?.articleModel
            when {
                articleModel?.type == "image" -> {
                    showView(holder.iv_content, holder.tv_content)
                    Glide.with(context).load(bean?.articleModel?.content).into(holder.iv_content)
                }

                articleModel?.type == "text" -> {
                    showView(holder.tv_content, holder.iv_content)
                    holder.tv_content.text = bean?.articleModel?.content
                }

                else -> {
                    // INVISIBLE keeps the preview's space in the row, unlike the GONE used by
                    // showView, so a row whose articleModel is null or has another type keeps its
                    // height.
                    holder.tv_content.visibility = View.INVISIBLE
                    holder.iv_content.visibility = View.INVISIBLE
                }
            }
        }

        // A new listener is set on every bind, so a recycled row always acts on the bean at its
        // current position.
        holder.itemView.setOnClickListener {
            if (StringUtils.parseBooleanByString(bean?.articleDelFlag)) {
                // Appends the query to articleH5Url: articleId 7 and coachUserId 9 give
                // "?articleId=7&userId=9". Any null part becomes the text "null" through string
                // concatenation.
                AppNavigator.toWebViewActivity(
                    context,
                    "",
                    bean?.articleH5Url + "?articleId=" + bean?.articleId + "&userId=" + bean?.coachUserId
                )
            } else {
                AppNavigator.toNoteDetailActivity(context, bean?.articleId)
            }
        }
    }

    override fun getItemCount(): Int = mList.size

    /**
     * Each view is looked up once per inflated row and then reused on every bind; tv_title takes
     * its id from the com.renmera.log R class.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_head: ImageView = itemView.findViewById(R.id.iv_head)
        var iv_content: ImageView = itemView.findViewById(R.id.iv_content)
        var tv_content: TextView = itemView.findViewById(R.id.tv_content)
        var tv_title: TextView = itemView.findViewById(com.renmera.log.R.id.tv_title)
        var tv_comment: TextView = itemView.findViewById(R.id.tv_comment)
        var iv_like: ImageView = itemView.findViewById(R.id.iv_like)
        var tv_delete: TextView = itemView.findViewById(R.id.tv_delete)
        var tv_time: TextView = itemView.findViewById(R.id.tv_time)
        var v_line_bottom: View = itemView.findViewById(R.id.v_line_bottom)
    }

    private fun setMixText(textView: TextView, prefix: String?, content: String?) {
        // Only content is colored. With prefix "Re: " (4 chars) and content "hello" (5), the span covers 4
        // to 9. EXCLUSIVE_INCLUSIVE extends the color to text appended at the end.
        val length2 = content?.length ?: 0
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(prefix ?: "")
        // length1 marks where the content starts, after the prefix or at 0 when the prefix is
        // null.
        val length1 = spannableStringBuilder.length
        spannableStringBuilder.append(content ?: "")
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            length1,
            length1 + length2,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        textView.text = spannableStringBuilder
    }

    /**
     * The first view becomes VISIBLE and the rest GONE: showView(a, b, c) shows a and hides b and
     * c.
     */
    private fun showView(v: View, vararg vs: View) {
        v.visibility = View.VISIBLE
        vs.forEach { it.visibility = View.GONE }
    }
}
