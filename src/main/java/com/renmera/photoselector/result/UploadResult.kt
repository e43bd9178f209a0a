/*
 * Builds the JSON reply for an upload. ResultBuilder fills one ResultData with a status and URLs,
 * and build serializes only that data, not an outer UploadResult.
 */
package com.renmera.photoselector.result

import com.renmera.sdk.common.data.json.JsonUtils

class UploadResult {
    companion object {
        const val SUCCESS = 1
        const val FAILED = 2
    }

    var result: ResultData? = null

    class ResultBuilder {
        private var data: ResultData = ResultData()

        fun build(): String? {
            return JsonUtils.beanToJson(data)
        }

        fun setStatus(status: Int): ResultBuilder {
            data.status = status
            return this
        }

        fun setMediaUrl(mediaUrl: String?): ResultBuilder {
            data.mediaUrl = mediaUrl
            return this
        }

        fun setCoverUrl(coverUrl: String?): ResultBuilder {
            data.coverUrl = coverUrl
            return this
        }

        /**
         * Stores the caller's list itself, so changes made to it before build show up in the
         * output.
         */
        fun setMediaUrls(urls: MutableList<String>): ResultBuilder {
            data.mediaUrls = urls
            return this
        }
    }

    class ResultData {
        /**
         * Defaults to FAILED, so a builder that never calls setStatus reports status 2.
         */
        var status: Int = FAILED
        var mediaUrl: String? = null
        var coverUrl: String? = null
        var mediaUrls: MutableList<String>? = null
    }
}
