package com.renmera.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own version and other installed packages. appVersionName is filled by the app once it
 * has read its PackageInfo.
 */
public class PackageUtils {
    public static String appVersionName = "";

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * versionName of the app, "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The full dotted version ("3.4.7"), the form compareVersion takes.
     */
    public static String getFullVersionInfo(Context context) {
        return getVersionName(context);
    }

    /**
     * Compares dotted versions part by part as numbers: "3.10" > "3.9", "3.4" == "3.4.0".
     * Returns 1, 0 or -1; a null or empty version is the lowest.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1 == null || version1.isEmpty()) {
            return version2 == null || version2.isEmpty() ? 0 : -1;
        }
        if (version2 == null || version2.isEmpty()) {
            return 1;
        }
        String[] a = version1.split("\\.");
        String[] b = version2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? toNumber(a[i]) : 0;
            long y = i < b.length ? toNumber(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long toNumber(String part) {
        StringBuilder digits = new StringBuilder();
        for (char c : part.toCharArray()) {
            if (!Character.isDigit(c)) {
                break;
            }
            digits.append(c);
        }
        try {
            return digits.length() == 0 ? 0 : Long.parseLong(digits.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
