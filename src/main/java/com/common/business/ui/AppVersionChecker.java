/*
 * Decides whether the installed app's version name is acceptable: empty, "unknown", or more than
 * RIGHT_POINT_NUM dots counts as illegal. If reading the version throws, the exception is printed
 * and the version is treated as legal.
 */
package com.common.business.ui;

import android.content.Context;
import android.text.TextUtils;

import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.PackageUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppVersionChecker {

    public static final int RIGHT_POINT_NUM = 2;
    private static final String TAG = "AppVersionCheckHelper";

    public static boolean isIllegalVersion(Context context) {
        try {
            String appVersionName = PackageUtils.getVersionName(context);
            if (TextUtils.isEmpty(appVersionName)) {
                return true;
            }
            if (TextUtils.equals("unknown", appVersionName) || AppVersionChecker.pattern(appVersionName) > RIGHT_POINT_NUM) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "APP版本是合法的");
        return false;
    }

    public static int pattern(String appVersion) {
        Pattern p = Pattern.compile("\\.");
        Matcher m = p.matcher(appVersion);
        int i = 0;
        while (m.find()) {
            i++;
        }
        return i;
    }
}
