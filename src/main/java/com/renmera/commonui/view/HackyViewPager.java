/*
 * Catches IllegalArgumentException thrown by ViewPager's own intercept check and answers false, so
 * the exception never escapes touch dispatch.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 看大图用的 ViewPager：图片缩放手势里偶发的 IllegalArgumentException(pointerIndex out of range) 被吞掉
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False means the pager does not take the event, so it goes on to the child view under
            // the finger.
            return false;
        }
    }
}
