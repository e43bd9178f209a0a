package com.renmera.commonui.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * 把第 position 项数据绑定到为它创建的 View 上
 */
public interface ViewDataBinder<T> {
    void bindData(T data, View view, int position);

    /** The colour resource colorRes as "#AARRGGBB", the form Color.parseColor reads. */
    static String getColorString(Context context, int colorRes) {
        return String.format("#%08X", ContextCompat.getColor(context, colorRes));
    }

    /** Tints the image of view with color. */
    static void setTint(ImageView view, int color) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color));
    }
}
