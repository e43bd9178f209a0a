package com.renmera.log.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.aliyun.sls.android.sdk.g.a_2;
import com.aliyun.sls.android.sdk.g.b_2;
import com.renmera.log.Record;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

public class LogGroupAdapter {

    /**
     * Null records are skipped. An empty collection gives an a_2 with no entries.
     */
    public static a_2 convert(Collection<Record> values) {
        a_2 logGroup = new a_2();
        for (Record record : values) {
            b_2 log = convertRecordToLog(record);
            if (log != null) {
                logGroup.PutLog(log);
            }
        }
        return logGroup;
    }


    public static a_2 convert(Record record) {
        a_2 logGroup = new a_2();
        b_2 log = convertRecordToLog(record);
        if (log != null) {
            logGroup.PutLog(log);
        }
        return logGroup;
    }

    @Nullable
    private static b_2 convertRecordToLog(Record record) {
        if (record == null) {
            return null;
        }
        b_2 log = new b_2();
        // Only fields declared on the record's own runtime class are read; static ones are
        // skipped. The field name is the key, and null or empty values are omitted.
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
                if (!TextUtils.isEmpty(value)) {
                    log.PutContent(key, value);
                }
            }
        }
        try {
            String serverTimeStr = record.getServer_time();
            if (serverTimeStr != null) {
                // server_time is in milliseconds; "1700000000123" becomes 1700000000. A
                // non-numeric value is caught, and the log is returned without PutTime.
                long serverTimeSeconds = Long.valueOf(serverTimeStr.trim()) / 1000L;
                log.PutTime((int) serverTimeSeconds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return log;
    }

}
