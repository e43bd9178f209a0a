/*
 * Static helpers for resource colours: formatting a colour resource as a hex string and tinting an
 * ImageView.
 */
package com.renmera.commonui.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * 资源工具
 */
public final class ResUtils {

    private ResUtils() {
    }

    /**
     * 颜色资源转为 "#AARRGGBB" 字符串
     */
    public static String getColorString(Context context, int colorRes) {
        // %08X prints the ARGB int as eight uppercase hex digits, e.g. opaque red 0xFFFF0000
        // becomes "#FFFF0000".
        return String.format("#%08X", ContextCompat.getColor(context, colorRes));
    }

    /**
     * 图标着色
     */
    public static void setTint(ImageView imageView, int color) {
        // A null ImageView is ignored.
        if (imageView != null) {
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
        }
    }
}
