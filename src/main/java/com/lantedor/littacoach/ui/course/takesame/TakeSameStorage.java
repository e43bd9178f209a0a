/*
 * Keeps take-same data in one MMKV store. A single "actions" key holds the serialized list of
 * action details, and every other key holds one serialized DatamationRecord log. init must run
 * first, because every other method throws IllegalStateException while the store is unset. Actions
 * are appended by reading the whole list, adding one item and writing it back, while logs are read
 * in batches by pullLog and deleted by key through removeLogs.
 */
package com.lantedor.littacoach.ui.course.takesame;

import android.content.Context;

import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.datamation.DatamationRecord;
import com.lantedor.datamation.storage.RecordSerializer;
import com.lantedor.littacoach.ui.course.bean.ActionDetailRsp;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*************************************************************************
 * 跟练课本地存储
 ************************************************************************/
public class TakeSameStorage {
    private static final String TAG = "TakeSameStorage";
    private static String STORAGE_NAME = "takesame";

    private static MMKV mmkvInstance;


    /**
     * Initializes MMKV for the app and assigns the shared store named by STORAGE_NAME; calling it
     * again reassigns that field.
     */
    public static void init(Context context) {
        MMKV.initialize(context);
        mmkvInstance = MMKV.mmkvWithID(STORAGE_NAME);
    }

    public static ArrayList<ActionDetailRsp.DataBean> pullActions() {
        if (mmkvInstance == null) {
            throw new IllegalStateException("Must call init first");
        }
        byte[] bytes;
        ArrayList<ActionDetailRsp.DataBean> records = new ArrayList<>();
        // Returns an empty list when the key is absent or when deserializing or casting fails,
        // because the exception is only printed.
        try {
            if (mmkvInstance.containsKey("actions")) {
                bytes = mmkvInstance.decodeBytes("actions");
                records = (ArrayList<ActionDetailRsp.DataBean>) RecordSerializer.deserialize(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return records;
    }

    /**
     * Every key except "actions" is read as a DatamationRecord. Any key whose value fails to
     * deserialize or cast is deleted afterwards.
     */
    public static Map<String, DatamationRecord> pullLog(int max) {
        if (mmkvInstance == null) {
            throw new IllegalStateException("Must call init first");
        }
        String[] allKeys = mmkvInstance.allKeys();
        Map<String, DatamationRecord> result = new HashMap<>();
        if (allKeys != null) {
            int count = 0;
            List<String> errorKey = new ArrayList<>();
            for (String key : allKeys) {
                if ("actions".equals(key)) {
                    continue;
                }
                DatamationRecord record;

                // The record is deserialized before the max check, so after max entries are
                // collected the next non-actions key is still read and queued for deletion if it
                // fails. Keys after the break are not examined, and with max 0 the map stays
                // empty.
                try {
                    record = (DatamationRecord) RecordSerializer.deserialize(mmkvInstance.decodeBytes(key));
                    if (count >= max) {
                        break;
                    }
                    result.put(key, record);
                    count++;
                } catch (Exception e) {
                    errorKey.add(key);
                    e.printStackTrace();
                    LogUtils.d("LogStorage", "pullLog Exception:" + e);
                }
            }
            // drop entries that could not be deserialized
            if (errorKey.size() > 0) {
                mmkvInstance.removeValuesForKeys(errorKey.toArray(new String[errorKey.size()]));
            }
        }

        return result;
    }

    public static void putAction(ActionDetailRsp.DataBean data) {
        if (mmkvInstance == null) {
            throw new IllegalStateException("Must call init first");
        }

        try {
            // If the stored bytes cannot be read, pullActions yields an empty list, and the write
            // then replaces the entry with just this item. An IOException from serializing is
            // printed and nothing is stored.
            ArrayList<ActionDetailRsp.DataBean> dataBeans = pullActions();
            dataBeans.add(data);
            byte[] bytes = RecordSerializer.serialize(dataBeans);
            mmkvInstance.encode("actions", bytes);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void removeLogs(String[] logIds) {
        if (mmkvInstance == null) {
            throw new IllegalStateException("Must call init first");
        }
        // Null or empty arrays are ignored.
        if (logIds != null && logIds.length > 0) {
            mmkvInstance.removeValuesForKeys(logIds);
        }
    }

}
