/*
 * Compound view that inflates a horizontal RecyclerView and shows colored text labels from
 * ColorLabelBean items. A styleable type, read once in init, picks the gap drawable between labels
 * and the vertical padding of each label. setData then replaces the label list and the enable flag
 * and sets a new adapter. When enabled, each label takes its text, fill and border colors from its
 * bean; when disabled, all labels share a gray text and border on a transparent fill.
 */
package com.lantedor.littacoach.ui.promotion.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.promotion.bean.ColorLabelBean
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.view.DividerItemDecoration
import com.lantedor.live.task.ViewUtils
import kotlinx.android.synthetic.main.layout_goods_tag_content.view.*

class GoodsColorTagLayout(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val list: ArrayList<ColorLabelBean> = ArrayList()
    // Read by the adapter during binding and set only by setData.
    private var enable: Boolean = true
    // Vertical padding in dp for each label, chosen from the type attribute.
    private var topPadding: Float = 2F

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_goods_tag_content, this)
        // Without attrs, as when the view is built in code, typeArray is null and type falls back
        // to 3.
        val typeArray: TypedArray? = attrs?.let {
            context?.obtainStyledAttributes(
                it,
                R.styleable.GoodsColorTagLayout, 0, 0
            )
        }
        // Index 0 is the first attribute of the GoodsColorTagLayout styleable; an absent value
        // also gives 3.
        val type: Int = typeArray?.getInt(0, 3) ?: 3
        typeArray?.recycle()
        val divideDrawable: Int
        // Type 1 gives the 2.5dp gap and no vertical padding, type 2 gives 5dp and 1dp, and type 3
        // or any other value gives 10dp and 2dp.
        when (type) {
            1 -> {
                divideDrawable = R.drawable.bg_transparent_width_2_5dp
                topPadding = 0F
            }
            2 -> {
                divideDrawable = R.drawable.bg_transparent_width_5dp
                topPadding = 1F
            }
            3 -> {
                divideDrawable = R.drawable.bg_transparent_width_10dp
                topPadding = 2F
            }
            else -> {
                divideDrawable = R.drawable.bg_transparent_width_10dp
                topPadding = 2F
            }
        }

        rv_tag_content.isNestedScrollingEnabled = false
        rv_tag_content.setHasFixedSize(true)
        rv_tag_content.isFocusableInTouchMode = false
        rv_tag_content.requestFocus()
        rv_tag_content.addItemDecoration(
            DividerItemDecoration(
                context, LinearLayoutManager.HORIZONTAL,
                divideDrawable
            )
        )
        rv_tag_content.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    // Copies the given items into the layout's own list, so later changes to the caller's list do
    // not show; null just clears it.
    fun setData(list: List<ColorLabelBean>?, enable: Boolean = true) {
        this.list.clear()
        this.enable = enable
        if (list != null) {
            this.list.addAll(list)
        }
        // A fresh adapter is set on every call rather than notifying the old one.
        rv_tag_content.adapter = TagAdapter()
    }


    inner class TagAdapter : RecyclerView.Adapter<TagAdapter.ViewHolder>() {

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean: ColorLabelBean = list[position]
            val textColor: Int
            if (enable) {
                textColor = StringUtils.parseColorByString(bean?.labelNameColorCode)
            } else {
                textColor = resources.getColor(R.color.color_e2e2e2)
            }
            holder.textView.setTextColor(textColor)
            // A missing font size falls back to 12, in dip units.
            val size: Float = bean?.fontSize ?: 12F
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
            holder.textView.gravity = Gravity.CENTER_VERTICAL

            // mutate gives this row its own drawable state, so setting colors does not change
            // other views that use the same resource.
            val tempDrawable: Drawable = resources.getDrawable(R.drawable.bg_goods_color_tag).mutate()
            if (enable) {
                // Colors are applied only when the resource is a GradientDrawable; any other type
                // is used unchanged.
                if (tempDrawable is GradientDrawable) {
                    val gradientDrawable = tempDrawable
                    gradientDrawable.setColor(
                        StringUtils.parseColorByString(
                            bean?.labelBgColorCode
                        )
                    )
                    // The border width of 1 is in pixels.
                    gradientDrawable.setStroke(
                        1,
                        StringUtils.parseColorByString(bean?.labelLineColorCode)
                    )
                }
            } else {
                if (tempDrawable is GradientDrawable) {
                    val gradientDrawable = tempDrawable
                    gradientDrawable.setColor(resources.getColor(R.color.transparent))
                    // Disabled labels draw their border in the same gray as their text.
                    gradientDrawable.setStroke(1, textColor)
                }
            }
            holder.textView.background = tempDrawable

            // Horizontal padding is a fixed 5dp, while vertical padding comes from topPadding, for
            // example 2dp for type 3.
            holder.textView.setPadding(
                ViewUtils.dpToPx(5F),
                ViewUtils.dpToPx(topPadding),
                ViewUtils.dpToPx(5F),
                ViewUtils.dpToPx(topPadding),
            )

            holder.textView.text = bean?.labelName
        }

        /**
         * Rows are plain TextViews made in code, with no layout inflation.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(TextView(context))

        inner class ViewHolder(textView: TextView) : RecyclerView.ViewHolder(textView) {
            var textView: TextView = textView
        }



    }

}
