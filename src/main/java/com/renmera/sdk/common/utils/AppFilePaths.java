/*
 * Builds paths in the app's internal storage from the application context held by the sdk config
 * class. The downloaded apk path is the files directory plus the package name with ".apk".
 */
package com.renmera.sdk.common.utils;

import com.renmera.sdk.common.config.AppConfig;

public class AppFilePaths {
    /**
     * 获取下载到的 apk 文件名
     */
    public static String getApkDownloadFileName() {
        // For example, package a.b gives <filesDir>/a.b.apk.
        return getApkDownloadSavePath() + "/" + getApkFileName();
    }

    /**
     * 获取 apk 下载保存到的目录
     */
    public static String getApkDownloadSavePath() {
        return getAppPrivateStorageFilePath();
    }


    /**
     * apk 文件名
     */
    public static String getApkFileName() {
        return AppConfig.getApplicationContext().getPackageName() + ".apk";
    }

    public static String getAppPrivateStorageFilePath() {
        return AppConfig.getApplicationContext().getFilesDir().getAbsolutePath();
    }

    public static String getAppPrivateStorageCacheFilePath() {
        return AppConfig.getApplicationContext().getCacheDir().getAbsolutePath();
    }


}
