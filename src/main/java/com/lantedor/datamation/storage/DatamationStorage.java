/*
 * Keeps log records in one MMKV store as serialized bytes, keyed by strings the caller chooses.
 * init must run first because it sets the shared static instance; every other method throws
 * IllegalStateException until it has. Callers store records with putLog, read batches with pullLog
 * and delete the keys they have handled with removeLogs. A pull only deletes entries that fail to
 * deserialize.
 */
package com.lantedor.datamation.storage;

import android.content.Context;

import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.datamation.DatamationRecord;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日志存储器
 */
public class DatamationStorage {

    /**
     * This is the store ID passed to MMKV.mmkvWithID; changing it points every method at a
     * different store.
     */
    private static String STORAGE_NAME = "datamation";

    private static final String TAG = "DatamationStorage";

    /**
     * Only init sets this field, so null means init has not run yet.
     */
    private static MMKV mmkvInstance;

    public static void init(Context context){
        // MMKV.initialize has to come before mmkvWithID, so the order of these two lines matters.
        MMKV.initialize(context);
        mmkvInstance = MMKV.mmkvWithID(STORAGE_NAME);
    }


    /**
     * 一次从日志存储器中拉取{@code maxSize}条日志
     */
    public static Map<String, DatamationRecord> pullLog(int maxSize) {
        if (null == mmkvInstance) {
            throw new IllegalStateException("Must call init first");
        }
        String[] keys = mmkvInstance.allKeys();
        Map<String, DatamationRecord> map = new HashMap<>();
        if (keys != null) {
            int sendSize = 0;
            List<String> needRemoveKeys = new ArrayList<>();
            // Keys arrive in MMKV's own order, so a batch is not picked by age, and the HashMap
            // result keeps no order either.
            for (String key : keys) {
                try {
                    DatamationRecord value = (DatamationRecord) RecordSerializer.deserialize(mmkvInstance.decodeBytes(key));
                    // The limit is checked after decoding. With maxSize 2 the loop decodes a third
                    // valid record and then breaks without adding it, and broken entries met
                    // before that point are still queued for removal. A maxSize of 0 or less
                    // returns an empty map.
                    if (sendSize >= maxSize) {
                        break;
                    }
                    map.put(key, value);
                    sendSize++;
                } catch (Exception e) {
                    needRemoveKeys.add(key);
                    e.printStackTrace();
                    LogUtils.d("LogStorage", "pullLog Exception:" + e);
                }
            }
            // Undecodable entries are deleted here, so later pulls do not decode them again.
            if (needRemoveKeys.size() > 0) {
                mmkvInstance.removeValuesForKeys(needRemoveKeys.toArray(new String[needRemoveKeys.size()]));
            }

            return map;
        }
        return map;
    }

    /**
     * 保存日志
     */
    public static void putLog(String key, DatamationRecord datamationRecord){
        if (null == mmkvInstance) {
            throw new IllegalStateException("Must call init first");
        }

        try {
            byte[] recordBytes = RecordSerializer.serialize(datamationRecord);
            // Writing to a key that already exists replaces the earlier record. If serialization
            // throws, the IOException is only printed and nothing is stored.
            mmkvInstance.encode(key, recordBytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定key的日志
     */
    public static void removeLogs(String[] keys) {
        if (null == mmkvInstance) {
            throw new IllegalStateException("Must call init first");
        }

        // A null or empty array does nothing.
        if (null != keys && keys.length > 0) {
            mmkvInstance.removeValuesForKeys(keys);
        }
    }

    /**
     * 一次从日志存储器中拉取日志
     */
    public static Map<String, DatamationRecord> pullLog() {
        if (null == mmkvInstance) {
            throw new IllegalStateException("Must call init first");
        }

        String[] keys = mmkvInstance.allKeys();
        Map<String, DatamationRecord> map = new HashMap<>();
        if (keys != null) {
            List<String> needRemoveKeys = new ArrayList<>();
            // Works like the bounded pull but has no limit: every decodable record is returned,
            // and every entry that throws while decoding or casting is removed.
            for (String key : keys) {
                try {
                    DatamationRecord value = (DatamationRecord) RecordSerializer.deserialize(mmkvInstance.decodeBytes(key));
                    map.put(key, value);
                } catch (Exception e) {
                    needRemoveKeys.add(key);
                    e.printStackTrace();
                }
            }
            if (needRemoveKeys.size() > 0) {
                mmkvInstance.removeValuesForKeys(needRemoveKeys.toArray(new String[needRemoveKeys.size()]));
            }

            return map;
        }
        return map;
    }
}
