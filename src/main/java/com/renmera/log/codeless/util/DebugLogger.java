/*
 * Passes debug messages to android.util.Log only while a volatile flag is true. The flag starts
 * false, so nothing prints until config(true).
 */
package com.renmera.log.codeless.util;

import android.util.Log;

/**
 * 无码埋点模块的调试日志，config(true) 后才输出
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
}
