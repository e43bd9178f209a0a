/*
 * Receives the downloaded thumbnail bytes and shares the fragment's mini-program through
 * ShareUtils. The path, title and thumbnail URL are read when the download finishes, not when the
 * tap happened, and the title fills two parameters.
 */
package com.lantedor.littacoach.ui.member.ui

import android.content.Context
import com.lantedor.littacoach.utils.BitmapDownloadTask
import com.lantedor.littacoach.utils.ShareUtils

internal class ShareThumbnailCallback(private val clickListener: ShareClickListener?) : BitmapDownloadTask.OnFinishListener {

    override fun finish(bs: ByteArray) {
        val context: Context? = clickListener?.fragment?.context
        ShareUtils.shareDayDayMiniProgram(context, clickListener?.fragment?.shareBean?.miniPath,
                clickListener?.fragment?.shareBean?.title, clickListener?.fragment?.shareBean?.title,
                clickListener?.fragment?.shareBean?.thumbUrl, bs);
    }
}
