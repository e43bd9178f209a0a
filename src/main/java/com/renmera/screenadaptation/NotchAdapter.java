package com.renmera.screenadaptation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.util.List;

/**
 * Whether the screen has a notch (display cutout) and its size, from the platform's DisplayCutout
 * (API 28+). Screens before API 28 count as having none.
 */
public class NotchAdapter {
    private static final NotchAdapter INSTANCE = new NotchAdapter();
    private int[] notchSize = new int[]{0, 0};

    public static NotchAdapter getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the cutout from the activity's window insets; remembers its size for getNotchSize.
     */
    public boolean hasNotchInScreen(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return false;
        }
        List<Rect> rects = cutout.getBoundingRects();
        if (rects == null || rects.isEmpty()) {
            return false;
        }
        Rect r = rects.get(0);
        notchSize = new int[]{r.width(), r.height()};
        return true;
    }

    /**
     * {width, height} in pixels of the notch last found by hasNotchInScreen; {0, 0} if none.
     */
    public int[] getNotchSize(Context context) {
        return notchSize.clone();
    }
}
