/*
 * Writes debug messages to the Android log under one shared tag, which other helpers also pass to
 * Log.d directly.
 */
package com.renmera.screenadaptation.compat;

import android.util.Log;

/**
 * 日志
 */
public class AdaptationLog {
    public static final String SCREEN_ADAPTATION_TAG = "SCREEN_ADAPTATION_TAG";

    public static void log(String msg) {
        Log.d(SCREEN_ADAPTATION_TAG, msg);
    }
}
