/*
 * Stacks two bitmaps vertically into a new ARGB_8888 bitmap, with the first on top. Width is the
 * larger width and height is the sum. For example, 100x50 over 80x30 gives 100x80, with the
 * narrower bitmap left-aligned. A null input returns null.
 */
package com.renmera.share.sharepic.navigation

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * 合并两个bitmap
 */
object BitmapMerger {

    /**
     * 合并两个bitmap
     * @param first Bitmap 上面的bitmap
     * @param second Bitmap 下面的bitmap
     * @return Bitmap?
     */
    fun mergeBitmap(first: Bitmap?, second: Bitmap?): Bitmap? {
        if (null == first || null == second) return null
        val newBitmap = Bitmap.createBitmap(Math.max(first.width, second.width),
                first.height + second.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        canvas.drawBitmap(first, 0f, 0f, null)
        canvas.drawBitmap(second, 0f, first.height.toFloat(), null)
        return newBitmap
    }
}
