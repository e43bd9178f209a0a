package com.renmera.sdk.common.xstate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device facts for the common request headers and logs. Every getter returns a non-null string
 * ("" when the fact cannot be read), since callers store them in a Hashtable.
 */
public class DeviceUtils {
    private static final String PREFS = "device_utils";
    private static final String KEY_UUID = "uuid";

    /**
     * IMEI is not readable by apps on current Android: always "".
     */
    public static String getImei(Context context) {
        return "";
    }

    /**
     * IMSI is not readable by apps on current Android: always "".
     */
    public static String getImsi(Context context) {
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A random id made once and kept in the app's preferences.
     */
    public static String getUuId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * The ANDROID_ID, or the kept random id when there is none.
     */
    public static String getDeviceId(Context context) {
        String id = getAndroidId(context);
        return id.isEmpty() ? getUuId(context) : id;
    }

    /**
     * MAC address of wlan0 as "aa:bb:...", "" when it cannot be read.
     */
    public static String getLocalMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no readable interface
        }
        return "";
    }

    /**
     * "brand;model;Android <release>;<sdk>", e.g. "Google;Pixel 7;Android 15;35".
     */
    public static String getPhoneBaseInfo(Context context) {
        return Build.BRAND + ";" + Build.MODEL + ";Android " + Build.VERSION.RELEASE + ";" + Build.VERSION.SDK_INT;
    }

    public static String getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return String.valueOf(dm.widthPixels);
    }

    public static String getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return String.valueOf(dm.heightPixels);
    }

    /**
     * A large or extra-large screen counts as a tablet.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
