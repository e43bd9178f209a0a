/*
 * Writes a bitmap to a PNG file in the app cache and passes that file's path to MediaUploader. The
 * uploader's success URL or error message is relayed to the caller's lambdas. UploadCallback
 * adapts the two lambdas to the listener interface. uploadBitmap runs the save and the upload
 * request under a lock on the class.
 */
package com.lantedor.live.task

import android.content.Context
import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

object BitmapUploader {

    fun uploadBitmap(context: Context, bitmap: Bitmap?, success: (String)->Unit, failed: (String)->Unit) {
        // A null bitmap returns at once, and neither callback is ever invoked.
        if (bitmap == null) {
            return
        }
        // Every call writes the same cache file, temp.png, so the lock keeps the file write and
        // the upload call from overlapping across threads.
        synchronized(BitmapUploader::class.java) {
            val path = saveBitmapToFile(context, bitmap)
            addPicToManager(context, path, success, failed)
        }
    }

    private class UploadCallback(val mUploadedCallback: (String)->Unit, val mErrorCallback: (String)->Unit)
        : MediaUploader.UploadListener {
        override fun onUploadSuccess(mediaUrl: String) {
            mUploadedCallback(mediaUrl)
        }

        override fun onUploadError(errorMsg: String) {
            mErrorCallback(errorMsg)
        }
    }

    private fun addPicToManager(context: Context, filePath: String, uploadedCallback: (String)->Unit,
                                errorCallback: (String)->Unit) {
        MediaUploader.getInstance().uploadMedia(context, filePath, UploadCallback(uploadedCallback, errorCallback))
    }

    private fun saveBitmapToFile(context: Context, bitmap: Bitmap): String {
        val file = File(context.cacheDir, "temp.png")
        file.createNewFile()
        val bos = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument of 0 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos)
        val bitmapData = bos.toByteArray()
        FileOutputStream(file).use { it.write(bitmapData) }
        return file.absolutePath
    }
}
