/*
 * Draws a row of vertical bars that jump to random heights while playing. Styled attributes set
 * the bar count, width, color and frame delay. onLayout seeds random heights and the gap between
 * bars, and onDraw paints the bars bottom-aligned. While isPlaying holds, run re-randomizes the
 * heights and reposts itself every pointerSpeed milliseconds; start and stop switch that loop on
 * and off.
 */
package com.lantedor.live.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.lantedor.live.R
import java.util.ArrayList
import java.util.Random

/**
 * 播放中的声音显示xml控件
 */
class VideoPlayingView : View, Runnable {

    /**
     * Holds one entry per bar and is rebuilt on every layout; run only changes the heights in
     * place.
     */
    private val pointers: MutableList<Pointer> = ArrayList<Pointer>()
    private var pointerColor: Int
    private var pointerNum: Int = 0
    private var pointerWidth: Float = 0f
    private var pointerSpeed: Int = 0
    private val paint = Paint()
    private var basePointX: Float = 0f
    private var basePointY: Float = 0f
    private var pointerPadding: Float = 0f
    private var isPlaying = false
    private val random: Random = Random()

    data class Pointer(var height: Float)

    /**
     * init is not called here, so pointerNum stays 0 and no bars are drawn for instances created
     * in code.
     */
    constructor(context: Context) : super(context) {
        pointerColor = Color.RED
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        pointerColor = Color.RED
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        pointerColor = Color.RED
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.voisePlayingIconAttr)
        pointerColor =
            array.getColor(R.styleable.voisePlayingIconAttr_pointer_color, Color.RED)
        // The defaults are 3 bars, 5dp wide, 40 ms between frames, in red.
        pointerNum = array.getInt(R.styleable.voisePlayingIconAttr_pointer_num, 3)
        pointerWidth =
            array.getDimension(R.styleable.voisePlayingIconAttr_pointer_width, dp2px(context, 5f))
        pointerSpeed = array.getInt(R.styleable.voisePlayingIconAttr_pointer_speed, 40)
        paint.isAntiAlias = true
        paint.color = pointerColor
    }

    fun dp2px(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp,
            context.resources.displayMetrics
        )
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Resets the x cursor on each draw. After each bar, the cursor moves right by one bar
        // width plus one gap.
        basePointX = paddingLeft.toFloat() + 0
        for (i in pointers.indices) {
            canvas.drawRect(
                basePointX,
                basePointY - pointers[i].height,
                basePointX + pointerWidth,
                basePointY,
                paint
            )
            basePointX += pointerPadding + pointerWidth
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        basePointY = (this.height - paddingBottom).toFloat()
        pointers.clear()
        for (i in 0 until pointerNum) {
            var height = (this.height - paddingBottom - paddingTop).toFloat()
            // k is one of 0.1 to 1.0. With a 100px content height and nextInt returning 4, k is
            // 0.5 and the bar starts at 50px.
            var k = 0.1f * (1f + random.nextInt(10))
            height *= k
            pointers.add(Pointer(height))
        }
        // Spreads the leftover width over the gaps between bars. With width 60 and three 10px
        // bars, each gap is (60 - 30) / 2 = 15px, placing the bars at x 0, 25 and 50.
        pointerPadding =
            (width - paddingLeft - paddingRight - pointerNum * pointerWidth) / (pointerNum - 1).toFloat()
    }

    override fun run() {
        if (isPlaying) {
            for (i in pointers.indices) {
                pointers[i].height =
                    (basePointY - paddingTop) * (random.nextInt(100) / 100f)
            }
            invalidate()
            postDelayed(this, pointerSpeed.toLong())
        }
    }

    fun start() {
        // The guard keeps a second runnable from being scheduled, which would double the frame
        // rate.
        if (!isPlaying) {
            isPlaying = true
            postDelayed(this, pointerSpeed.toLong())
        }
    }

    fun stop() {
        // Clearing the flag stops an already dequeued run from reposting, and removeCallbacks
        // drops the pending one; the bars keep their last heights.
        isPlaying = false
        invalidate()
        removeCallbacks(this)
    }
}
