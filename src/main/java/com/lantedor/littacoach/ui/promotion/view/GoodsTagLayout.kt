/*
 * Shows a horizontal strip of small text tags inside a RecyclerView inflated from
 * layout_goods_tag_content. The init block inflates and configures the list, so setData can rely
 * on rv_tag_content existing. Each setData call copies the strings and installs a new TagAdapter,
 * which reads the enable and isBlueBg flags when styling every tag.
 */
package com.lantedor.littacoach.ui.promotion.view

import android.content.Context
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
import com.lantedor.littacoach.view.DividerItemDecoration
import com.lantedor.live.task.ViewUtils

class GoodsTagLayout(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var isBlueBg = false
    private val list: MutableList<String> = mutableListOf()

    private var enable: Boolean = true
    /**
     * A null list leaves no tags. Both flags apply to every tag, and isBlueBg matters only when
     * enable is true.
     */
    fun setData(list: List<String>?, enable: Boolean = true, isBlueBg: Boolean = false) {
        this.list.clear()
        this.enable = enable
        this.isBlueBg = isBlueBg
        list?.let {
            this.list.addAll(it)
        }
        // Installing a new adapter, rather than notifying the old one, makes every row rebind with
        // the new flags.
        findViewById<RecyclerView>(R.id.rv_tag_content).adapter = TagAdapter()
    }

    inner class TagAdapter : RecyclerView.Adapter<TagAdapter.ViewHolder>() {
        override fun getItemCount(): Int = list.size

        inner class ViewHolder(var textView: TextView) : RecyclerView.ViewHolder(textView) {

        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
           holder.textView.setTextColor(resources.getColor(if (enable) R.color.color_1890ff else R.color.color_e2e2e2))
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            holder.textView.gravity = Gravity.CENTER_VERTICAL
            // Three cases: enabled with isBlueBg gives a filled light background, enabled alone
            // gives a blue outline, and disabled gives a grey outline whatever isBlueBg is.
            holder.textView.setBackgroundResource(if (enable) {
                if (isBlueBg) R.drawable.bg_e8f4ff_r2_shape
                else R.drawable.bg_1890ff_r2_stroke1_shape
            } else R.drawable.bg_e2e2e2_r2_stroke1_shape)
            holder.textView.setPadding(ViewUtils.dpToPx(5f), ViewUtils.dpToPx(1f), ViewUtils.dpToPx(5f), ViewUtils.dpToPx(1f))
            holder.textView.text = list[position]
        }

        /**
         * Each row is a plain TextView created in code; all of its styling is applied in
         * onBindViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(TextView(context))
    }


    /**
     * Inflates with attachToRoot true so the RecyclerView becomes a child of this layout before it
     * is configured.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_goods_tag_content, this, true)
        findViewById<RecyclerView>(R.id.rv_tag_content).apply {
            setNestedScrollingEnabled(false)
            setHasFixedSize(true)
            isFocusableInTouchMode = false
            requestFocus()
            // 0: horizontal orientation
            addItemDecoration(DividerItemDecoration(context, 0, R.drawable.bg_transparent_width_10dp))
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }

    }
}
