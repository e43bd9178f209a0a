package com.lantedor.live2.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth-scrolls a list so the target row ends at the top.
 */
public class LinearSmoothTopScroller extends LinearSmoothScroller {

    public LinearSmoothTopScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
