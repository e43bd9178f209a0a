/*
 * Drags a floating window with the finger: ACTION_DOWN records the raw screen point, and each
 * ACTION_MOVE adds the offset since the last point to the layout params and applies them through
 * the window manager.
 */
package com.lantedor.littacoach.utils

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

class FloatingWindowDragListener(val wl: WindowManager.LayoutParams, val windowManager: WindowManager) : View.OnTouchListener {
    private var lastX = 0
    private var lastY = 0

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX.toInt()
                lastY = event.rawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val currentX = event.rawX.toInt()
                val currentY = event.rawY.toInt()
                // Raw screen coordinates keep the offset steady while the view moves under the
                // finger.
                val dx = currentX - lastX
                val dy = currentY - lastY
                lastX = currentX
                lastY = currentY
                wl.x += dx
                wl.y += dy

                windowManager.updateViewLayout(v, wl)
            }
        }
        // Returning false leaves the event to the view's own touch handling.
        return false
    }
}
