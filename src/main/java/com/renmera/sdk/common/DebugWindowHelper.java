/*
 * Keeps a single helper that adds a TextView naming the activity's class to that activity's decor
 * view and later removes it, finding it by its tag. The tag ties addWindow to removeWindow and
 * stops a second add from stacking labels.
 */
package com.renmera.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Debug builds only: a small label over each screen naming its Activity, added on create and
 * removed on destroy.
 */
public class DebugWindowHelper {
    private static final String TAG_LABEL = "debug_window_label";
    private static DebugWindowHelper sInstance;

    /**
     * Synchronized so two threads cannot create two instances; the context is not stored.
     */
    public static synchronized DebugWindowHelper get(Context context) {
        if (sInstance == null) {
            sInstance = new DebugWindowHelper();
        }
        return sInstance;
    }

    public void addWindow(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.findViewWithTag(TAG_LABEL) != null) {
            return;
        }
        TextView label = new TextView(activity);
        label.setTag(TAG_LABEL);
        label.setText(activity.getClass().getSimpleName());
        label.setTextSize(10);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0x80000000);
        // Not clickable, so touches on the label are not consumed.
        label.setClickable(false);
        // Bottom-end gravity pins the label to the lower corner, which is the right side in
        // left-to-right layouts.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        decor.addView(label, lp);
    }

    public void removeWindow(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View label = decor.findViewWithTag(TAG_LABEL);
        if (label != null) {
            decor.removeView(label);
        }
    }
}
