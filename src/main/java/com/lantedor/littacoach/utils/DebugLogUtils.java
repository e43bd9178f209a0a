/*
 * Wraps the android.util.Log error, info and warning calls so that nothing is logged when
 * BuildConfig.BUILD_TYPE equals "release"; any other build type logs normally.
 */
package com.lantedor.littacoach.utils;

import android.text.TextUtils;
import android.util.Log;

import com.lantedor.littacoach.BuildConfig;

public class DebugLogUtils {
    public static void e(String TAG, String msg) {
        // TextUtils.equals accepts null, so a null build type counts as not release and logs.
        if (TextUtils.equals(BuildConfig.BUILD_TYPE, "release"))
            return;
        Log.e(TAG, msg);
    }

    public static void i(String TAG, String msg) {
        if (TextUtils.equals(BuildConfig.BUILD_TYPE, "release"))
            return;
        Log.i(TAG, msg);

    }

    public static void w(String TAG, String msg) {
        if (TextUtils.equals(BuildConfig.BUILD_TYPE, "release"))
            return;
        Log.w(TAG, msg);
    }

}
