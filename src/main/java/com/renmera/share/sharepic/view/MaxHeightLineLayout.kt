/*
 * A LinearLayout that caps its own height at a maximum set by the caller, by rewriting the height
 * spec while it measures.
 */
package com.renmera.share.sharepic.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class MaxHeightLineLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var mMaxHeight: Int = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measuring throws until a positive maximum has been set, so setMaxHeight must run before
        // the first layout pass.
        if (this.mMaxHeight <= 0) {
            throw RuntimeException("MaxHeightLineLayout need a maxHeight");
        }
        // The parent's height spec is dropped entirely: with mMaxHeight 300, children are measured
        // against AT_MOST 300 even if the parent offered EXACTLY 800.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST));
    }

    fun setMaxHeight(maxHeight: Int) {
        this.mMaxHeight = maxHeight
        invalidate()
    }
}
