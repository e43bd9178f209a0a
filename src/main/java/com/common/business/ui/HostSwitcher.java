/*
 * Switches the app's backend hosts at runtime from a deep-link intent. parseIntent reads optional
 * query flags into AppConfig debug fields and persists one switch flag. It then recomputes the
 * hosts in a fixed order: a boolean preset, then a preset per environment code, then the scheme
 * adjustment. Finally it posts a re-login request. checkHost(String) also rewrites the URL
 * constants of a separately loaded class by reflection, replacing the H5 prefix captured when
 * parseIntent started.
 */
package com.common.business.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.business.bizenum.AppEnvEnum;
import com.common.business.config.AppConfig;
import com.common.business.model.UserEvents;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;

import java.lang.reflect.Field;

public class HostSwitcher {

    /**
     * Set at the start of parseIntent, before any host changes. checkHost(String) needs it to know
     * which prefix to replace.
     */
    private static String HOST_H5_OLD = null;
    private static final String TAG = "ThirdRouterParseUtil";
    private static final String HTTPS = "https";
    private static final String HTTP = "http";
    private static final String IS_HTTPS = "isHttps";
    private static final String IS_WEBVIEW_DEBUG = "isWebviewDebug";
    private static final String IS_ONLINE = "isOnline";
    private static final String IS_BUGLY_DEBUG = "isBuglyDebug";
    private static final String SP_KEY_BUGLY_SWITCH = "bugly_switch";

    private static final String PACK_ENV = "packEnv";

    public static void checkHost(boolean isOnline) {
        // Despite the parameter name, true selects the test-named hosts. parseIntent passes
        // !debugOnline, so debugOnline false leads here. HOST_TRAINING_CAMP_COACH is not touched.
        AppConfig.HOST_PRIVATE_COACH = isOnline ? "https://t.fitness.example" : "https://tp.fitness.example";
        AppConfig.HOST_USER = isOnline ? "https://user.fitness.example" : "https://auth.fitness.example";
        AppConfig.HOST_PLATFORM_API = isOnline ? "https://test-node-lens.fitness.example" : "https://api.platform.example";
        AppConfig.HOST_H5 = isOnline ? "https://test-h5-app.fitness.example" : "https://h5.fitness.example";
    }

    public static void checkHttps(boolean isHttps) {
        if (isHttps) {
            AppConfig.HOST_PRIVATE_COACH = AppConfig.HOST_PRIVATE_COACH.replace(HTTPS, HTTP).replace(HTTP, HTTPS);
            AppConfig.HOST_USER = AppConfig.HOST_USER.replace(HTTPS, HTTP).replace(HTTP, HTTPS);
            AppConfig.HOST_PLATFORM_API = AppConfig.HOST_PLATFORM_API.replace(HTTPS, HTTP).replace(HTTP, HTTPS);
        } else {
            AppConfig.HOST_PRIVATE_COACH = AppConfig.HOST_PRIVATE_COACH.replace(HTTPS, HTTP);
            AppConfig.HOST_USER = AppConfig.HOST_USER.replace(HTTPS, HTTP);
            AppConfig.HOST_PLATFORM_API = AppConfig.HOST_PLATFORM_API.replace(HTTPS, HTTP);
        }
    }

    public static boolean isBuglyDebug() {
        boolean isBuglyDebug = SharedPreferencesManager.getInstance()
                .getBoolean(SP_KEY_BUGLY_SWITCH, false);
        return isBuglyDebug;
    }

