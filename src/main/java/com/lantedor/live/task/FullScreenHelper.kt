/*
 * Sets window and decor flags for a full-screen live view. One call hides the status bar,
 * navigation bar and action bar. One hides the navigation bar with flags picked by API level. One
 * keeps the screen on while the window is shown.
 */
package com.lantedor.live.task

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

object FullScreenHelper {


    @JvmStatic
    fun hindActionBar(activity: AppCompatActivity, window: Window) {
        val decorView = window.decorView
        // The layout flags let content draw behind the system bars, so it does not shift when they
        // hide or reappear.
        val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = option
        val supportActionBar = activity!!.supportActionBar
        supportActionBar?.hide()
    }

    @JvmStatic
    fun hindBottomBar(window: Window)
    {
        // API 11 to 18 only hides the navigation bar. From 19, sticky immersive mode keeps the
        // bars hidden until a swipe shows them briefly. Below 11, nothing changes.
        if (Build.VERSION_CODES.HONEYCOMB_MR1 <= Build.VERSION.SDK_INT && Build.VERSION_CODES.KITKAT > Build.VERSION.SDK_INT) {
            val v = window.decorView
            v.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            val decorView = window.decorView
            val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            decorView.systemUiVisibility = uiOptions
        }
    }
    @JvmStatic
    fun keepScreenLight(window: Window)
    {
        //保持屏幕不灭
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }
}
