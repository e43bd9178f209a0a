/*
 * Runs the periodic upload of stored logs. A single-thread scheduler repeatedly pulls up to 500
 * records from LogStorage, splits them into batches of at most 100 and sends each batch through
 * UploadManager. It then waits for every callback before the round ends, and successful batches
 * are removed from storage by their keys. startUploadSchedule and stopUploadSchedule, synchronized
 * on the controller, create and tear down the scheduler, triggerUpload queues an extra round on
 * it, and uploadRoundLock keeps rounds from overlapping. uploadOneImmediately sends a single
 * record outside the schedule and writes it back to storage if sending fails.
 */
package com.renmera.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.aliyun.sls.android.sdk.model.LogGroup;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.renmera.log.storage.LogStorage;
import com.renmera.log.upload.UploadManager;
import com.renmera.log.utils.DebugLogger;
import com.renmera.log.utils.LogGroupAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 日志上传控制器：定时从本地存储拉取日志，分批上传
 */
public class LogController {
    private static final String TAG = "LogController";

    /**
     * 最小日志上传时间间隔（毫秒）
     */
    private static final int UPLOAD_INTERVAL_MILLIS_MIN = 3000;

    /**
     * 拉取日志最大条数
     */
    private static final int PULL_LOG_COUNT = 500;

    /**
     * 每批上传日志条数
     */
    private static final int UPLOAD_LOG_COUNT = 100;

    /**
     * 定时上传调度器
     */
    private ScheduledExecutorService uploadScheduler;

    /**
     * 上传轮次锁，与调度启停使用的对象锁分开
     */
    private final Object uploadRoundLock = new Object();

    private Context appContext;

    /**
     * 日志上传间隔时间
     */
    private int uploadIntervalMillis;


    public LogController(Context context, int uploadIntervalMillis) {
        this.appContext = context.getApplicationContext();
        // Clamps to the 3000 ms floor: 30000 stays 30000, while 1000 or a negative value becomes
        // 3000.
        this.uploadIntervalMillis = Math.max(uploadIntervalMillis, UPLOAD_INTERVAL_MILLIS_MIN);
    }

    /**
     * 网络正常
     *
     * @return 是否有已连接的网络
     */
    private boolean isNetworkRight() {
        // A network that is still connecting also counts as usable, so a round may start before
        // the link is fully up.
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }
        return activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * 将日志Map按每100条拆分为多个子Map.
     *
     * @param hostRecordMap 要拆分的日志Map
     * @return 所有 Sub Maps
     */
    @NonNull
    private ArrayList<Map<String, Record>> splitToSubMaps(@NonNull Map<String, Record> hostRecordMap) {
        ArrayList<Map<String, Record>> subHostRecordMaps = new ArrayList<>();

        Iterator<Map.Entry<String, Record>> iterator = hostRecordMap.entrySet().iterator();
        Map<String, Record> subMap = new HashMap<>(100);

        int count = 0;
        while (iterator.hasNext()) {
            Map.Entry<String, Record> entry = iterator.next();
            subMap.put(entry.getKey(), entry.getValue());
            // A batch is closed when it reaches 100 entries or the last entry has been added, so
            // 250 entries give batches of 100, 100 and 50, and an empty map gives an empty list.
            if (++count < 100 && iterator.hasNext()) {
                // continue
            } else {
                // add into list
                subHostRecordMaps.add(subMap);
                // A new map is started after each closed batch; the one left after the last entry
                // stays empty and is never added.
                subMap = new HashMap<>(100);
                count = 0;
            }
        }

        return subHostRecordMaps;
    }