    public static void parseIntent(Context context, Intent intent) {

        HOST_H5_OLD = AppConfig.HOST_H5;

        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String strUrl = uri.toString();
                // Only URIs containing "changehost" have any effect. Each flag is applied only
                // when its parameter is present, so absent ones keep their previous values.
                if (strUrl.contains("changehost")) {
                    if (intent.getData().getQueryParameter(IS_HTTPS) != null) {
                        AppConfig.debugNeedHttps = Boolean.parseBoolean(uri.getQueryParameter(IS_HTTPS));
                    }
                    if (intent.getData().getQueryParameter(IS_WEBVIEW_DEBUG) != null) {
                        AppConfig.debugWebview = Boolean.parseBoolean(uri.getQueryParameter(IS_WEBVIEW_DEBUG));
                    }
                    if (intent.getData().getQueryParameter(IS_ONLINE) != null) {
                        AppConfig.debugOnline = Boolean.parseBoolean(uri.getQueryParameter(IS_ONLINE));
                    }
                    if (intent.getData().getQueryParameter(IS_BUGLY_DEBUG) != null) {
                        saveBuglyStatus(Boolean.parseBoolean(uri.getQueryParameter(IS_BUGLY_DEBUG)));
                    }
                    String packEnv = "";
                    if (intent.getData().getQueryParameter(PACK_ENV) != null) {
                        packEnv = uri.getQueryParameter(PACK_ENV);
                        // Applied after isOnline, so a packEnv parameter overrides it.
                        AppConfig.debugOnline = !AppEnvEnum.createWithCode(packEnv).isDebug();
                    }

                    LogUtils.setPrintLog(com.renmera.sdk.common.config.AppConfig.isDebug());
                    LogUtils.i(TAG,
                            "==============strUrl = " + strUrl + " Constants.debugNeedHttps = " + AppConfig.debugNeedHttps
                                    + " Constants.debugWebview = " + AppConfig.debugWebview + " Constants.debugOnline = "
                                    + AppConfig.debugOnline);
                    // The boolean preset runs first, the environment preset overwrites it for any
                    // code that matches a case, and checkHttps runs last because both presets
                    // write https literals.
                    checkHost(!AppConfig.debugOnline);
                    checkHost(packEnv);
                    checkHttps(AppConfig.debugNeedHttps);
                    // Posted only after all hosts are switched, so the re-login uses the new
                    // hosts.
                    EventBusHolder.getInstance().post(new UserEvents.ReLoginRequest());
                    LogUtils.i(TAG, "==============parseIntent Constants.debugOnline = " + AppConfig.debugOnline);
                }
            }
        }
    }

    /**
     * 通过反射把UserWebViewUrl中以旧域名开头的地址替换为新域名
     */
    public static void reValueFieldForUserWebViewUrl(String startUrl, String newUrl) {
        if (StringUtils.isEmpty(startUrl) || StringUtils.isEmpty(newUrl)) {
            return;
        }
        try {
            // Works only on String fields of the class loaded by name, whether static or not
            // accessible. Any reflection failure, including a missing class, is caught and
            // printed, leaving the fields unchanged.
            Class<?> clzz = Class.forName("com.renmera.business.config.UserWebViewUrl");
            if (clzz == null) {
                return;
            }
            Field[] fields = clzz.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                fields[i].setAccessible(true);
                Object value = fields[i].get(null);
                if (value instanceof String) {
                    String url = (String) value;
                    if (url.contains(startUrl)) {
                        String[] tmpSplitUrl = url.split(startUrl, -1);
                        String url1 = newUrl + tmpSplitUrl[1];
                        fields[i].set(null, url1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveBuglyStatus(boolean isDebug) {
        SharedPreferencesManager.getInstance().setBoolean(SP_KEY_BUGLY_SWITCH, isDebug);
    }

    public static void checkHost(String packEnv) {
        AppEnvEnum appEnvEnum = AppEnvEnum.createWithCode(packEnv);

        // If the code matches none of the four cases, the hosts set earlier stay in place.
        switch (appEnvEnum) {
            case ENV_DEBUG:
                AppConfig.HOST_PRIVATE_COACH = "https://t.fitness.example";
                AppConfig.HOST_USER = "https://user.fitness.example";
                AppConfig.HOST_PLATFORM_API = "https://test-node-lens.fitness.example";
                AppConfig.HOST_H5 = "https://test-h5-app.fitness.example";

                AppConfig.HOST_TRAINING_CAMP_COACH = "https://test-lapis-coach.fitness.example";
                break;
            case ENV_UAT:
                AppConfig.HOST_PRIVATE_COACH = "https://uat-tp.fitness.example";
                AppConfig.HOST_USER = "https://uat-auth.fitness.example";
                AppConfig.HOST_PLATFORM_API = "https://uat-api.platform.example";
                AppConfig.HOST_H5 = "https://uat-h5.fitness.example";

                AppConfig.HOST_TRAINING_CAMP_COACH = "https://uat-lapis-coach.fitness.example";
                break;
            case ENV_SIT:
                AppConfig.HOST_PRIVATE_COACH = "https://sit-tp.fitness.example";
                AppConfig.HOST_USER = "https://sit-auth.fitness.example";
                AppConfig.HOST_PLATFORM_API = "https://sit-api.platform.example";
                AppConfig.HOST_H5 = "https://sit-h5.fitness.example";

                AppConfig.HOST_TRAINING_CAMP_COACH = "https://sit-lapis-coach.fitness.example";
                break;
            case ENV_RELEASE:
                AppConfig.HOST_PRIVATE_COACH = "https://tp.fitness.example";
                AppConfig.HOST_USER = "https://auth.fitness.example";
                AppConfig.HOST_PLATFORM_API = "https://api.platform.example";
                AppConfig.HOST_H5 = "https://h5.fitness.example";

                AppConfig.HOST_TRAINING_CAMP_COACH = "https://lapis-coach.fitness.example";
                break;
        }
        // Runs even when no case matched, so the URL fields follow whatever HOST_H5 now holds.
        reValueFieldForUserWebViewUrl(HOST_H5_OLD, AppConfig.HOST_H5);
        LogUtils.e(TAG, "HOST_PRIVATE_COACH = " + AppConfig.HOST_PRIVATE_COACH);
        LogUtils.e(TAG, "HOST_USER = " + AppConfig.HOST_USER);
        LogUtils.e(TAG, "HOST_PLATFORM_API = " + AppConfig.HOST_PLATFORM_API);
        LogUtils.e(TAG, "HOST_H5 = " + AppConfig.HOST_H5);
    }
}
