/*
 * Offers the same typed key-value API as MmkvManager, backed by the app's private
 * SharedPreferences file named after the package. Every write is committed synchronously.
 * appContext must be set before getInstance, because the instance field PREFS_NAME reads it during
 * construction; the check in getInstance rejects a missing context first. The singleton is built
 * with double-checked locking on a volatile field. Each accessor locks on the instance and fetches
 * the preferences object again through getSharePreference.
 */
package com.renmera.sdk.common.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 阻塞式轻量级SharedPerfrence管理器
 */
public class SharedPreferencesManager {
    static final String TAG = "SharedPreferencesManager";
    // 私有成员变量
    String PREFS_NAME = appContext.getPackageName();
    // 静态全局
    private static volatile SharedPreferencesManager sInstance;
    /**
     * PREFS_NAME reads this context when the singleton is built, so later calls to appContext do
     * not change the file name.
     */
    private static Context appContext;

    public static void appContext(Context appContext) {
        SharedPreferencesManager.appContext = appContext;
    }

    public static SharedPreferencesManager getInstance() {
        if (appContext == null) {
            throw new UnsupportedOperationException("cannot be instantiated");
        }
        // The unlocked check skips the lock once the instance exists, and the volatile field makes
        // the fully built instance visible to other threads.
        if (sInstance == null) {
            synchronized (SharedPreferencesManager.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferencesManager();
                }
            }
        }
        return sInstance;
    }

    //-----------------------------------------------------------------------------------------------------
    private SharedPreferencesManager() {
    }

    /**
     * 获取设置信息
     *
     * @return
     */
    public SharedPreferences getSharePreference() {
        // The file is looked up again on each call.
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 移除
     *
     * @param key
     */
    public synchronized void remove(String key) {
        SharedPreferences preferences = getSharePreference();
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        // commit writes on the calling thread and returns only after the write; its boolean result
        // is ignored here and in the other setters.
        editor.commit();
    }

    /**
     * 获取字符串配置信息
     *
     * @param key
     */
    public synchronized String getString(String key) {
        // A key that is absent reads as an empty string.
        return getSharePreference().getString(key, "");
    }

    /**
     * 设置字符串配置信息
     *
     * @param key
     * @param value
     */
    public synchronized void setString(String key, String value) {
        SharedPreferences preferences = getSharePreference();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取配置int信息
     *
     * @param key
     */
    public synchronized int getInteger(String key) {
        SharedPreferences preferences = getSharePreference();
        // Example: a key stored with putLong makes getInt throw ClassCastException; the key is
        // then replaced by int -1 and -1 is returned.
        int savedValue;
        try {
            //注意要事先putInt过，否则获取时会抛异常。
            savedValue = preferences.getInt(key, -1);
        } catch (ClassCastException e) {
            //兼容：已经有人存过Long或String等其它类型，清一遍。
            SharedPreferences.Editor editor = preferences.edit();
            // The mistyped value is overwritten and committed before the second read, so from then
            // on that key reads -1 like a missing one.
            editor.putInt(key, -1);
            editor.commit();

            savedValue = preferences.getInt(key, -1);
        }

        return savedValue;
    }

    /**
     * 获取配置int信息，默认值0
     *
     * @param key
     */
    public synchronized int getInteger0(String key) {
        SharedPreferences preferences = getSharePreference();
        // A missing key reads as 0 here, against -1 in getInteger.
        return preferences.getInt(key, 0);
    }

    /**
     * 设置配置int信息
     *
     * @param key
     * @param value
     */
    public synchronized void setInteger(String key, int value) {
        SharedPreferences preferences = getSharePreference();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 获取建议的boolean信息
     *
     * @param key
     */
    public synchronized boolean getBoolean(String key) {
        SharedPreferences preferences = getSharePreference();
        // A key that is absent reads as false.
        return preferences.getBoolean(key, false);
    }

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences preferences = getSharePreference();
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * 设置建议的boolean信息
     *
     * @param key
     * @param value
     */
    public synchronized void setBoolean(String key, boolean value) {
        SharedPreferences preferences = getSharePreference();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 获取建议的long信息
     *
     * @param key
     */
    public synchronized long getLong(String key) {
        SharedPreferences preferences = getSharePreference();
        // A key that is absent reads as 0.
        return preferences.getLong(key, 0);
    }

    /**
     * 设置建议的Long信息
     *
     * @param key
     * @param value
     */
    public synchronized void setLong(String key, long value) {
        SharedPreferences preferences = getSharePreference();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 获取任意字符串
     *
     * @param key
     */
    public synchronized String getStringDefault(String key, String defaultValue) {
        SharedPreferences preferences = getSharePreference();
        // defaultValue is returned only when the key is absent; a key holding another type makes
        // getString throw ClassCastException.
        return preferences.getString(key, defaultValue);
    }

    /**
     * 获取int
     *
     * @param key
     * @param defaultValue
     */
    public synchronized int getIntegerDefault(String key, int defaultValue) {
        SharedPreferences preferences = getSharePreference();
        return preferences.getInt(key, defaultValue);
    }

    /**
     * 是否有对应的key
     *
     * @param key
     * @return
     */
    public synchronized boolean contains(String key) {
        SharedPreferences preferences = getSharePreference();
        // True for a value of any type stored under the key.
        return preferences.contains(key);
    }

    /**
     * 清空
     */
    public synchronized void clean() {
        SharedPreferences preferences = getSharePreference();
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every key in this package-named file and commits at once.
        editor.clear();
        editor.commit();
    }

}
