/*
 * Wraps one named MMKV store behind typed, synchronized getters and setters. appContext must be
 * called before the first getInstance, which otherwise throws UnsupportedOperationException. The
 * first successful getInstance builds the singleton, and its constructor initializes MMKV with
 * that context and opens the store by its ID. Construction happens only once, so a context passed
 * later has no effect on the store. Each accessor locks on the singleton, so calls from different
 * threads run one at a time.
 */
package com.renmera.sdk.common.manager;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * 异步轻量级SharedPerfrence管理器
 */
public class MmkvManager {
    static final String TAG = "MMKVManager";
    // 全局
    private static Context appContext;

    public static void appContext(Context appContext) {
        MmkvManager.appContext = appContext;
    }

    // 全局Manager管理器
    private static class InstanceHolder {
        /**
         * Class initialization of the holder creates the instance once, on the first getInstance
         * that passes the context check.
         */
        private final static MmkvManager instance = new MmkvManager();
    }

    public static MmkvManager getInstance() {
        if (appContext == null) {
            throw new UnsupportedOperationException("cannot be instantiated");
        }
        return InstanceHolder.instance;
    }


    //-----------------------------------------------------------------------------------------------------
    private MmkvManager() {
        // MMKV must be initialized before mmkvWithID opens the store; field initializers run
        // before the constructor body, so the store name is already set here.
        MMKV.initialize(appContext);
        mmkvInstance = MMKV.mmkvWithID(LEOLOG_STORAGE_NAME);
    }

    String LEOLOG_STORAGE_NAME = "com.renmera.fitness";

    MMKV mmkvInstance;

    /**
     * Exposes the underlying store for operations that have no wrapper here.
     */
    public MMKV getMmkvInstance() {
        return mmkvInstance;
    }

    /**
     * 移除
     *
     * @param key
     */
    public synchronized void remove(String key) {
        // MMKV's edit() returns the store itself, so each put, remove or clear made through it
        // writes straight away without a commit.
        mmkvInstance.edit().remove(key);
    }

    /**
     * 获取字符串配置信息
     *
     * @param key
     */
    public synchronized String getString(String key) {
        // A key that is absent reads as an empty string.
        return mmkvInstance.getString(key, "");
    }

    /**
     * 设置字符串配置信息
     *
     * @param key
     * @param value
     */
    public synchronized void setString(String key, String value) {
        mmkvInstance.edit().putString(key, value);
    }

    /**
     * 获取配置int信息
     *
     * @param key
     */
    public synchronized int getInteger(String key) {
        // Returns -1 for a missing key. Example: after setInteger(k, 5) it returns 5; for a k that
        // was never set it returns -1, where getInteger0 would return 0.
        int savedValue;
        try {
            //注意要事先putInt过，否则获取时会抛异常。
            savedValue = mmkvInstance.getInt(key, -1);
        } catch (ClassCastException e) {
            //兼容：已经有人存过Long或String等其它类型，清一遍。
            mmkvInstance.edit().putInt(key, -1);
            // After the overwrite the read yields -1, so a key holding another type reports the
            // same as a missing key.
            savedValue = mmkvInstance.getInt(key, -1);
        }

        return savedValue;
    }

    /**
     * 获取配置int信息，默认值0
     *
     * @param key
     */
    public synchronized int getInteger0(String key) {
        return mmkvInstance.getInt(key, 0);
    }

    /**
     * 设置配置int信息
     *
     * @param key
     * @param value
     */
    public synchronized void setInteger(String key, int value) {
        mmkvInstance.edit().putInt(key, value);
    }

    /**
     * 获取建议的boolean信息
     *
     * @param key
     */
    public synchronized boolean getBoolean(String key) {
        return mmkvInstance.getBoolean(key, false);
    }

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        return mmkvInstance.getBoolean(key, defaultValue);
    }

    /**
     * 设置建议的boolean信息
     *
     * @param key
     * @param value
     */
    public synchronized void setBoolean(String key, boolean value) {
        mmkvInstance.edit().putBoolean(key, value);
    }

    /**
     * 获取建议的long信息
     *
     * @param key
     */
    public synchronized long getLong(String key) {
        // A key that is absent reads as 0.
        return mmkvInstance.getLong(key, 0);
    }

    /**
     * 设置建议的Long信息
     *
     * @param key
     * @param value
     */
    public synchronized void setLong(String key, long value) {
        mmkvInstance.edit().putLong(key, value);
    }

    /**
     * 获取任意字符串
     *
     * @param key
     */
    public synchronized String getStringDefault(String key, String defaultValue) {
        return mmkvInstance.getString(key, defaultValue);
    }

    /**
     * 获取int
     *
     * @param key
     * @param defaultValue
     */
    public synchronized int getIntegerDefault(String key, int defaultValue) {
        return mmkvInstance.getInt(key, defaultValue);
    }

    /**
     * 是否有对应的key
     *
     * @param key
     * @return
     */
    public synchronized boolean contains(String key) {
        return mmkvInstance.contains(key);
    }

    /**
     * 清空
     */
    public synchronized void clean() {
        // Removes every key under this store ID.
        mmkvInstance.edit().clear();
    }

}
