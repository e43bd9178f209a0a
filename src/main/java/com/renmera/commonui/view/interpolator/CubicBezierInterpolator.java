/*
 * Turns animation progress into eased progress by finding the curve parameter whose x equals the
 * input and returning y at that parameter. The four control coordinates are fixed at construction.
 */
package com.renmera.commonui.view.interpolator;

import android.view.animation.Interpolator;

/**
 * 三次贝塞尔曲线插值器，控制点 (x1, y1)、(x2, y2)，起止点为 (0, 0)、(1, 1)，同 CSS cubic-bezier
 */
public class CubicBezierInterpolator implements Interpolator {

    private final float x1;
    private final float y1;
    private final float x2;
    private final float y2;

    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs at or beyond either end are clamped, so the curve is only solved strictly inside
        // (0, 1).
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }
        // 二分求出 x(t) = input 的 t，再取 y(t)
        float lo = 0f;
        float hi = 1f;
        float t = input;
        // Thirty halvings shrink the search interval to 2^-30, finer than float precision here.
        // Bisection assumes x(t) rises with t, which holds when x1 and x2 lie in [0, 1].
        for (int i = 0; i < 30; i++) {
            t = (lo + hi) / 2f;
            if (bezier(t, x1, x2) < input) {
                lo = t;
            } else {
                hi = t;
            }
        }
        return bezier(t, y1, y2);
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1f - t;
        // Gives one coordinate of a cubic Bezier whose end values are 0 and 1. For example, t =
        // 0.5, p1 = 0 and p2 = 1 gives 0 + 0.375 + 0.125 = 0.5.
        return 3f * u * u * t * p1 + 3f * u * t * t * p2 + t * t * t;
    }
}
