/*
 * A shared click handler that does nothing; WeekPlanView sets it on itself while shown.
 */
package com.lantedor.live2.widget

import android.view.View

internal object NoopClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
