/*
 * Sets a description row's text view selected when run after binding.
 */
package com.lantedor.littacoach.ui.comment.adapter

/**
 * 将条目文字设为选中状态
 */
class SelectTextRunnable(private val holder: CommentActionDescAdapter.ActionViewHolder): Runnable {
    override fun run() {
        holder.tv_desc?.isSelected = true
    }
}
