/*
 * Wraps android.util.Log so that the SDK's debug, info and error messages print only after
 * config(true). The flag is static and volatile, so one call switches output for every caller on
 * every thread.
 */
package com.renmera.log.utils;

import android.util.Log;

/**
 * 日志SDK的调试日志，config(true) 后才输出
 */
public final class DebugLogger {
    private static volatile boolean enabled;

    private DebugLogger() {
    }

    public static void config(boolean enable) {
        enabled = enable;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
