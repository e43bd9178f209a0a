/*
 * Sends each record either to one background uploader thread or to local storage keyed by its log
 * id, chosen by its event id.
 */
package com.renmera.log;

import com.renmera.log.storage.LogStorage;
import com.renmera.log.utils.DebugLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志分发：App退出/进后台的日志在后台线程立即上传(失败时放回存储)，其余存入本地存储等待定时上传。
 * 上传要先阻塞取得STS凭证，而凭证接口的回调在主线程，所以立即上传不能在调用线程(多为主线程)上做。
 */
public final class RecordDispatcher {
    private static final String TAG = "RecordDispatcher";

    /**
     * A single daemon thread runs immediate uploads one at a time in submission order and does not
     * keep the process alive.
     */
    private static final ExecutorService IMMEDIATE_UPLOADER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "log-immediate-upload");
        thread.setDaemon(true);
        return thread;
    });

    private RecordDispatcher() {
    }

    public static void handleRecord(final Record record) {
        // Null records are dropped silently.
        if (record == null) {
            return;
        }
        DebugLogger.d(TAG, "handleRecord---event_id=" + record.getEvent_id() + ", log_id=" + record.getLog_id());
        String eventId = record.getEvent_id();
        if ("1002".equals(eventId) || "1004".equals(eventId)) {
            // 进程可能随后结束，不等下一轮定时上传
            IMMEDIATE_UPLOADER.execute(new Runnable() {
                @Override
                public void run() {
                    LogController.uploadOneImmediately(record);
                }
            });
        } else {
            LogStorage.putLog(record.getLog_id(), record);
        }
    }
}
