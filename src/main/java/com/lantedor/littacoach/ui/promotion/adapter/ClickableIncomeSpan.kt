/*
 * Clickable span that holds an item's valid and on-shelf flags; its click handler returns without
 * acting.
 */
package com.lantedor.littacoach.ui.promotion.adapter

import android.text.style.ClickableSpan
import android.view.View

class ClickableIncomeSpan(private val isValid: Boolean, private val isOn: Boolean) : ClickableSpan() {
  override fun onClick(widget: View) {
    if (!isValid) {
      return
    }

    if (!isOn) {
      return
    }
  }
}
