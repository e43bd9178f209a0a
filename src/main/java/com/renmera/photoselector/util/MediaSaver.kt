/*
 * Writes bitmaps, image files and videos either into the shared media store or into the app's
 * cache, and reports the outcome through SaveCallback. Album saves insert a MediaStore row first,
 * stream bytes into the URI the resolver returns, delete that row when writing fails, and then ask
 * MediaScannerConnection to scan the URI's path. Private saves write a PNG under the top
 * activity's cache directory and report the file path. saveBitmap takes the top activity from
 * AppManager, so it needs one to be active.
 */
package com.renmera.photoselector.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import com.renmera.sdk.common.manager.AppManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * 图片/视频的保存类
 */
object MediaSaver {
    /**
     * Scans the given path with MediaScannerConnection; its completion callback only logs the
     * scanned path.
     */
    private fun notify(context: Context, filePath: String?) {
        MediaScannerConnection.scanFile(context, arrayOf(filePath), null) { path, _ ->
            Log.i("file", "资源刷新成功路径为$path")
        }
    }

    /**
     * Builds a video row for paramFile: title and display name from the file name, MIME video/mp4,
     * the file's absolute path and length, and paramLong as the taken, modified and added time
     * alike, so the caller picks its unit.
     */
    fun getVideoContentValues(paramContext: Context, paramFile: File, paramLong: Long): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Video.Media.TITLE, paramFile.name)
        values.put(MediaStore.Video.Media.DISPLAY_NAME, paramFile.name)
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        values.put(MediaStore.Video.Media.DATE_TAKEN, paramLong)
        values.put(MediaStore.Video.Media.DATE_MODIFIED, paramLong)
        values.put(MediaStore.Video.Media.DATE_ADDED, paramLong)
        values.put(MediaStore.Video.Media.DATA, paramFile.absolutePath)
        values.put(MediaStore.Video.Media.SIZE, paramFile.length())
        return values
    }

    /**
     * 保存图片到相册或应用私有目录
     */
    fun saveBitmap(saveToAlbum: Boolean, bitmap: Bitmap, callBack: SaveCallback) {
        // true goes to the media store through the top activity; false writes to the app-private
        // cache.
        if (saveToAlbum) {
            var activity = AppManager.getAppManager().topActiveActivity
            saveImageToPhotosAlbum(bitmap, activity, callBack)
        } else {
            saveBitmapPrivate(bitmap, callBack)
        }
    }

    fun saveBitmapPrivate(bitmap: Bitmap, callBack: SaveCallback) {
        try {
            // The name uses the current milliseconds, so it is unique only per millisecond.
            var name = "img_" + System.currentTimeMillis() + ".png"
            var activity = AppManager.getAppManager().topActiveActivity
            val cacheDir = activity.cacheDir
            // Hidden .private subfolder of the cache directory, created on first use.
            val dirFile = File(cacheDir, ".private")
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
            val file = File(dirFile, name)
            // 图片文件到输出流
            val fos = FileOutputStream(file)
            // 参数一：图片格式，参数二：图片质量，参数三：输出流
            val isSuccess: Boolean = bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos)
            if (isSuccess) {
                callBack.onSuccess(file.path)
            } else {
                callBack.onFail("result is false")
            }
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
            callBack.onFail("causeBy $e")
        }
    }

    //保存照片
    fun saveImagePathToPhotosAlbum(file: File, context: Context, callBack: SaveCallback) {
        try {
            // Inserts an empty image row; the resolver returns the content URI that the copy below
            // fills, or null when it cannot create one.
            val ivUri: Uri? = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues()
            )
            if (ivUri == null) {
                callBack.onFail("图片保存路径失效或不存在")
                return
            }
            var os: OutputStream? = null
            if (ivUri != null) {
                os = context.contentResolver.openOutputStream(ivUri)
            }
            val fis = FileInputStream(file)
            //缓冲区
            var buffer = ByteArray(1024)
            //len用于存储实际读取到的字节个数
            var len = fis.read(buffer)
            //循环读取文件
            try {
                // Copies in 1 KB chunks until read returns -1 at end of file.
                while (len != -1) {
                    os!!.write(buffer, 0, len)
                    len = fis.read(buffer)
                }
            } catch (e: Exception) {
                // Removes the half-written row so no broken image stays in the store, then
                // rethrows to the outer catch, which reports failure.
                ivUri?.let { context.contentResolver.delete(it, null, null) }
                throw e
            } finally {
                os?.close()
                fis.close()
            }
            // Success reports the content URI's path, not the source file's path.
            callBack.onSuccess(ivUri?.path)
            notify(context, ivUri?.path)
        } catch (e: Exception) {
            e.printStackTrace()
            callBack.onFail("图片存储失败")
        }
    }

    //保存照片
    fun saveImageToPhotosAlbum(bitmap: Bitmap, context: Context, callBack: SaveCallback) {
        try {
            // Same row-then-stream pattern as saveImagePathToPhotosAlbum, but the bitmap is
            // encoded straight into the URI.
            val ivUri: Uri? = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues()
            )
            if (TextUtils.isEmpty("$ivUri")) {
                callBack.onFail("图片保存路径失效或不存在")
                return
            }
            var os: OutputStream? = null
            if (ivUri != null) {
                os = context.contentResolver.openOutputStream(ivUri)
            }
            // use closes the stream whether or not compress succeeds; a null stream counts as
            // failure without compressing.
            val isSuccess = os != null && os.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            if (isSuccess) {
                callBack.onSuccess(ivUri?.path)
                notify(context, ivUri?.path)
            } else {
                // A failed compress deletes the inserted row so the gallery keeps no empty entry.
                ivUri?.let { context.contentResolver.delete(it, null, null) }
                callBack.onFail("图片存储失败")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callBack.onFail("图片存储失败")
        }
    }

    /**
     * 保存视频文件到相册
     *
     * @param destFile 存系统文件夹的目标file
     */
    fun saveVideoToPhotosAlbum(destFile: File, context: Context, callback: SaveCallback?) {
        val values = ContentValues()
        var uri: Uri?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //android10及以上存到Movies下的Folder子文件夹
            values.put(
                MediaStore.Video.Media.RELATIVE_PATH,
                Environment.DIRECTORY_MOVIES + "/" + "Folder"
            )
            values.put(MediaStore.Video.Media.TITLE, destFile.getName())
            values.put(MediaStore.Video.Media.DISPLAY_NAME, destFile.getName())
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            // DATE_ADDED is in seconds while DATE_TAKEN is in milliseconds, as MediaStore defines
            // these columns.
            values.put(
                MediaStore.Video.Media.DATE_ADDED,
                System.currentTimeMillis() / 1000
            )
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
            // IS_PENDING 1 keeps the row hidden from other apps until the flag is cleared after
            // the copy.
            values.put(MediaStore.Video.Media.IS_PENDING, 1)
            val external =
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            uri = context.getContentResolver().insert(external, values)
        } else {
            // Before Android 10 the DATA column points the row at a file of destFile's name in the
            // public Movies folder, which the copy below fills from destFile.
            values.put(MediaStore.Video.Media.DISPLAY_NAME, destFile.getName())
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            values.put(
                MediaStore.Video.Media.DATE_ADDED,
                System.currentTimeMillis() / 1000
            )
            values.put(
                MediaStore.Video.Media.DATA,
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), destFile.getName()).getAbsolutePath()
            )
            uri = context.getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        }
        // Copies only when a row was created and its URI path differs from the source file's path;
        // otherwise reports the file as already existing.
        if (uri != null && destFile.getAbsolutePath() != uri.getPath()) {
            var out: OutputStream? = null
            var `in`: InputStream? = null
            try {
                out = context.getContentResolver().openOutputStream(uri)
                `in` = FileInputStream(destFile)
                val buffer = ByteArray(4096)
                var count: Int
                // 4 KB chunks; the loop ends when read returns 0 or -1.
                while (`in`.read(buffer).also { count = it } > 0) {
                    out!!.write(buffer, 0, count)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Deletes the row on copy failure and returns before the pending flag is cleared
                // or success is reported.
                context.getContentResolver().delete(uri, null, null)
                callback?.onFail("视频存储失败")
                return
            } finally {
                // Close errors are only printed, so they cannot change the copy's outcome.
                try {
                    out?.close()
                    `in`?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Clearing IS_PENDING publishes the finished video on Android 10 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear()
                values.put(MediaStore.Video.Media.IS_PENDING, 0)
                context.getContentResolver().update(uri, values, null, null)
            }
            // Reports the URI path, or an empty string when the URI has none.
            callback?.onSuccess(uri.getPath() ?: "")
            notify(context, uri.getPath())
        } else {
            callback?.onFail("该文件已存在")
        }
    }
}
