/*
 * Answers device-vendor questions from Build fields and from the "ro.build.display.id" property.
 * The static initializer runs once at class load and caches that property in sFlymeVersionName.
 * Below API 26 it first reads it from build.prop. Otherwise, or when the file lacks it, it calls
 * the hidden SystemProperties.get through reflection. Most brand checks test the lowercased BRAND,
 * isXiaomi tests MANUFACTURER, and each of those logs its result.
 */
package com.renmera.screenadaptation.compat;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 设备型号判断工具类
 */
public class DeviceBrandUtils {
    /**
     * Lowercased once at class load, so the contains checks are case-insensitive; for example
     * "HONOR" becomes "honor" and matches.
     */
    private static final String BRAND = Build.BRAND.toLowerCase();
    /**
     * Matched exactly against Build.BOARD, so both cases are listed; "Mx" would not match.
     */
    private final static String[] MEIZUBOARD = {"m9", "M9", "mx", "MX"};
    private static final String KEY_FLYME_VERSION_NAME = "ro.build.display.id";
    private static final String FLYME = "flyme";
    /**
     * Stays null when neither source has the key or any lookup throws, which makes isMeizu return
     * false.
     */
    @Nullable
    private static String sFlymeVersionName;

    static {
        Class<?> classz;
        Properties properties = new Properties();
        // From API 26 (O) on, the file is not read and properties stays empty, so every lookup
        // goes to the reflected getter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                properties.load(fis);
            } catch (Exception e) {
            } finally {
                // Closes the stream even when load failed; a failed load leaves properties empty
                // or partly filled.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        Method get;
        try {
            // If the class or method cannot be found, the exception is swallowed and
            // sFlymeVersionName stays null.
            classz = Class.forName("android.os.SystemProperties");
            get = classz.getDeclaredMethod("get", String.class);
            sFlymeVersionName = getLowerCaseName(properties, get, KEY_FLYME_VERSION_NAME);
        } catch (Exception e) {
        }
    }
    @Nullable
    private static String getLowerCaseName(Properties p, Method get, String key) {
        // A value from build.prop wins; the reflected getter is only asked when the file had no
        // such key.
        String name = p.getProperty(key);
        if (name == null) {
            try {
                // The getter is static, so the receiver is null; any failure leaves name null.
                name = (String) get.invoke(null, key);
            } catch (Exception e) {
            }
        }
        if (name != null) name = name.toLowerCase();
        return name;
    }
    /**
     * 判断是否为小米手机
     */
    public static boolean isXiaomi() {
        // Unlike the other checks, this uses MANUFACTURER and lowercases it on every call.
        boolean result = "xiaomi".equals(Build.MANUFACTURER.toLowerCase());
        Log.d(AdaptationLog.SCREEN_ADAPTATION_TAG, "当前手机为小米手机:" + result);
        return result;
    }

    /**
     * 判断是否为OPPO手机
     */
    public static boolean isOppo() {
        boolean result = BRAND.contains("oppo");
        Log.d(AdaptationLog.SCREEN_ADAPTATION_TAG, "当前手机为OPPO手机:" + result);
        return result;
    }

    /**
     * 判断是否为VIVO手机
     */
    public static boolean isVivo() {
        boolean result = BRAND.contains("vivo") || BRAND.contains("bbk");
        Log.d(AdaptationLog.SCREEN_ADAPTATION_TAG, "当前手机为VIVO手机:" + result);
        return result;
    }

    /**
     * 判断是否为华为手机
     */
    public static boolean isHuawei() {
        boolean result = BRAND.contains("huawei")
                || BRAND.contains("honor");
        Log.d(AdaptationLog.SCREEN_ADAPTATION_TAG, "当前手机为华为手机:" + result);
        return result;
    }


    /**
     * 判断是否为魅族手机
     */
    public static boolean isMeiZu() {
        // True on either an exact board match or a display id containing "flyme".
        return isPhone(MEIZUBOARD) || isMeizu();
    }

    /**
     * 判断是否为魅族的Flyme系统
     */
    public static boolean isMeizu() {
        // TextUtils.isEmpty covers both null and "", so contains is never called on null.
        return !TextUtils.isEmpty(sFlymeVersionName) && sFlymeVersionName.contains(FLYME);
    }

    private static boolean isPhone(String[] boards) {
        String board = Build.BOARD;
        if (board == null) {
            return false;
        } else {
            for (String board1 : boards) {
                // Case-sensitive equals, hence both spellings in the array.
                if (board.equals(board1)) {
                    return true;
                }
            }
            return false;
        }
    }
}
