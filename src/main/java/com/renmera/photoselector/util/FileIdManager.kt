/*
 * Maps generated file IDs back to local file paths in a process-wide in-memory table.
 * generateFileIdAndPut builds an ID from a temp or store prefix, an MD5 of the path plus the
 * current time, and the path's extension, then records the pair so getPathByFileId can resolve it
 * later. Entries stay until clearAll empties the whole table, and the plain HashMap has no
 * locking.
 */
package com.renmera.photoselector.util

import com.renmera.sdk.common.utils.DigestUtils
import com.renmera.sdk.common.utils.LogUtils

/**
 * 图片/视频等文件fileId的管理类
 */
object FileIdManager {
    private const val TAG = "demo-media-FileIdManager"

    private var fileIdToPathMap = HashMap<String, String>()

    private const val LK_STORE_FILE_PROTOCOL = "LKResource://store_"

    private const val LK_TEM_FILE_PROTOCOL = "LKResource://temp_"

    /**
     * 生成fileId
     */
    private fun generateFileId(path: String?, temp: Boolean): String? {
        if (path.isNullOrEmpty()) {
            return null
        }
        // Takes everything after the last dot, lowercased, so "/sd/a/Photo.JPG" gives "jpg"; a
        // path with no dot has lastIndexOf -1, so the whole path becomes the extension.
        var ext = path.substring(path.lastIndexOf(".") + 1).toLowerCase()
        // Appending the current milliseconds gives the same path a new ID on each call made in a
        // different millisecond.
        var pathUnique = StringBuilder(path).append(System.currentTimeMillis()).toString()
        var fileId = StringBuilder(if (temp) LK_TEM_FILE_PROTOCOL else LK_STORE_FILE_PROTOCOL).append(DigestUtils.MD5(pathUnique)).append(".").append(ext).toString()
        LogUtils.e(TAG, "generateFileId, pathUnique:$pathUnique|fileId:$fileId")
        return fileId
    }

    /**
     * 清除管理缓存中的数据，资源释放
     */
    fun clearAll() {
        fileIdToPathMap.clear()
    }

    /**
     * 生成fileId，并将其加入管理类，是业务层最常用的方法
     */
    fun generateFileIdAndPut(path: String?, temp: Boolean): String? {
        if (path.isNullOrEmpty()) {
            return null
        }
        var fileId = generateFileId(path, temp)
        putPathByFileId(fileId, path as String)
        return fileId
    }

    /**
     * 通过fileId获取文件的path地址
     */
    fun getPathByFileId(fileId: String?): String? {
        if (fileId.isNullOrEmpty()) return null
        if (fileIdToPathMap.containsKey(fileId)) {
            return fileIdToPathMap.get(fileId)
        }
        return null
    }

    /**
     * 将fileId/path加入管理类
     */
    fun putPathByFileId(fileId: String?, path: String) {
        if (fileId.isNullOrEmpty()) {
            LogUtils.e(TAG, "putPathByFileId, fileId illegal, path = $path")
            return
        }
        // The first path stored for an ID is kept; a later put with the same ID leaves it
        // unchanged.
        if (!fileIdToPathMap.containsKey(fileId)) {
            fileIdToPathMap.put(fileId, path)
        }
    }

}
