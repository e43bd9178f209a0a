/*
 * Static getters report the package name as the app key, the version name, the default locale's
 * language code and a channel constant from the app config.
 */
package com.renmera.log.collector;

import android.content.Context;

import com.common.business.config.AppConfig;
import com.renmera.log.LeoLogSdk;
import com.renmera.sdk.common.utils.PackageUtils;

import java.util.Locale;

/**
 * 应用信息：应用标识(包名)、版本名、语言、渠道
 */
public class AppInfoCollector {

    public static String getAppKey() {
        Context context = LeoLogSdk.getAppContext();
        // Returns an empty string while the log SDK has no application context.
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        return context == null ? "" : PackageUtils.getVersionName(context);
    }

    public static String getAppLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getChannleName() {
        return AppConfig.UMENG_CHANNEL;
    }
}
