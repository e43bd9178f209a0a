/*
 * Gathers device attributes for logging: build fields come straight from Build, identifiers and
 * screen size are delegated to DeviceUtils, and memory and display density come from system
 * services. Every method is static, and all but getLDID keep no state of their own. getLDID keeps
 * one generated id in two stores through InfoPersistence, checking shared preferences first and
 * then the sdcard, and copies an sdcard hit into preferences.
 */
package com.renmera.log.collector;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.renmera.log.utils.InfoPersistence;
import com.renmera.sdk.common.xstate.DeviceUtils;

import java.util.Random;

public final class DeviceInfoCollector {

    /**
     * SP_KEY_LDID and SDCARD_FILE_LDID hold the same text, so the id sits under one name in both
     * stores.
     */
    public static final String SP_KEY_LDID = "device_ldid";
    public static final String SDCARD_FILE_LDID = "device_ldid";

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getCpu() {
        return Build.HARDWARE;
    }

    public static String getOs() {
        return "1";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getImei(Context context) {
        return DeviceUtils.getImei(context);
    }

    public static String getImsi(Context context) {
        return DeviceUtils.getImsi(context);
    }

    public static String getMac(Context context) {
        return DeviceUtils.getLocalMacAddress(context);
    }

    /**
     * Returns the stored id if either store has a non-empty value; only when both are empty does
     * it build and save a new one. A preferences hit does not refresh the sdcard copy.
     */
    public static String getLDID(Context context) {
        String uuid = InfoPersistence.getInstance().getFromSp(SP_KEY_LDID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = InfoPersistence.getInstance().getFromSdcard(SDCARD_FILE_LDID);
            if (!TextUtils.isEmpty(uuid)) {
                InfoPersistence.getInstance().saveToSp(SP_KEY_LDID, uuid);
            }
        }
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        // The new id is getDeviceId followed by 8 random decimal digits. For example, "X" plus the
        // digits 4,0,7,1,9,9,2,5 gives "X40719925". A null part1 is concatenated as the text
        // "null".
        String part1 = DeviceUtils.getDeviceId(context);
        StringBuilder part2 = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 8; i++) {
            part2.append(random.nextInt(10));
        }
        uuid = part1 + part2.toString();
        // The new id is written to both stores, so a later call finds it in preferences, or on the
        // sdcard if preferences are cleared.
        InfoPersistence.getInstance().saveToSp(SP_KEY_LDID, uuid);
        InfoPersistence.getInstance().saveToSdcard(SDCARD_FILE_LDID, uuid);
        return uuid;
    }

    public static String getUuid(Context context) {
        return DeviceUtils.getUuId(context);
    }

    /**
     * totalMem is the total memory in bytes as reported by the ActivityManager at call time.
     */
    public static long getRam(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    /**
     * Uses the system resources' metrics rather than a context, so no Context is needed.
     */
    public static int getDpi() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.densityDpi;
    }

    public static String getAndroidId(Context context) {
        return DeviceUtils.getAndroidId(context);
    }

    public static String getDeviceIdV2(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    /**
     * Joins width and height with "*", e.g. 1080 and 2340 give "1080*2340".
     */
    public static String getResolution(Context context) {
        return DeviceUtils.getScreenWidth(context) + "*" + DeviceUtils.getScreenHeight(context);
    }
}
