/*
 * Reserves a full-width strip at the top of the screen for an immersive status bar: on API 21 and
 * above, its measured height is the larger of the status bar height and the notch height. Below
 * API 21 the normal View measurement is kept. When dark mode is not supported, a grey background
 * is applied once the size is known. setViewHeight lets callers change the layout height directly,
 * but on API 21+ the next measure pass recomputes the height.
 */
package com.renmera.screenadaptation.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.renmera.screenadaptation.NotchAdapter;
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;

/**
 * 状态栏view
 * 若rom版本 >= 21，可以用沉浸式状态栏，同时存在刘海屏的页面，这个view的内容区域要全部渲染 （刘海屏的高度可能比状态内的高度大）
 */
public class LKStatusBarPlaceHolderView extends View {

    /**
     * Stays 0 until onMeasure runs on API 21+ or setViewHeight succeeds.
     */
    private int placeHolderHeight;

    public LKStatusBarPlaceHolderView(Context context) {
        super(context);
    }

    public int getPlaceHolderHeight() {
        return placeHolderHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarSize = ImmersiveWindowHelper.getStatusBarHeight(getContext());//top status bar
            int notchHeight = 0;
            // The context must be an Activity, or this cast throws ClassCastException.
            boolean hasNotchInScreen = NotchAdapter.getInstance().hasNotchInScreen((Activity) getContext());
            if (hasNotchInScreen) {
                int[] wh = NotchAdapter.getInstance().getNotchSize(getContext());
                // wh[0]: 刘海的宽度 / wh[1]: 刘海高度
                if (wh != null && wh.length == 2) {
                    notchHeight = wh[1];
                }

                // Example: a status bar of 72 and a notch of 89 gives 89; equal values keep the
                // status bar height.
                if (statusBarSize >= notchHeight) {
                    placeHolderHeight = statusBarSize;
                } else {
                    placeHolderHeight = notchHeight;
                }
            } else {
                placeHolderHeight = statusBarSize;
            }

            // Uses the display width and ignores widthMeasureSpec, so the view always spans the
            // screen.
            int width = getResources().getDisplayMetrics().widthPixels;
            setMeasuredDimension(width, placeHolderHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!ImmersiveWindowHelper.isPhoneSupportDarkMode()) {
            setBackgroundColor(Color.parseColor("#999999"));
        }
    }

    public LKStatusBarPlaceHolderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LKStatusBarPlaceHolderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewHeight(int height) {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // Does nothing, and leaves placeHolderHeight unchanged, while the view has no layout
        // params yet.
        if (layoutParams != null) {
            layoutParams.height = height;
            placeHolderHeight = layoutParams.height;
            setLayoutParams(layoutParams);
        }
    }
}
