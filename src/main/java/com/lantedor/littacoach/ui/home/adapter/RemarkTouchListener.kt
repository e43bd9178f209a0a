/*
 * Passes touches on a row's nested remark list to the row itself, so tapping the list acts like
 * tapping the row.
 */
package com.lantedor.littacoach.ui.home.adapter

import android.view.MotionEvent
import android.view.View

class RemarkTouchListener(private val holder:HomeMessageAdapter.ViewHolder) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // The row's result is returned, so a consumed event is not handled by the nested list.
        return holder.itemView.onTouchEvent(event)
    }
}