    /**
     * 拉取日志并分批上传，阻塞直到本次所有批次上传回调完成
     */
    private void syncFetchAndPost() {
        DebugLogger.d(TAG, "syncFetchAndPost");

        long startTimeMillis = System.currentTimeMillis();

        // 网络不可用，不上传
        if (!isNetworkRight()) {
            DebugLogger.i(TAG, "syncFetchAndPost--SKIP: no network connected");
            return;
        }

        // key的作用：用于上传完毕通知存储删除当前已上传批次数据
        Map<String, Record> hostRecordMap = LogStorage.pullLog(PULL_LOG_COUNT);
        // The map keys are the storage keys later passed to removeLogs; both null and empty end
        // the round without uploading.
        if (hostRecordMap == null || hostRecordMap.isEmpty()) {
            // 没有待上传的日志
            DebugLogger.i(TAG, "syncFetchAndPost--SKIP: no fresh logs");
            return;
        }

        // 将日志Map拆分为多个子Map
        ArrayList<Map<String, Record>> splitSubMaps = splitToSubMaps(hostRecordMap);

        // One latch count per batch; each of a batch's two callback methods counts down once, so
        // the latch opens when every batch has reported.
        int threadCount = splitSubMaps.size();

        DebugLogger.d(TAG, "syncFetchAndPost---upload START, total log count=" + hostRecordMap.size() + ", thread count=" + threadCount);

        final CountDownLatch latch = new CountDownLatch(threadCount);

        // 对每批待传数据分别上传，仅删除上传成功的本地记录
        for (int i = 0; i < splitSubMaps.size(); i++) {
            Map<String, Record> subMap = splitSubMaps.get(i);

            DebugLogger.d(TAG, "piece count:" + subMap.size());

            // Only the record values go into the LogGroup; the keys stay in subMap for deletion on
            // success.
            LogGroup logGroup = LogGroupAdapter.convert(subMap.values());
            UploadManager.getInstance(appContext)
                    .asyncUpload(logGroup, new UploadManager.UploadCallback() {
                        @Override
                        public void onSuccess() {
                            // Removes only this batch's keys, so records from a batch that failed
                            // in the same round stay stored.
                            LogStorage.removeLogs(subMap.keySet().toArray(new String[0]));
                            latch.countDown();
                        }

                        @Override
                        public void onFailure(int code, String errMsg) {
                            // Counting down on failure as well keeps await from waiting on a batch
                            // that did not succeed.
                            latch.countDown();
                            DebugLogger.e(TAG, "handleRecord syncUploadLog onFailure--code=" + code + ", errMsg=" + errMsg);
                        }
                    });
        }

        try {
            // Blocks the scheduler thread until every batch has reported, so the fixed delay to
            // the next round starts only after all callbacks.
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early; the round then logs its end while some callbacks
            // may still be pending.
            e.printStackTrace();
            DebugLogger.e(TAG, "syncFetchAndPost---upload interrupted");
        }

        DebugLogger.i(TAG, "syncFetchAndPost---upload STOP, total log count=" + hostRecordMap.size() + ", thread count=" + threadCount
                + ", duration(ms)=" + (System.currentTimeMillis() - startTimeMillis));
    }

    /**
     * 立即异步上传单条Record，失败时放回存储
     */
    static void uploadOneImmediately(final Record record) {

        // 上传一条记录
        LogGroup logGroup = LogGroupAdapter.convert(record);
        // Uses the SDK's lazily resolved context because this static method has no controller
        // instance.
        UploadManager.getInstance(LeoLogSdk.getAppContext()).asyncUpload(logGroup, new UploadManager.UploadCallback() {
            @Override
            public void onFailure(int code, String errMsg) {
                // The record is put back under its log id so that it stays stored for a later
                // upload.
                DebugLogger.e(TAG, "handleRecord syncUploadLog onFailure--code=" + code + ", errMsg=" + errMsg);
                // 上传失败，重新放回去。
                LogStorage.putLog(record.getLog_id(), record);
            }

            @Override
            public void onSuccess() {
                DebugLogger.d(TAG, "handleRecord syncUploadLog onSuccess");
            }
        });

    }

    /**
     * 开始执行定时上传
     */
    synchronized void startUploadSchedule() {
        DebugLogger.i(TAG, "startUploadSchedule--- is running:" + (uploadScheduler != null));
        // A null field means the schedule is not running; a second start while running only logs.
        if (uploadScheduler == null) {
            // One non-daemon worker thread, so scheduled and triggered rounds run one at a time on
            // it.
            uploadScheduler = new ScheduledThreadPoolExecutor(1,
                    new ThreadFactoryBuilder().setDaemon(false).setNameFormat("log-scheduler-%d").build());
            // An initial delay of 0 runs a round right away; the fixed delay is measured from the
            // end of one round, which includes waiting for all upload callbacks.
            uploadScheduler.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    // A round that fires after LeoLogSdk.stop has cleared the started flag shuts
                    // the schedule down instead of uploading.
                    if (!LeoLogSdk.available()) {
                        DebugLogger.i(TAG, "CacheTimerTask---run---SDK is stopped");
                        stopUploadSchedule();
                        return;
                    }
                    // The lock matters when stop and start both happen during a round: shutdown
                    // lets the running round finish while the new executor's first round starts,
                    // and the lock makes the second round wait.
                    synchronized (uploadRoundLock) {
                        syncFetchAndPost();
                    }
                }
            }, 0, uploadIntervalMillis, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 停止执行定时上传
     */
    synchronized void stopUploadSchedule() {
        DebugLogger.i(TAG, "stopUploadSchedule--- is running:" + (uploadScheduler != null));
        if (uploadScheduler != null) {
            // shutdown does not interrupt a running round, which completes its uploads; clearing
            // the field lets the next start build a new executor.
            uploadScheduler.shutdown();
            uploadScheduler = null;
        }
    }

    /**
     * 触发外部上传
     */
    public void triggerUpload() {
        // Local copy because this method is unsynchronized and stop may clear the field meanwhile.
        // An executor just shut down by stop rejects the new task, and the trigger is dropped.
        ScheduledExecutorService uploadScheduler = this.uploadScheduler;
        // Nothing is queued before start or after stop.
        if (uploadScheduler == null) return;
        try {
            // A delay of 0 queues the round behind any round already running on the single worker,
            // so a trigger during an upload runs after that upload finishes.
            uploadScheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    synchronized (uploadRoundLock) {
                        syncFetchAndPost();
                    }
                }
            }, 0, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            DebugLogger.i(TAG, "triggerUpload---SKIP: scheduler is stopped");
        }
    }

}
