/*
 * Gives app code one shared main-thread Handler for one-off posts and repeating timed tasks, plus
 * a lazily built thread pool for background work. Repeating tasks are tied to caller-chosen tokens
 * kept in a shared list: scheduler adds a token and each run re-posts itself while the token
 * remains, and removeCallbacksAndMessages ends the loop by taking the token out.
 */
package com.common.business.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

/**
 * 执行器集合管理器
 */
public class AppExecutors {
    static final String TAG = "ExecutorManger";
    private static volatile AppExecutors mInstance;
    private Handler mHandler;
    private List<Object> mTokenContain;
    private ExecutorService executorService;


    /**
     * Double-checked locking; volatile on mInstance makes the fully built instance visible to
     * other threads.
     */
    public static AppExecutors getInstance() {
        if (mInstance == null) {
            synchronized (AppExecutors.class) {
                if (mInstance == null) {
                    mInstance = new AppExecutors();
                }
            }
        }
        return mInstance;
    }

    public AppExecutors() {
        mHandler = new Handler(Looper.getMainLooper());
        mTokenContain = new ArrayList<>();
    }


    /**
     * List.remove drops only the first equal token, so a token scheduled twice needs two removals.
     * A run already posted still fires, so the task can run one more time after removal.
     */
    public void removeCallbacksAndMessages(Object token) {
        mTokenContain.remove(token);
    }

    public synchronized void runOnUiThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * 延迟任务调度器
     * <p>
     * 在主线程按延迟循环执行任务，直到通过 removeCallbacksAndMessages 移除对应的token
     */
    public synchronized void scheduler(final Runnable task, final Object token, final int delay) {
        // Negative delays are clamped to 0, so the task is re-posted at once on every pass.
        int tempDelay = (delay < 0 ? 0 : delay);
        mTokenContain.add(token);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (task != null) {
                    task.run();
                }
                if (mTokenContain.contains(token)) {
                    mHandler.postDelayed(this, tempDelay);

                }
            }

        }, tempDelay);
    }

    /**
     * Takes a pooled Message, stores the token in obj and sets its callback field through
     * reflection; if reflection fails, the message is returned without a callback.
     */
    private Message getPostMessage(Runnable r, Object token) {
        Message m = Message.obtain();
        m.obj = token;
        try {
            //利用反射设置Message的callback字段
            Field f = Message.class.getDeclaredField("callback");
            f.setAccessible(true);
            //将runnable对象赋值给callback
            f.set(m, r);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m;
    }


    public synchronized ExecutorService executorService() {
        if (executorService == null) {

            // Core size 0 with a SynchronousQueue hands each task straight to an idle thread or a
            // new one; threads idle for 60 seconds are ended.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), Util.threadFactory("Sample Dispatcher", false));
        }
        return executorService;
    }
}
