package com.renmera.sdk.common.utils;

import android.util.Log;

/**
 * The app's log: quiet until setPrintLog(true) (SdkInitializer does it in debug builds). Callers
 * also test DEBUG before building costly messages.
 */
public class LogUtils {
    public static boolean DEBUG = false;

    public static void setPrintLog(boolean printLog) {
        DEBUG = printLog;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
