/*
 * Moves a PercentView toward a target by posting a message to itself on the main looper each
 * frame, and each message adds a fixed step. loopSmooth sets the target and step and restarts the
 * loop. handleMessage applies one step and reschedules until the target is reached or the view is
 * gone.
 */
package com.renmera.commonui.view.progressbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 在主线程按帧(约16ms)把 PercentView 的百分比从当前值匀速推到目标值；View 已回收时停止
 */
public class SmoothHandler extends Handler {

    private static final long FRAME_MILLIS = 16;
    private static final long DEFAULT_DURATION_MILLIS = 300;

    private final WeakReference<PercentView> viewRef;
    private float targetPercent;
    private float stepPercent;

    public SmoothHandler(WeakReference<PercentView> viewRef) {
        super(Looper.getMainLooper());
        this.viewRef = viewRef;
    }

    public void loopSmooth(float percent) {
        loopSmooth(percent, DEFAULT_DURATION_MILLIS);
    }

    public void loopSmooth(float percent, long durationMillis) {
        PercentView view = viewRef.get();
        if (view == null) {
            return;
        }
        // Drops any pending frame, so a new target replaces a run in progress instead of running
        // beside it.
        removeMessages(0);
        targetPercent = percent;
        // Example: 300 ms / 16 ms gives 18 frames, so moving from 0 to 0.9 steps 0.05 per frame.
        // Durations under 16 ms finish in one step.
        long frames = Math.max(1, durationMillis / FRAME_MILLIS);
        stepPercent = (percent - view.getPercent()) / frames;
        sendEmptyMessage(0);
    }

    @Override
    public void handleMessage(Message msg) {
        PercentView view = viewRef.get();
        if (view == null) {
            return;
        }
        float current = view.getPercent();
        float next = current + stepPercent;
        // A step that reaches or passes the target in its own direction snaps to the target
        // exactly, and a zero step ends at once.
        boolean reached = stepPercent == 0 || (stepPercent > 0 ? next >= targetPercent : next <= targetPercent);
        if (reached) {
            view.setPercent(targetPercent);
            return;
        }
        view.setPercent(next);
        if (view.getPercent() == current) {
            // 值未变(如已到边界)，直接结束
            view.setPercent(targetPercent);
            return;
        }
        sendEmptyMessageDelayed(0, FRAME_MILLIS);
    }
}
