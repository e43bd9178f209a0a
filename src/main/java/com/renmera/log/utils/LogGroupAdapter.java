/*
 * Converts Record objects into LogGroup batches by reflection. Each non-static field declared on
 * the record's runtime class becomes a content entry named after the field. The record's
 * server_time, given in milliseconds, becomes the log time in seconds.
 */
package com.renmera.log.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.model.Log;
import com.renmera.log.Record;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

public class LogGroupAdapter {

    /**
     * Null records are skipped. An empty collection gives a LogGroup with no entries.
     */
    public static LogGroup convert(Collection<Record> values) {
        LogGroup logGroup = new LogGroup();
        for (Record record : values) {
            Log log = convertRecordToLog(record);
            if (log != null) {
                logGroup.PutLog(log);
            }
        }
        return logGroup;
    }


    public static LogGroup convert(Record record) {
        // A null record gives a LogGroup with no entries.
        LogGroup logGroup = new LogGroup();
        Log log = convertRecordToLog(record);
        if (log != null) {
            logGroup.PutLog(log);
        }
        return logGroup;
    }

    @Nullable
    private static Log convertRecordToLog(Record record) {
        if (record == null) {
            return null;
        }
        Log log = new Log();
        // getDeclaredFields covers only the runtime class itself, so fields inherited from a
        // superclass are not sent.
        Field[] fields = record.getClass().getDeclaredFields();

        for (Field field1 : fields) {
            field1.setAccessible(true);
            if (!Modifier.isStatic(field1.getModifiers())) {
                String key = field1.getName();
                String value = null;
                try {
                    Object val = field1.get(record);
                    if (val != null) {
                        value = val.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Null values, and values whose toString is empty, are dropped rather than sent as
                // empty contents.
                if (!TextUtils.isEmpty(value)) {
                    log.PutContent(key, value);
                }
            }
        }
        try {
            String serverTimeStr = record.getServer_time();
            if (serverTimeStr != null) {
                // The string is trimmed, parsed as milliseconds and divided down to whole seconds,
                // so " 5000 " becomes 5. A non-numeric value is caught and leaves the log without
                // a time. The result is narrowed to int.
                long serverTimeSeconds = Long.valueOf(serverTimeStr.trim()) / 1000L;
                log.PutTime((int) serverTimeSeconds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return log;
    }

}
