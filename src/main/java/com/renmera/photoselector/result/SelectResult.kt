/*
 * Builds the JSON reply for a media selection. Each chosen file becomes a SelectedFile, and
 * Builder collects them in order. build wraps the list in an UploadBody and serializes it with
 * JsonUtils.
 */
package com.renmera.photoselector.result

import com.renmera.photoselector.util.FileIdManager
import com.renmera.sdk.common.data.json.JsonUtils
import com.renmera.sdk.common.utils.FileUtils

class SelectResult {

    class UploadBody {
        var tempFiles: MutableList<SelectedFile>? = null
    }

    class SelectedFile {
        var size: Long? = null
        var thumbTempFilePath: String? = null
        var fileType: String? = null
        var duration: Long? = null
        var path: String? = null
    }

    class Builder {
        private var tempFiles: MutableList<SelectedFile> = ArrayList()

        fun addTempFile(tempFile: SelectedFile): Builder {
            tempFiles.add(tempFile)
            return this
        }

        fun build(): String? {
            val selectResult = UploadBody()
            selectResult.tempFiles = tempFiles
            SelectResult()
            return JsonUtils.beanToJson(selectResult)
        }

        /**
         * The path returned by FileIdManager is stored and typed, not the raw path. The size is
         * still read from the original path. Duration and thumbnail stay null here.
         */
        fun setTempFile(path: String, mediaType: Int): Builder {
            val targetPath = FileIdManager.generateFileIdAndPut(path, true)
            val selectedFile = SelectedFile()
            selectedFile.path = targetPath
            selectedFile.size = FileUtils.getFileSize(path)
            selectedFile.fileType = getSourType(targetPath)

            tempFiles.add(selectedFile)
            return this
        }

        /**
         * Matching is by case-sensitive suffix with no dot check. So "photo.JPG" yields unKnow,
         * while any name ending in "jpg" yields image.
         */
        private fun getSourType(path: String?): String {
            if (path?.endsWith("mp4") == true || path?.endsWith("rmvb") == true || path?.endsWith("avi") == true || path?.endsWith("mpeg") == true) {
                return "video"
            } else if (path?.endsWith("png") == true || path?.endsWith("jpg") == true || path?.endsWith("jpeg") == true || path?.endsWith("bmp") == true) {
                return "image"
            }
            return "unKnow"
        }
    }
}
