/*
 * A clickable text span that stores a validity flag and a status flag, and tests whether both are
 * set when clicked.
 */
package com.lantedor.littacoach.ui.promotion.adapter

import android.annotation.SuppressLint
import android.text.style.ClickableSpan
import android.view.View

 class ClickableStatusSpan(private val isValid:Boolean, private val status:Boolean) : ClickableSpan() {
    @SuppressLint("SuspiciousIndentation")
    override fun onClick(view: View) {
//        秀一秀，收益说明
        if (isValid && status){
        }
    }
}
