/*
 * Static helpers that return a persistent per-install identifier and open Android system settings
 * screens. The identifier is a random UUID kept in shared preferences, and the settings helpers
 * each start an activity for a fixed Settings action.
 */
package com.lantedor.devicecheck.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.renmera.sdk.common.manager.SharedPreferencesManager;

import java.util.UUID;

public class DeviceUtils {

    /**
     * Preference key under which the generated code is stored; changing it makes every install
     * generate a new code.
     */
    private static final String KEY_DEVICE_CODE = "com.renmera.littacoach.devicecode";

    // Returns the stored device code, generating and storing a random one on first use.
    public static String getDeviceCode() {
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance();
        String deviceCode;
        // TextUtils.isEmpty treats both null and "" as missing, so an absent or blank stored value
        // is replaced with a fresh UUID.
        if (TextUtils.isEmpty(sharedPreferencesManager.getString(KEY_DEVICE_CODE))) {
            deviceCode = UUID.randomUUID().toString();
            sharedPreferencesManager.setString(KEY_DEVICE_CODE, deviceCode);
        } else {
            deviceCode = sharedPreferencesManager.getString(KEY_DEVICE_CODE);
        }
        return deviceCode;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static void jumpToAppDetail(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings app reads the "package:" scheme URI as the app whose detail page to open,
        // for example "package:" plus this app's own package name.
        intent.setData(Uri.parse("package:" + getPackageName(context)));
        // No FLAG_ACTIVITY_NEW_TASK is set, so the context should be an Activity. If no activity
        // handles the action, startActivity throws ActivityNotFoundException.
        context.startActivity(intent);
    }

    public static void jumpToSoundSetting(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_SOUND_SETTINGS);
        context.startActivity(intent);
    }

    public static void jumpToSetting(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_SETTINGS);
        context.startActivity(intent);
    }

    public static void jumpToWifiSetting(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_WIFI_SETTINGS);
        context.startActivity(intent);
    }

}
