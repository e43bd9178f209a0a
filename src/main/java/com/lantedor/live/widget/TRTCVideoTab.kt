/*
 * A top bar laid over a video screen that slides in and out with view animations and hides itself
 * six seconds after it appears. The init block inflates the layout, caches its child views and
 * starts the first countdown. show() acts as a toggle that cancels the countdown and either hides
 * the bar or shows it again with a new countdown, while hide() plays the out animation. The isShow
 * flag is shared by both methods and by touch interception, which keeps touches from the children
 * while the bar is hidden.
 */
package com.lantedor.live.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.lantedor.live.R

class TRTCVideoTab : RelativeLayout {

    private val TAG = TRTCVideoTab::class.java.simpleName
    /**
     * Starts true because the bar is visible right after inflation.
     */
    var isShow = true

    var ivLiveBack: FrameLayout? = null
    var ivLiveClose: FrameLayout? = null
    var ivLiveFeedback: FrameLayout? = null
    var ivLiveSetting: FrameLayout? = null
    var tvLiveTitle: TextView? = null
    var tvFeedback: TextView? = null

    private val showAnim: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(this, "translationY", -this.height.toFloat(), 0f).setDuration(300L) as ObjectAnimator
    }
    private val hideAnim: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(this, "translationY", 0f, -this.height.toFloat()).setDuration(300L) as ObjectAnimator
    }

    private val showAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.live_tab_in)
    }
    private val hideAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.live_tab_out)
    }

    // Hides the tab automatically after a period without interaction
    private val countDownRunnable = HideRunnable(this)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context?, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    /**
     * Runs for every constructor after the superclass constructor, so context is already
     * available.
     */
    init {
        inflate(context, R.layout.live_trtc_tab, this)
        ivLiveBack = findViewById(R.id.ivLiveBack)
        ivLiveClose = findViewById(R.id.ivLiveClose)
        ivLiveFeedback = findViewById(R.id.ivLiveFeedback)
        ivLiveSetting = findViewById(R.id.ivLiveSetting)
        tvLiveTitle = findViewById(R.id.tvLiveTitle)
        tvFeedback = findViewById(R.id.tvFeedback)
        // First auto-hide: with no interaction, the bar hides 6000 ms after it is constructed.
        postDelayed(countDownRunnable, 6000L)
    }

    /**
     * Cancelling the pending countdown first stops an older timer from hiding a bar that was just
     * shown again; a visible bar is hidden at once, and a hidden one gets a new 6000 ms timer.
     */
    fun show() {
        removeCallbacks(countDownRunnable)
        if (isShow) {
            hide()
        } else {
            postDelayed(countDownRunnable, 6000L)
            startAnimation(showAnimation)
            isShow = true
        }
    }

    fun hide() {
        // The guard makes repeated calls a no-op, such as the countdown firing after the bar was
        // already hidden by hand.
        if (!isShow) {
            return
        }
        startAnimation(hideAnimation)
        isShow = false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Taking the gesture here keeps the buttons inside the hidden bar from reacting to taps.
        if (!isShow) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setTabTitle(title: String) {
        tvLiveTitle?.text = title
    }

    fun setBeautyBackground(@DrawableRes res: Int) {
        tvFeedback?.setBackgroundResource(res)
    }
}
