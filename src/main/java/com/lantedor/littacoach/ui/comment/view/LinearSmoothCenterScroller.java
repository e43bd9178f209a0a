/*
 * Smooth scroller that moves the target item's centre onto the centre of the RecyclerView, at a
 * slow, fixed pace per pixel scaled by screen density.
 */
package com.lantedor.littacoach.ui.comment.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 居中滚动
 */
public class LinearSmoothCenterScroller extends LinearSmoothScroller
{
    public LinearSmoothCenterScroller(Context context)
    {
        super(context);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics)
    {
        return 70f / displayMetrics.densityDpi;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference)
    {
        // Box centre minus view centre: with box 0 to 1000 and view 1200 to 1400, this gives 500 −
        // 1300 = −800, so the list scrolls back 800 px.
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }

    @Override
    protected int getVerticalSnapPreference()
    {
        return -1;
    }

    @Override
    protected int getHorizontalSnapPreference()
    {
        return -1;
    }
}
