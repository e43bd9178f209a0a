package com.renmera.sdk.common.utils;

import android.content.Context;

/**
 * Clearing the app's caches (the "清除缓存" setting).
 */
public class CacheUtils {
    /**
     * Empties the internal and external cache folders; the folders themselves stay.
     */
    public static void cleanApplicationData(Context context) {
        if (context == null) {
            return;
        }
        FileUtils.deleteDirectory(context.getCacheDir().getPath(), false);
        if (context.getExternalCacheDir() != null) {
            FileUtils.deleteDirectory(context.getExternalCacheDir().getPath(), false);
        }
    }
}
