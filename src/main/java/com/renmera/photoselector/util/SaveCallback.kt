/*
 * Result channel for MediaSaver saves: onSuccess gets a path or URI path, onFail a message.
 */
package com.renmera.photoselector.util

interface SaveCallback {
    fun onSuccess(result: String?)

    fun onFail(message: String)
}
