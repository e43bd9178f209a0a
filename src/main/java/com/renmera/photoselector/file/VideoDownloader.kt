/*
 * Downloads a video into a local file named after the URL's last path segment, saves that file to
 * the photo album, and reports back through the bridge callback. Every outcome goes through
 * callBack.onSuccess with a JSON status. The status is 1 when the album save works, and 2 with a
 * msg when the save fails. A failed download or setup gives status 2 alone.
 */
package com.renmera.photoselector.file

import android.os.Build
import android.os.Environment
import com.lefit.renmera_bridge.BridgeCallBack
import com.renmera.photoselector.util.MediaSaver
import com.renmera.sdk.common.manager.AppManager
import org.json.JSONObject
import java.io.File

object VideoDownloader {
    fun downLoadVideo(url: String?, callBack: BridgeCallBack?) {
        try {
            val topActivity = AppManager.getAppManager().topActiveActivity
            val saveName: File?
            val dir: File?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                dir = topActivity.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            } else {
                dir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                )
            }

            // For example, "a/b/clip.mp4" gives index 4, so the file is named clip.mp4. A url with
            // no slash gives index 0 and keeps the whole string. A null url throws here and ends
            // in the catch below.
            val index = url!!.lastIndexOf("/") + 1
            val params = url.substring(index)
            saveName = File(dir, params)
            ImageDownloadTask(url, saveName.path, object : DownloadListener {
                override fun onSuccess() {
                    val callBackJson: JSONObject = JSONObject()
                    MediaSaver.saveVideoToPhotosAlbum(
                        saveName, topActivity, object : com.renmera.photoselector.util.SaveCallback {
                            override fun onSuccess(message: String?) {
                                // Status 1 is borrowed from SelectorConfig.COMPRESSED and means
                                // the save succeeded.
                                callBackJson.put("status", SelectorConfig.COMPRESSED)
                                callBack?.onSuccess(callBackJson)
                            }

                            override fun onFail(causeBy: String) {
                                callBackJson.put("status", 2)
                                callBackJson.put("msg", causeBy)
                                callBack?.onSuccess(callBackJson)
                            }

                        })
                }

                override fun onFail() {
                    failCallBack(callBack)
                }
            }).execute()
        } catch (e: Exception) {
            failCallBack(callBack)
        }
    }


    private fun failCallBack(callBack: BridgeCallBack?) {
        val b: JSONObject = JSONObject()
        b.put("status", 2)
        callBack?.onSuccess(b)
    }
}
