/*
 * Shows a notice panel with a title and a description as a view added straight to the activity's
 * WindowManager, not as a Dialog. show adds the inflated view, and tapping the panel calls hide,
 * which removes it. isShowing keeps adds and removes paired across repeated calls.
 */
package com.lantedor.littacoach.view

import android.app.Activity
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.lantedor.littacoach.R
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.live.task.ViewUtils

class HuaweiPermissionsDialog(private val context: Activity) {
    /**
     * Built on the first show and reused by later shows.
     */
    private var layoutParams: WindowManager.LayoutParams? = null
    private var isShowing = false
    private val floatRootView: View?
    private val tv_title: TextView?

    private val tv_desc: TextView?
    fun hide() {
        try {
            if (StringUtils.isNotNull(floatRootView) && null != context.windowManager) {
                if (isShowing) {
                    // Any exception from removal is caught and printed, so hide never throws to
                    // its caller.
                    context.windowManager.removeView(floatRootView)
                    isShowing = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setDesc(desc: String?) {
        tv_desc?.text = desc
    }

    fun setTitle(title: String?) {
        tv_title?.text = title
    }

    fun show() {

        if (StringUtils.isNull(layoutParams)) {
            layoutParams = WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT
            )
            // Width is the screen width less 40dp: if dpToPx(40f) returns 120 on a 1080px-wide
            // screen, the panel is 960px wide.
            layoutParams?.width = ViewUtils.getScreenWidthHeight()[0] - ViewUtils.dpToPx(40f)
            layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams?.gravity = Gravity.TOP
            layoutParams?.x = 0
            layoutParams?.y = ViewUtils.dpToPx(44f)
            // This assignment replaces the window type passed to the constructor above.
            layoutParams?.type =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                } else {
                    WindowManager.LayoutParams.TYPE_APPLICATION
                }
        }
        floatRootView?.setOnClickListener {
            hide()
        }
        if (!isShowing) {
            // Guarded by isShowing because adding a view that is already attached makes the
            // WindowManager throw.
            context.windowManager.addView(floatRootView, layoutParams)
            isShowing = true
        }

    }

    init {
        // Views are inflated once here, so setTitle and setDesc update the same panel whether or
        // not it is showing.
        floatRootView =
            LayoutInflater.from(context).inflate(R.layout.dialog_huawei_permissions, null)
        tv_desc = floatRootView?.findViewById(R.id.tv_desc)
        tv_title = floatRootView?.findViewById(R.id.tv_title)

    }
}
