/*
 * Span placed over a card's earnings amount, carrying whether that card is valid and operating.
 */
package com.lantedor.littacoach.ui.promotion.adapter

import android.text.style.ClickableSpan
import android.view.View

class IncomeClickableSpan(private val isValid: Boolean, private val status: Boolean) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        if (isValid && status){
        }
    }

}
