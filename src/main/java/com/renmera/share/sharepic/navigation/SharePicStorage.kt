/*
 * Renders views into bitmaps and writes bitmaps to disk for sharing. getBitmapByshotScrollView
 * draws a container at a scale capped by a pixel budget. bitmapCompress can shrink the result.
 * savePicToPhotoAlbum or savePicToPhotoToTempDir then writes it as PNG under a name from
 * BitmapSaver. Apart from the fixed PATH_PIC directory used by getNewPhotoPath, the object keeps
 * no state. retrievePath and getStatusBarHeight serve picked or captured images and layout.
 */
package com.renmera.share.sharepic.navigation

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import com.common.business.base.BaseActivity
import com.common.business.image.util.BitmapSaver
import com.renmera.sdk.common.utils.AppPathUtils
import com.renmera.sdk.common.utils.LogUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * 分享管理类
 *
 */
object SharePicStorage {

    /** 需要保存到SD卡的图片集路径  */
    private val PATH_PIC: String = (AppPathUtils.getSavePath() + File.separator
            + "pic" + File.separator)


    /**
     * bitmap 压缩
     * @param bitmap 原始bitmap
     * @return 压缩后的bitmap
     */
    fun bitmapCompress(bitmap: Bitmap): Bitmap {
        var bmp = bitmap
        val threshold = Math.sqrt(64000.0)
        // Only bitmaps with a side above the threshold are rescaled. Smaller ones come back as the
        // same instance.
        if (bmp.width > threshold || bmp.height > threshold) {
            val matrix = Matrix()
            val xRatio = (threshold / bmp.width).toFloat()
            val yRatio = (threshold / bmp.height).toFloat()
            // The larger ratio brings the shorter side down to about 253 px (the square root of
            // 64000) and keeps the aspect ratio. For example, 1000x500 scales by about 0.506 to
            // roughly 506x253. A shorter side already below that is kept: the scale is at most 1.
            val scale = Math.min(Math.max(xRatio, yRatio), 1f)
            matrix.postScale(scale, scale)
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)

        }
        return bmp
    }

    /**
     * 截取ScrollView的View
     * @param viewContainer  要截取的ScrollView
     * @return 返回Bitmap
     */
    fun getBitmapByshotScrollView(viewContainer: ViewGroup, resolution: Float): Bitmap? {
        var height = 0

        // The rendered height is the sum of the child heights, which assumes the children are
        // stacked vertically. The width comes from the container itself.
        for (i in 0 until viewContainer.childCount) {
            val viewChild = viewContainer.getChildAt(i)
            height += viewChild.height
        }

        // 最大像素数为10000000
        var resolution1 = resolution
        // The scale drops in 0.1 steps until width*height*scale² fits. For example, 1080x4000 at
        // 2.0 gives 17.28M pixels. Stepping through 1.9, 1.8, 1.7 and 1.6 still exceeds the
        // budget, and about 1.5 gives 9.72M. At 1.0 it is 4.32M and the loop does not run.
        while (viewContainer.width * (height * resolution1) * resolution1 > 10000000) {
            resolution1 -= 0.1f
        }

        // An empty container, or children of zero height, returns null because createBitmap
        // rejects a zero height.
        if (height > 0) {
            height = (resolution1 * height).toInt()
            val bitmap = Bitmap.createBitmap(
                (viewContainer.width * resolution1).toInt(), height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            // Scaling the canvas makes the container draw at the chosen size without a new layout
            // pass.
            canvas.scale(resolution1, resolution1)
            viewContainer.draw(canvas)
            return bitmap
        } else {
            return null
        }
    }

    /**
     * 获得新照片路径
     */
    fun getNewPhotoPath(): String {
        val photoPath = PATH_PIC + BitmapSaver.getPhotoFileName()
        // 如果文件找不到，创建一个新文件
        if (!FileUtils.isFileExist(photoPath)) {
            FileUtils.makeFile(photoPath)
        }
        return photoPath
    }


    /**
     * 获得status bar高度
     * @param context
     * @return
     */
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform dimension status_bar_height by name. The method returns -1 when no
        // such resource exists.
        val resourceId = context.resources.getIdentifier("status_bar_height",
            "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else -1
    }

    /**
     * First tries the data URI of the result intent, resolved through FileUtils, and returns that
     * path if the file exists. Otherwise it falls back to the source intent's EXTRA_OUTPUT URI.
     * That fallback path is returned even when the file is missing, and only a warning is logged.
     * Any exception returns an empty string, and no usable URI returns null.
     */
    fun retrievePath(context: Context, srcIntent: Intent?, dataIntent: Intent?): String? {
        var path: String? = null
        try {
            if (dataIntent != null) {
                val uri = dataIntent.data
                path = if (uri != null) FileUtils.getPath(context, uri) else null
                if (FileUtils.isFileExists(path)) {
                    return path
                }
                Log.w(BaseActivity.TAG, String.format("retrievePath failed from dataIntent:%s, extras:%s", dataIntent, dataIntent.extras))
                path = null
            }
            if (srcIntent != null) {
                val uri = srcIntent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
                if (uri != null) {
                    val scheme = uri.scheme
                    // Only URIs with the file scheme yield a path. A content URI leaves the path
                    // null.
                    if (scheme != null && scheme.startsWith(ContentResolver.SCHEME_FILE)) {
                        path = uri.path
                    }
                }
                if (!TextUtils.isEmpty(path)) {
                    val f = File(path!!)
                    if (!f.exists() || !f.isFile) {
                        Log.w(BaseActivity.TAG, String.format("retrievePath file not found from sourceIntent path:%s", path))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            path = ""
        }
        return path
    }


    @Throws(IOException::class)
    fun savePicToPhotoAlbum(context: Context, bitmap: Bitmap) {
        val photoFullName = BitmapSaver.getPhotoFileName()
        val externalPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
        val path = externalPath + File.separator + photoFullName
        val file = File(path)
        // 如果文件存在就先删了
        if (file.exists()) {
            file.delete()
        }
        var os: FileOutputStream? = null
        try {
            os = FileOutputStream(file)
            // PNG is lossless, so the quality value is ignored. The media-scan broadcast goes out
            // only when compression succeeds. An IOException is logged and rethrown to the caller.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, os)) {
                os.flush()
                os.close()
                // 发送广播更新图库
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(File(path))
                context.sendBroadcast(intent)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        } finally {
            os?.close()
        }

    }

    /**
     * 保存到临时文件夹
     * @param context
     * @param bitmap
     * @return
     * @throws IOException
     */
    @Throws(IOException::class)
    fun savePicToPhotoToTempDir(context: Context, bitmap: Bitmap): String? {
        val photoFullName = BitmapSaver.getPhotoFileName()
        val cachePath = context.externalCacheDir
        // 临时图片文件夹路径
        val tempPicDir = cachePath?.absolutePath + "/tempPic/"
        val localFileDir = File(tempPicDir)
        if (!localFileDir.exists()) {
            //创建此目录
            localFileDir.mkdirs()
        }
        val localPath = tempPicDir + photoFullName
        LogUtils.d("888", "localPath:$localPath")
        val localFile = File(localPath)
        var os: FileOutputStream? = null
        // 如果文件存在就先删了
        if (localFile.exists()) {
            localFile.delete()
        }
        // Unlike savePicToPhotoAlbum, write errors are only logged here and no media scan is sent.
        // The caller receives the path whether or not the write succeeded.
        try {
            os = FileOutputStream(localFile)
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                os.flush()
                os.close()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            LogUtils.d("888", "FileNotFoundException:$localPath")
        } catch (e: IOException) {
            e.printStackTrace()
            LogUtils.d("888", "IOException:$localPath")
        } finally {
            os?.close()
        }

        return localPath
    }
}
