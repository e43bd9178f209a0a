/*
 * Carries one photo operation's kind code, success flag and optional JSON output.
 */
package com.renmera.photoselector.event

class PhotoOperationEvent(val type: Int, val isSuccess: Boolean, val jsonOut: String?) {

    companion object {
        const val TYPE_EDIT_IMAGE = 2
        const val TYPE_CHOOSE_MEDIA = 1
    }
}
