/*
 * Holds a process-wide string map of device and session fields that other code reads and writes by
 * the keys in OverviewContent. init fills the device fields once, under a lock, from DeviceUtils
 * and /proc/cpuinfo and keeps the context. setValue, getValue and removeKey then work on the same
 * Hashtable, whose own synchronization covers single calls.
 */
package com.renmera.sdk.common.xstate;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.renmera.sdk.common.utils.SdkLogger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 公共配置信息。如：userid、session等
 */
public class ConfigUtils {
    private final static String TAG = "ApiSDK.XState";
    private static Context context = null;

    // 记录xstate数据
    private final static Hashtable<String, String> xStateInfo = new Hashtable<String, String>();

    /**
     * Set only after a non-null context was stored; a call with a null context leaves it false, so
     * a later call can still initialise.
     */
    private static volatile boolean isInit = false;

    /**
     * Serialises init so that two threads cannot both run initPhoneInfo.
     */
    private static Lock lock = new ReentrantLock();

    public static Context getContext() {
        return context;
    }

    private static String getCpuModels() {
        FileReader fileReader = null;
        BufferedReader bufReader = null;

        String hardware = null;
        int numOfCores = 0;

        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufReader = new BufferedReader(fileReader);
            String line = null;

            while ((line = bufReader.readLine()) != null) {
                // Splits each lower-cased line at the first colon followed by whitespace into key
                // and value; the key keeps any tab before the colon, which startsWith and contains
                // tolerate.
                String parts[] = line.toLowerCase().split(":\\s+", 2);

                // A later hardware line overwrites an earlier one.
                if (parts[0].startsWith("hardware")) {
                    hardware = parts[1];
                }

                // Counts one core per line whose key contains architecture, e.g. four "CPU
                // architecture: 8" lines give 4.
                if (parts[0].contains("architecture")) {
                    ++numOfCores;
                }
            }
        } catch (IOException ex) {
            Log.i(TAG, ex.toString());
        } finally {
            try {
                if (null != bufReader)
                    bufReader.close();

                if (null != fileReader)
                    fileReader.close();
            } catch (Exception err) {
                // do nothing
            }
        }
        // Result looks like "<hardware> - 4 - arm64-v8a"; with no hardware line the first part is
        // the text null, and a read error still returns whatever was counted so far.
        return hardware + " - " + numOfCores + " - " + Build.CPU_ABI;
    }

    /**
     * 获取指定key的value，key为null时返回空字符串
     */
    public static String getValue(String key) {
        // A key never set returns null here, while a null key returns the empty string.
        if (key != null) {
            return xStateInfo.get(key);
        }
        return "";
    }

    public static void init(Context context) {
        lock.lock();
        try {
            // 如果已经初始化过，则退出
            if (isInit) {
                return;
            }

            if (context != null) {
                ConfigUtils.context = context;
                // 初始化手机信息
                initPhoneInfo(context);

                // Reached even when initPhoneInfo failed, since that method catches its own
                // exceptions, so init does not run again.
                isInit = true;
                SdkLogger.i(TAG, "[init] init XState OK, isInit=" + isInit);
            } else {
                SdkLogger.e(TAG, "parameter context for init(Context context) is null.");
            }
        } catch (Exception e) {
            SdkLogger.e(TAG, "[XState] init error.", e);
        } finally {
            lock.unlock();
        }
    }

    private static void initPhoneInfo(Context context) {
        try {
            // Hashtable rejects null values, so if a getter returns null the put throws, the catch
            // below logs it and the remaining keys are skipped.
            xStateInfo.put(OverviewContent.KEY_IMEI, DeviceUtils.getImei(context));
            xStateInfo.put(OverviewContent.KEY_IMSI, DeviceUtils.getImsi(context));
            xStateInfo.put(OverviewContent.KEY_DEVICE_ID, DeviceUtils.getDeviceId(context));
            xStateInfo.put(OverviewContent.KEY_UA, DeviceUtils.getPhoneBaseInfo(context));
            xStateInfo.put(OverviewContent.KEY_SCREEN_WIDTH, DeviceUtils.getScreenWidth(context));
            xStateInfo.put(OverviewContent.KEY_SCREEN_HEIGHT, DeviceUtils.getScreenHeight(context));
            // 扩展字段
            xStateInfo.put(OverviewContent.KEY_APP_CPU_KEY, getCpuModels());
        } catch (Exception e) {
            SdkLogger.e(TAG, "initPhoneInfo error", e);
        }
        // Logs every device field at debug level; missing ones print as null.
        SdkLogger log = new SdkLogger(TAG);
        log.append(";\n")
                .append(OverviewContent.KEY_IMEI).append("=").append(getValue(OverviewContent.KEY_IMEI)).append(";\n")
                .append(OverviewContent.KEY_IMSI).append("=").append(getValue(OverviewContent.KEY_IMSI)).append(";\n")
                .append(OverviewContent.KEY_DEVICE_ID).append("=").append(getValue(OverviewContent.KEY_DEVICE_ID))
                .append(";\n")
                .append(OverviewContent.KEY_UA).append("=").append(getValue(OverviewContent.KEY_UA))
                .append(";\n")
                .append(OverviewContent.KEY_SCREEN_WIDTH).append("=").append(getValue(OverviewContent.KEY_SCREEN_WIDTH))
                .append(";\n")
                .append(OverviewContent.KEY_SCREEN_HEIGHT).append("=")
                .append(getValue(OverviewContent.KEY_SCREEN_HEIGHT)).append(";\n")
                .append(OverviewContent.KEY_APP_CPU_KEY).append("=")
                .append(getValue(OverviewContent.KEY_APP_CPU_KEY)).append(";\n")
                .d();
    }

    // 移除xstate数据
    public static String removeKey(String key) {
        if (key != null) {
            SdkLogger.d(TAG, "remove XStateInfo. key=" + key);
            // Returns the removed value, or null when the key was absent.
            return xStateInfo.remove(key);
        }
        return null;
    }

    /**
     * 设置xstate数据
     */
    public static void setValue(String key, String value) {
        // Both checks are needed because Hashtable throws on a null key or value; rejected pairs
        // are only logged.
        if (key != null && value != null) {
            xStateInfo.put(key, value);
            SdkLogger.d(TAG, "set XStateInfo success. " + key + "=" + value);
        } else {
            SdkLogger.d(TAG, "set XStateInfo failed. " + key + "=" + value);
        }
    }

}
