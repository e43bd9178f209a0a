/*
 * Extension helpers for views and contexts: chained click listeners, dp-based margins, visibility
 * toggling and short or long toasts.
 */
package com.common.business.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.renmera.sdk.common.utils.DisplayUtil
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 监听VIEW点击事件
 */
fun View.onClick(l: View.OnClickListener): View {
    setOnClickListener(l)
    return this
}

/**
 * 设置View外边距，单位均是dp
 */
fun View.setMargins(
        leftMar: Float = 0f,
        topMar: Float = 0f,
        rightMar: Float = 0f,
        bottomMar: Float = 0f
) {
    // Does nothing when the layout params carry no margins. Otherwise all four sides are replaced,
    // so setMargins(topMar = 8f) sets the top to 8dp in pixels and zeroes the rest.
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val p = layoutParams as ViewGroup.MarginLayoutParams;
        p.setMargins(DisplayUtil.dip2px(context, leftMar),
                DisplayUtil.dip2px(context, topMar),
                DisplayUtil.dip2px(context, rightMar),
                DisplayUtil.dip2px(context, bottomMar));
        requestLayout();
    }
}
/**
 * 隐藏 显示 view控件
 */
fun View.setVisible(v: Boolean) {
    visibility = if (v) View.VISIBLE else View.GONE
}

fun Context.toast(message: CharSequence, duration: Int = 0) {
    // Only a duration of 1 shows a long toast; 0 or any other value shows a short one.
    if (1 == duration) {
        ToastUtils.showLong(message)
    } else {
        ToastUtils.showShort(message)
    }
}

inline fun View.onClick(crossinline method: () -> Unit): View {
    // The caller's action runs first, then the click is reported to the Sensors tracker with the
    // clicked view.
    setOnClickListener { view ->
        method()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    return this
}
