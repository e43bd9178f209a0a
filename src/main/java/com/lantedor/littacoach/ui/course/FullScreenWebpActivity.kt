/*
 * Displays an image, loaded by Glide from the URL in the WEBP_URL intent extra, and keeps the
 * screen on while it is open. A top bar (fl_top) holds a back button that finishes the activity.
 * Tapping the image toggles that bar, and isShowing records which state the last call left it in.
 * Each show() reposts the shared Runnable run, which hides the bar again.
 */
package com.lantedor.littacoach.ui.course

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R

class FullScreenWebpActivity : LantedorBaseActivity() {

    /**
     * Starts false, so the first tap on the image calls show().
     */
    private var isShowing = false
    private val run = Runnable {
        hide()
    }

    companion object {
        const val WEBP_URL = "webp_url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_webp)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        initView()
        initData()
    }

    private fun initView() {

        findViewById<ImageView>(R.id.iv_webp_image).setOnClickListener {
            if (isShowing) {
                hide()
            } else {
                show()
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    private fun show() {
        isShowing = true
        findViewById<FrameLayout>(R.id.fl_top).visibility = View.VISIBLE
        // Auto-hide the top bar after 7 seconds
        findViewById<FrameLayout>(R.id.fl_top).removeCallbacks(run)
        findViewById<FrameLayout>(R.id.fl_top).postDelayed(run, 7000)
    }

    /**
     * Leaves any posted run in place, so a delayed run may still call hide() later and set the
     * same state again.
     */
    private fun hide() {
        isShowing = false
        findViewById<FrameLayout>(R.id.fl_top).visibility = View.GONE
    }

    private fun initData() {
        val url = intent?.getStringExtra(WEBP_URL)
        // TextUtils.isEmpty is true for both null and "", so Glide is only started when the extra
        // holds at least one character.
        if (!TextUtils.isEmpty(url)){
            Glide.with(this).load(url).into(findViewById(R.id.iv_webp_image))
        }
    }
}
