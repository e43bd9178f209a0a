/*
 * Helpers for focus effects and small conversions. focusStatus and normalStatus animate a view's
 * scale to 1.1 or back to 1.0 over 350 ms. selectView and unSelectView set the same scales at
 * once. Each of these four skips work when scaleX already holds the target. The rest convert dp to
 * pixels, parse numeric strings with a 0 fallback, and read the screen size.
 */
package com.lantedor.live.task

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.os.Build
import android.view.View

object ViewUtils {

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.
     */
    fun dpToPx(dp: Float): Int {
        val density = Resources.getSystem().displayMetrics.density
        return (density * dp + 0.5f).toInt()
    }
    fun focusStatus(view: View?) {
        // Only scaleX is checked. A view caught mid-animation has an in-between scale, so it is
        // animated again from that value.
        if (1.1f == view?.scaleX) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.1f)
            val scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.1f)
            // On API 21 and up, elevation also rises from 0 to 1.1, so the focused view draws
            // above its siblings.
            val animatorTransLateZ = ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0f, 1.1f)
            val set = AnimatorSet()
            set.playTogether(scaleYAnimator, scaleXAnimator, animatorTransLateZ)
            set.duration = 350
            set.start()
        } else {
            val scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.1f)
            val scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.1f)
            val set = AnimatorSet()
            set.playTogether(scaleYAnimator, scaleXAnimator)
            set.duration = 350
            set.start()
        }
    }

    fun getParseIntString(value: String?): Int {
        if (value != null) {
            try {
                // Null or unparsable input, such as 12a or a number beyond Int range, returns 0.
                return value.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return 0
    }

    fun getParseLongString(value: String?): Long {
        if (value != null) {
            try {
                return java.lang.Long.parseLong(value)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return 0
    }

    fun getScreenWidthHeight(): IntArray {
        val wh = IntArray(2)
        val wm = Resources.getSystem().displayMetrics
        val width = wm.widthPixels
        val height = wm.heightPixels
        // Index 0 holds the width and index 1 the height, both in pixels.
        wh[0] = width
        wh[1] = height
        return wh
    }


    fun normalStatus(view: View?) {
        if (1.0f == view?.scaleX) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f)
            val scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f)
            // Elevation is animated from 1.0 to 0, whatever its current value is.
            val animatorTransLateZ = ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 1.0f, 0f)
            val set = AnimatorSet()
            set.playTogether(scaleYAnimator, scaleXAnimator, animatorTransLateZ)
            set.duration = 350
            set.start()
        } else {
            val scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f)
            val scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f)
            val set = AnimatorSet()
            set.playTogether(scaleYAnimator, scaleXAnimator)
            set.duration = 350
            set.start()
        }
    }

    fun selectView(view: View?) {
        if (view == null)
            return
        if (1.1f == view.scaleX) {
            return
        }
        // Applies the same end scale as focusStatus immediately, with no animation.
        view.scaleX = 1.1f
        view.scaleY = 1.1f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.translationZ = 1.1f
        }
    }

    fun unSelectView(view: View?) {
        if (view == null)
            return
        if (1.0f == view.scaleX) {
            return
        }
        view.scaleX = 1.0f
        view.scaleY = 1.0f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Unlike normalStatus, which ends elevation at 0, this leaves translationZ at 1.0.
            view.translationZ = 1.0f
        }
    }

}
