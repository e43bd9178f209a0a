/*
 * Keeps per-key start times in one shared concurrent map, measured with elapsedRealtime, so
 * wall-clock changes do not skew a result. Each start is consumed by a single stop, since stop
 * removes the key, and a second start on the same key overwrites the first.
 */
package com.renmera.log.utils;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按key计时：start 记下起点，stop 返回经过的毫秒数并清除该key；未 start 的key返回0
 */
public final class DurationRecorder {
    private static final Map<String, Long> START_TIMES = new ConcurrentHashMap<>();

    private DurationRecorder() {
    }

    public static void start(String key) {
        START_TIMES.put(key, SystemClock.elapsedRealtime());
    }

    public static long stop(String key) {
        Long start = START_TIMES.remove(key);
        return start == null ? 0 : SystemClock.elapsedRealtime() - start;
    }
}
