/*
 * Shows a vertical stack of description rows, one TextView per string, inside the ll_desc_content
 * container of an inflated layout. The constructor reads the row line limit and the dot setting
 * from XML attributes, and the two setters can change them later. setData reads both values every
 * time it rebuilds the rows, so a change takes effect only on the next setData call.
 */
package com.lantedor.littacoach.ui.promotion.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lantedor.littacoach.R
import com.lantedor.littacoach.view.CenteredImageSpan
import com.lantedor.live.task.ViewUtils

import java.util.Objects

class GoodsDescLayout : LinearLayout {
    /**
     * Defaults to two lines and is replaced by attribute index 0 when the view is inflated from
     * XML.
     */
    private var maxLine = 2
    private var showDots = true


    /**
     * The layout is inflated into this view before the attributes are read, so ll_desc_content
     * exists for setData. With null attrs both fields keep their defaults.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_goods_desc_content, this)
        if (attrs != null) {
            // 读取自定义属性中的最大行数与是否显示圆点
            val typedArray = context?.obtainStyledAttributes(
                attrs,
                R.styleable.GoodsDescLayout,
                0, 0
            )
            if (typedArray != null) {
                maxLine = typedArray.getInt(
                    0,
                    2
                )
                showDots = typedArray.getBoolean(1, true)
                typedArray.recycle() //不要保存和复用，需要回收
            }

        }
    }

    /**
     * Removes all old rows first, so repeated calls replace the rows instead of adding to them,
     * and a null list leaves the container empty. When enable is false, the grey text colour and
     * the grey dot are used.
     */
    fun setData(list: List<String?>?, enable: Boolean = true) {
        findViewById<LinearLayout>(R.id.ll_desc_content).removeAllViews()
        if (list != null) {
            for (i in list.indices) {
                val tv_desc = TextView(context)
                tv_desc.setTextColor(if(enable) resources.getColor(R.color.color_333333) else resources.getColor(R.color.color_e2e2e2 ))
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                tv_desc.gravity = Gravity.CENTER_VERTICAL
                tv_desc.setLineSpacing(0f,1f)
                // Each row is capped at maxLine lines, and longer text is cut off with an ellipsis
                // at the end.
                tv_desc.maxLines = maxLine //设置最多多少行
                tv_desc.ellipsize = TextUtils.TruncateAt.END
                tv_desc.setPadding(0, ViewUtils.dpToPx(8f), 0, 0)
                if(showDots){
                    val spanBuilder = SpannableStringBuilder()
                    // This single space at index 0 is the character the image span (range 0 to 1)
                    // replaces with the dot. For "abc", the text becomes one space, two spaces,
                    // then "abc", with the dot drawn over the first character.
                    spanBuilder.append(" ")
                    val drawable = Objects.requireNonNull(
                        ContextCompat.getDrawable(
                            context,
                            if(enable) R.drawable.bg_1890ff_r5_oval else R.drawable.bg_e2e2e2_r5_oval
                        )
                    )
                    // Sets the bounds to the drawable's intrinsic size, so the span has a size to
                    // measure and draw.
                    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    spanBuilder.setSpan(
                        drawable?.let { CenteredImageSpan(it) },
                        0,
                        1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spanBuilder.append("  ")
                    // A null entry becomes empty text after the dot, while the branch without dots
                    // passes the null straight to the TextView.
                    spanBuilder.append(list[i] ?: "")
                    tv_desc.text = spanBuilder
                }else{
                    tv_desc.text = list[i]
                }
                findViewById<LinearLayout>(R.id.ll_desc_content).addView(tv_desc)
            }
        }
    }

    /**
     * Rows that are already built keep the old limit until setData runs again.
     */
    fun setMaxLines(maxLine:Int){
        this.maxLine = maxLine
    }

    fun setShowDots(showDots:Boolean){
        this.showDots = showDots
    }
}
