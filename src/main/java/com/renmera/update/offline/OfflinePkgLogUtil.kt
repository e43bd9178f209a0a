/*
 * Writes offline-package debug messages through LogUtils.d under one fixed tag.
 */
package com.renmera.update.offline

import com.renmera.sdk.common.utils.LogUtils

object OfflinePkgLogUtil {

    val TAG = "OfflinePkgLogUtil"
    fun log(msg: String) {
        LogUtils.d(TAG, msg)
    }
}
