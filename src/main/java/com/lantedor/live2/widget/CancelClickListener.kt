/*
 * Hides the editor on click, leaving the bean untouched and onConfirm uncalled.
 */
package com.lantedor.live2.widget

import android.view.View

internal class CancelClickListener(private val weekPlanSetView: WeekPlanSetView): View.OnClickListener {
    override fun onClick(view: View?) {
        weekPlanSetView.visibility = View.GONE
    }
}
