/*
 * with() binds an activity and setMessage stores the text and an optional text color resource.
 * sneak() then adds a padded, centered TextView across the top of the activity's content view and
 * schedules its removal after DURATION_MILLIS. Each sneak call creates its own bar.
 */
package com.renmera.commonui.view.sneaker;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 页面顶部弹出的提示条，3秒后自动消失
 */
public class Sneaker {

    private static final long DURATION_MILLIS = 3000;

    private final Activity activity;
    private String message;
    private int messageColorRes;

    private Sneaker(Activity activity) {
        this.activity = activity;
    }

    public static Sneaker with(Activity activity) {
        return new Sneaker(activity);
    }

    public Sneaker setMessage(String message, int colorRes) {
        this.message = message;
        this.messageColorRes = colorRes;
        return this;
    }

    /**
     * 以 backgroundColorRes 为底色显示
     */
    public void sneak(int backgroundColorRes) {
        // Nothing is shown for a finishing activity or for one without a content view.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        final TextView bar = new TextView(activity);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        bar.setPadding(padding, padding, padding, padding);
        bar.setGravity(Gravity.CENTER);
        bar.setText(message);
        // Resource id 0 keeps the TextView's default text color.
        if (messageColorRes != 0) {
            bar.setTextColor(ContextCompat.getColor(activity, messageColorRes));
        }
        // backgroundColorRes must name a color resource, because ContextCompat.getColor throws for
        // an unknown id.
        bar.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes));
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Removal is posted on the bar itself, so it runs on the UI thread and removes exactly
        // this bar.
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(bar);
            }
        }, DURATION_MILLIS);
    }
}
