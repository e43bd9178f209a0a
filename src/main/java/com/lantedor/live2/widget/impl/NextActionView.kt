/*
 * Shows the next exercise's cover image and name, then hides itself three seconds later. Each
 * showNextAction call bumps hideGeneration and starts a HideAfterDelayTask on a pool thread. That
 * task captures the current generation, sleeps, and posts a check to the UI thread that sets GONE
 * only if no newer call has bumped the counter since.
 */
package com.lantedor.live2.widget.impl

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.common.business.ui.AppExecutors
import com.lantedor.live.R
import com.lantedor.live.bean.response.CoachLiveInfoRsp
import com.lantedor.live.task.ImageLoader

/**
 * @Description: 展示下个动作View
 */
class NextActionView : RelativeLayout {

    private val TAG = "MarkView"

    private var hideGeneration = 0

    constructor(context: Context?) : super(context) {
        inflate(context, R.layout.view_next_action, this)
    }

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.view_next_action, this)
    }

    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_next_action, this)
    }

    fun showNextAction(actionInfo: CoachLiveInfoRsp.CoachLiveInfoData.CoachActionInfo?) {
        visibility = VISIBLE
        // A null action still makes the view visible and schedules the hide, but leaves the
        // previous image and text in place.
        if (actionInfo != null) {
            val imgUrl = actionInfo.actionCover ?: ""
            ImageLoader.loadImage(context, imgUrl, findViewById<ImageView>(R.id.imgNextAction))
            findViewById<TextView>(R.id.tvNextActionName).text =
                "下个动作\n" + actionInfo.actionNameDetail
        }
        // A pool thread sleeps 3 seconds and then posts GONE to the UI thread; only the hide
        // queued by the latest call takes effect.
        hideGeneration++
        AppExecutors.getInstance().executorService()
            .execute(HideAfterDelayTask(this))
    }

    /**
     * 3秒后在主线程隐藏View
     */
    private class HideAfterDelayTask(private val view: NextActionView) : Runnable {

        /**
         * Read when the task is built, right after the increment, so it equals the value from the
         * call that created it. For example, calls at 0s and 1s give 1 and 2; at 3s the first task
         * sees 2 and skips, and the second hides the view at 4s.
         */
        private val generation = view.hideGeneration

        override fun run() {
            Thread.sleep(3000)
            AppExecutors.getInstance().runOnUiThread(Runnable {
                if (view.hideGeneration == generation) SetViewGoneTask(view).run()
            })
        }
    }

    private class SetViewGoneTask(private val view: NextActionView) : Runnable {
        override fun run() {
            view.visibility = View.GONE
        }
    }

}
