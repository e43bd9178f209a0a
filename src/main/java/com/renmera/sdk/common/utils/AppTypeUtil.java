/*
 * Decides which packaged app the shared code is running in by comparing the running app's package
 * name with fixed package constants or with the package held by a configured AppType. setAppType
 * stores one AppType in a static field. When none has been set, isCustomApp and getAppName each
 * install a default AppType, so they still answer, but they then report the default package and
 * name. Every check except isUserApp reads the package name from AppConfig's application context.
 */
package com.renmera.sdk.common.utils;

import android.content.Context;
import com.renmera.sdk.common.config.AppConfig;

/**
 * 判断配置Mode
 */

public class AppTypeUtil {

    /**
     * Stays null until setAppType is called, or until isCustomApp or getAppName creates a default
     * instance.
     */
    private static AppType mAppType;

    public static AppType getAppType() {
        return mAppType;
    }

    public static void setAppType(AppType appType) {
        mAppType = appType;
    }

    public static class AppType {

        private static final String DEFAULT_PACKAGE_NAME = "com.renmera.fitness";
        private static final String DEFAULT_APP_NAME = "LEFITAPP";

        /**
         * These are static, so the values belong to the class rather than to one instance. The
         * two-argument constructor overwrites them for every AppType, and the no-argument
         * constructor keeps whatever was last written.
         */
        private static String sPackageName = DEFAULT_PACKAGE_NAME;
        private static String sAppName = DEFAULT_APP_NAME;

        public AppType() {
        }

        public AppType(String packageName, String appName) {
            this.sPackageName = packageName;
            this.sAppName = appName;
        }

        public String getAppName() {
            return sAppName;
        }
    }

    public static final String USERPACKAGENAME = "com.renmera.fitness";
    public static final String COACHPACKAGENAME = "com.renmera.coach";
    public static final String LITTAPACKAGENAME = "com.renmera.lantedor";

    public static boolean isCustomApp() {
        if (mAppType == null) {
            LogUtils.e("Custom-AppTypeUtil.isCustomApp()", "AppType is null.");
            // Creates a default instance lazily, so later calls no longer take this branch.
            mAppType = new AppType();
        }

        LogUtils.d("Custom-AppTypeUtil.isCustomApp()", "apptype pkg name:" + mAppType.sPackageName + " | pkg name:" + AppConfig.getApplicationContext().getPackageName());

        // True only when the configured package equals the running app's package. A default
        // AppType matches only when the app is the one named by DEFAULT_PACKAGE_NAME.
        return mAppType.sPackageName.equals(AppConfig.getApplicationContext().getPackageName());
    }

    /**
     * 是否是教练端
     */
    public static boolean isCoachApp() {
        LogUtils.d("Custom-AppTypeUtil.isCoachApp()", "pkg name:" + AppConfig.getApplicationContext().getPackageName());
        return COACHPACKAGENAME.equals(AppConfig.getApplicationContext().getPackageName());
    }

    /**
     * 是否是主应用
     */
    public static boolean isUserApp(Context context) {
        LogUtils.d("Custom-AppTypeUtil.isUserApp()", "pkg name:" + context.getApplicationInfo().packageName);
        // Reads the package from the given context rather than from AppConfig, so the result
        // depends only on the caller's context.
        return USERPACKAGENAME.equals(context.getApplicationInfo().packageName);
    }

    public static boolean isLantedorApp() {
        LogUtils.d("Custom-AppTypeUtil.isLantedorApp()", "pkg name:" + AppConfig.getApplicationContext().getPackageName());
        return LITTAPACKAGENAME.equals(AppConfig.getApplicationContext().getPackageName());
    }


    public static String getAppName() {
        if (mAppType == null) {
            LogUtils.e("Custom-AppTypeUtil.isCustomApp()", "AppType is null.");
            mAppType = new AppType();
        }

        LogUtils.d("Custom-AppTypeUtil.getAppName()", "appName:" + mAppType.sAppName);

        return mAppType.sAppName;
    }

}
