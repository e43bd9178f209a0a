/*
 * Writes the message to LogUtils at debug level under one fixed tag.
 */
package com.renmera.update.offline;

import com.renmera.sdk.common.utils.LogUtils;

public class OfflinePkgLogger {

    public static void log(String content) {
        String TAG = "OfflinePkgLogUtil2";
        LogUtils.d(TAG, content);
    }

}
