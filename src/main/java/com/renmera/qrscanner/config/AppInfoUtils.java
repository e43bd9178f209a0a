package com.renmera.qrscanner.config;

import android.content.Context;

import com.renmera.sdk.common.utils.AppTypeUtil;
import com.renmera.sdk.common.utils.PackageUtils;

/**
 * What the scanner reports and routes by: the app's version name and whether it is the user app.
 */
public class AppInfoUtils {

    public static String getVersionName(Context context) {
        return PackageUtils.getVersionName(context);
    }

    public static boolean isUserApp(Context context) {
        return AppTypeUtil.isUserApp(context);
    }
}
