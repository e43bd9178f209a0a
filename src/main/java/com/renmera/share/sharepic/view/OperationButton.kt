/*
 * An icon-and-label button inflated from a layout, whose highlight state sets its opacity and also
 * decides whether a click goes through. setButtonContent fills in the icon, the text and the click
 * handler in one call, and setButtonHighlight can change the state afterwards. The handler reads
 * isHighlight when each tap happens, so a dimmed button ignores taps without its listener being
 * set again.
 */
package com.renmera.share.sharepic.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.common.business.ui.onClick
import com.renmera.share.R

class OperationButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {


    /**
     * Read by the click handler on every tap; false means the icon and label are drawn at 0.3
     * alpha and taps are dropped.
     */
    var isHighlight: Boolean = true;

    init {
        LayoutInflater.from(context).inflate(R.layout.share_item_wall_opration_button, this@OperationButton)
    }

    /**
     * Clicks do nothing until this is called, because the handler is attached only here, on the
     * inner layout_operation view rather than on this view itself.
     */
    fun setButtonContent(imgResId: Int, buttonText: String, listener: ClickListener?, isHighlight: Boolean = true) {
        this.isHighlight = isHighlight
        this.findViewById<ImageView>(R.id.iv_action_icon).setImageResource(imgResId)
        this.findViewById<TextView>(R.id.tv_action_name).text = buttonText

        if (this.isHighlight) {
            this.findViewById<ImageView>(R.id.iv_action_icon).alpha = 1.0f
            this.findViewById<TextView>(R.id.tv_action_name).alpha = 1.0f
        } else {
            this.findViewById<ImageView>(R.id.iv_action_icon).alpha = 0.3f
            this.findViewById<TextView>(R.id.tv_action_name).alpha = 0.3f
        }

        this.findViewById<LinearLayout>(R.id.layout_operation).apply {
            onClick {
                // The flag is checked on each tap rather than captured when the handler is set up,
                // so a later setButtonHighlight call takes effect at once.
                if (!this@OperationButton.isHighlight) return@onClick
                listener?.onClick()
            }
        }

    }

    fun setButtonHighlight(isHighlight: Boolean) {
        this.isHighlight = isHighlight
        if (this.isHighlight) {
            this.findViewById<ImageView>(R.id.iv_action_icon).alpha = 1.0f
            this.findViewById<TextView>(R.id.tv_action_name).alpha = 1.0f
        } else {
            this.findViewById<ImageView>(R.id.iv_action_icon).alpha = 0.3f
            this.findViewById<TextView>(R.id.tv_action_name).alpha = 0.3f
        }
    }

    fun setButtonImgRes(imgResId: Int) {
        this.findViewById<ImageView>(R.id.iv_action_icon).setImageResource(imgResId)

    }

    fun setButtonText(buttonText: String) {
        this.findViewById<TextView>(R.id.tv_action_name).text = buttonText
    }

    interface ClickListener {
        fun onClick()
    }
}
