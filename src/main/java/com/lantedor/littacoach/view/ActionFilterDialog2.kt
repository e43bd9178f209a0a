/*
 * Shows a full-width filter panel pinned under the status bar, with a tappable blank strip above
 * it whose height reaches down to the vertical position `locationY` passed in. `onCreate` inflates
 * the layout and then `initView` wires clicks and sizes the window. Taps on the top or bottom
 * blank areas close the dialog. Reset and confirm are forwarded to the optional
 * `ActionFilterListener`, and confirm also closes the dialog.
 */
package com.lantedor.littacoach.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper as ScreenUtils
import com.lantedor.littacoach.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * describe： 动作筛选
 */
class ActionFilterDialog2(context: Activity, private var locationY: Int, content: String) :
    Dialog(context, R.style.transparent_dialog_style), View.OnClickListener {
    val TAG = "ActionFilterDialog"
    private var onTypeClick: ActionFilterListener? = null
    private var content = ""

    init {
        this.content = content
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(
            LayoutInflater.from(context)
                .inflate(R.layout.dialog_action_filter, null)
        )
        initView()
        initData()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_reset).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<View>(R.id.view_home_page_tab_all_top).setOnClickListener(this)
        findViewById<View>(R.id.view_home_page_tab_all_bottom).setOnClickListener(this)
        Log.i(TAG, "initView: $locationY")
        var view = findViewById<View>(R.id.view_home_page_tab_all_top)
        var layoutParams: ViewGroup.LayoutParams = view.layoutParams
        // Sizes the top strip so the panel starts at `locationY`, less the status bar that the
        // window offset already covers; for example, 300 − 60 gives a 240 px strip.
        layoutParams.height = (locationY - ScreenUtils.getStatusBarHeight(context))
        view = findViewById<View>(R.id.view_home_page_tab_all_top)
        view.layoutParams = layoutParams


        setCanceledOnTouchOutside(true)
        val window = window!!
        val lp = window.attributes
        lp.gravity = Gravity.TOP // 显示在顶部

        // 设置宽度为满屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // 使用屏幕真实尺寸计算对话框高度
        val point = Point()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // `getRealSize` reports the whole display, system bars included, so the height is not
        // reduced by a navigation bar.
        wm.defaultDisplay.getRealSize(point)
        var height: Int = point.y
        // Keeps a non-positive reported height from flowing into the window height as a negative
        // base.
        if (height <= 0) {
            height = 0
        }

        // With a real height of 2400 and a 60 px status bar, the window is 2340 tall at y = 60,
        // ending at the screen bottom.
        lp.height = height - ScreenUtils.getStatusBarHeight(context)
        lp.y = ScreenUtils.getStatusBarHeight(context) // 设置垂直偏移量（单位px）
    }

    private fun initData() {}

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_home_page_tab_all_top, R.id.view_home_page_tab_all_bottom -> dismiss()
            // Reset does not dismiss, so the user can keep adjusting after clearing.
            R.id.tv_reset -> onTypeClick?.onReset()
            // The listener runs before `dismiss()`, while the dialog is still showing.
            R.id.tv_confirm -> {
                onTypeClick?.onConfirm()
                dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    interface ActionFilterListener {
        fun onReset()
        fun onConfirm()
        fun onSelectChange()
    }

    /**
     * Without a listener, reset and confirm notify no one, but confirm still closes.
     */
    fun setOnTypeClick(onTypeClick: ActionFilterListener) {
        this.onTypeClick = onTypeClick
    }
}
