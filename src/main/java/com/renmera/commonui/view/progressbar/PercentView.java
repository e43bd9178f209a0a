/*
 * Defines a progress view driven by a fraction. getPercent and setPercent read and write the
 * fraction directly, and the setSmoothPercent overloads move it to a target over time, optionally
 * with a duration and an animator update listener.
 */
package com.renmera.commonui.view.progressbar;

import android.animation.ValueAnimator;

/**
 * 可设百分比(0~1)的进度View，setSmoothPercent 为平滑过渡到目标值
 */
public interface PercentView {
    float getPercent();

    void setPercent(float percent);

    void setSmoothPercent(float percent);

    void setSmoothPercent(float percent, long millis);

    void setSmoothPercent(float percent, int millis, ValueAnimator.AnimatorUpdateListener updateListener);
}
