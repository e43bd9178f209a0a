/*
 * Persists log Records in one named MMKV store, as Java-serialized byte arrays under caller-chosen
 * keys. init must run first; every other method throws IllegalStateException until the store is
 * opened. Pulling does not remove anything: callers read a batch, handle it, then pass the same
 * keys to removeLogs. Entries that fail to decode or cast during either pull are deleted on the
 * spot.
 */
package com.renmera.log.storage;

import android.content.Context;
import android.text.TextUtils;

import com.renmera.log.Record;
import com.renmera.log.utils.DebugLogger;
import com.renmera.sdk.common.utils.LogUtils;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日志存储类
 */
public class LogStorage {

    private static final String TAG = "LogStorage";

    /**
     * Replaced by init, and mmkvInstance is opened under whatever name is set here.
     */
    private static String LEOLOG_STORAGE_NAME = "renmera_log";

    private static MMKV mmkvInstance;

    public static void init(Context context, String logStorageName) {
        // MMKV is initialized before the name is checked, so an empty name leaves MMKV initialized
        // but mmkvInstance still unset.
        MMKV.initialize(context);
        if (TextUtils.isEmpty(logStorageName)) {
            throw new IllegalArgumentException("storage name must not be empty");
        }
        LEOLOG_STORAGE_NAME = logStorageName;
        mmkvInstance = MMKV.mmkvWithID(LEOLOG_STORAGE_NAME);
    }

    /**
     * 取出指定数量的key-Record
     */
    public static Map<String, Record> pullLog(int count) {
        if (mmkvInstance == null) {
            throw new IllegalStateException("Must call init first");
        }
        String[] keys = mmkvInstance.allKeys();
        Map<String, Record> logMap = new HashMap<>();
        if (keys != null) {
            // 数据损坏(外界篡改或者反序列化时的异常),要删除
            List<String> damageKeys = new ArrayList<>();
            int i = 0;
            // Example with keys [a (bad), b, c, d] and count 2: a is marked damaged, b and c are
            // kept, and d is decoded but triggers the break. Damaged keys after the stop point are
            // never reached or removed. A count of 0 returns an empty map.
            for (String key : keys) {
                try {
                    byte[] value = mmkvInstance.decodeBytes(key);
                    // Any exception, including a ClassCastException for a value that is not a
                    // Record, marks the key as damaged.
                    Record record = (Record) SerializationUtils.deserialize(value);
                    if (i < count) {
                        logMap.put(key, record);
                        i++;
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    damageKeys.add(key);
                    e.printStackTrace();
                    LogUtils.d(TAG, "pullLog Exception:" + e);
                }
            }
            if (damageKeys.size() > 0) {
                mmkvInstance.removeValuesForKeys(damageKeys.toArray(new String[damageKeys.size()]));
            }
        }
        return logMap;
    }

    /**
     * 放入可序列化的日志对象Record
     */
    public static void putLog(String key, Record record) {
        if (mmkvInstance == null) {
            throw new IllegalStateException("Must call init first");
        }
        try {
            byte[] value = SerializationUtils.serialize(record);
            // Encoding under an existing key overwrites that entry.
            mmkvInstance.encode(key, value);
            DebugLogger.d(TAG,
                String.format("putLog---%s success. Total:%s-%s", key, mmkvInstance.count(), mmkvInstance.totalSize()));
        } catch (IOException e) {
            // Only IOException is caught. When serialization fails, the record is logged and
            // dropped, not stored.
            e.printStackTrace();
            LogUtils.d(TAG, "putLog Exception:" + e);
        }
    }

    /**
     * 删除指定的key-Record
     */
    public static void removeLogs(String[] keys) {
        if (mmkvInstance == null) {
            throw new IllegalStateException("Must call init first");
        }
        // A null or empty array does nothing and logs nothing.
        if (keys != null && keys.length > 0) {
            mmkvInstance.removeValuesForKeys(keys);
            DebugLogger.d(TAG, String.format("removeLogs---count=%s success. Total:%s-%s", keys.length,
                mmkvInstance.count(), mmkvInstance.totalSize()));
        }
    }

    /**
     * 取出所有key-Record
     */
    public static Map<String, Record> pullLog() {
        if (mmkvInstance == null) {
            throw new IllegalStateException("Must call init first");
        }
        // Unlike the counted overload, this loads every entry in the store into memory at once.
        String[] keys = mmkvInstance.allKeys();
        Map<String, Record> logMap = new HashMap<>();
        if (keys != null) {
            List<String> keyList = new ArrayList<>(); // 数据损坏时删除使用
            for (String key : keys) {
                try {
                    byte[] value = mmkvInstance.decodeBytes(key);
                    Record record = (Record) SerializationUtils.deserialize(value);
                    logMap.put(key, record);
                } catch (Exception e) {
                    keyList.add(key);
                    e.printStackTrace();
                }
            }
            if (keyList.size() > 0) {
                mmkvInstance.removeValuesForKeys(keyList.toArray(new String[keyList.size()]));
            }
        }
        return logMap;
    }
}
