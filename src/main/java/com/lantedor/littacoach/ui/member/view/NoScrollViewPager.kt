/*
 * Lets a ViewPager's swiping be switched off through noScroll, which starts true.
 */
package com.lantedor.littacoach.ui.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NoScrollViewPager : ViewPager {
    var noScroll: Boolean = true
        set

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    /**
     * Returning false in both touch hooks leaves events to the children and stops drag paging.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (noScroll) false else super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (noScroll) false else super.onTouchEvent(ev)
    }
}
