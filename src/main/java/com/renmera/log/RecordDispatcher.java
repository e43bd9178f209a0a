package com.renmera.log;

import com.renmera.log.storage.LogStorage;
import com.renmera.log.utils.DebugLogger;

/**
 * 日志分发：App退出/进后台的日志立即上传(失败时放回存储)，其余存入本地存储等待定时上传
 */
public final class RecordDispatcher {
    private static final String TAG = "RecordDispatcher";

    private RecordDispatcher() {
    }

    public static void handleRecord(Record record) {
        if (record == null) {
            return;
        }
        DebugLogger.d(TAG, "handleRecord---event_id=" + record.getEvent_id() + ", log_id=" + record.getLog_id());
        String eventId = record.getEvent_id();
        if ("1002".equals(eventId) || "1004".equals(eventId)) {
            // 进程可能随后结束，不等下一轮定时上传
            LogController.uploadOneImmediately(record);
        } else {
            LogStorage.putLog(record.getLog_id(), record);
        }
    }
}
