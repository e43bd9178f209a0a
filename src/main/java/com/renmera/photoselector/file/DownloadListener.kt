/*
 * Callback pair through which a download reports success or failure, carrying no details.
 */
package com.renmera.photoselector.file

interface DownloadListener {
    fun onSuccess()
    fun onFail()
}
