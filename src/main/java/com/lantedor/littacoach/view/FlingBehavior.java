/*
 * Cuts short fling-driven (non-touch) nested scrolling around an AppBarLayout. A touch down aborts
 * the app bar's own fling through a scroller read by reflection. onNestedPreScroll stops the
 * target's non-touch nested scroll in three cases: when the bar is fully collapsed or the content
 * can no longer scroll further while moving with dy > 0, and when the bar is fully expanded while
 * moving with dy <= 0. In each case it then hands on to the base behavior.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class FlingBehavior extends AppBarLayout.Behavior {

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks the field up two superclasses above target's runtime class, so a subclass of
     * FlingBehavior shifts which class is searched. Any failure prints the stack trace and returns
     * null.
     */
    private Object getSuperSuperField(Object target, String fieldName) {
        Object value = null;
        try {
            Field field = target.getClass().getSuperclass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);
            value = field.get(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//按下时停止 AppBarLayout 的惯性滑动
            // The scroller is looked up by name on the class two levels above this one. When the
            // lookup fails the helper returns null, the instanceof test is false, and no abort
            // happens.
            Object scroller = getSuperSuperField(this, "mScroller");
            if (scroller != null && scroller instanceof OverScroller) {
                ((OverScroller) scroller).abortAnimation();
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // dy > 0 scrolls the content toward its end and collapses the bar; the else branch covers
        // dy <= 0, which expands it.
        if(dy>0){
            // AppBarLayout 已完全折叠时，停止惯性嵌套滑动
            if(type == ViewCompat.TYPE_NON_TOUCH && -getTopAndBottomOffset() == child.getTotalScrollRange()  ){
                ViewCompat.stopNestedScroll(target, type);
            }
            // 滑动到最底部后停止惯性嵌套滑动
            // 当 RecycleView 没有滑动时，不应该拦截
            if(target instanceof RecyclerView){
                // 当 RecycleView 滑动，并且滚动到底部时拦截
                RecyclerView recyclerView = (RecyclerView) target;
                // A list is stopped only if it has something to scroll (content taller than the
                // viewport, or already scrolled away from zero) and can no longer scroll down. A
                // short list sitting at offset zero is not stopped here.
                if(  (recyclerView.computeVerticalScrollRange()  >recyclerView.computeVerticalScrollExtent()
                        || recyclerView.computeVerticalScrollOffset() != 0
                ) && type == ViewCompat.TYPE_NON_TOUCH  && target.canScrollVertically(1) == false){
                    ViewCompat.stopNestedScroll(target, type);
                }
            }else{
                // 其他可滚动 View 滑动到最底部时拦截
                if(type == ViewCompat.TYPE_NON_TOUCH  && target.canScrollVertically(1) == false){
                    ViewCompat.stopNestedScroll(target, type);
                }
            }
        }else {
            /**
             * dy <= 0 时，AppBarLayout 已完全展开则停止惯性嵌套滑动
             */
            if(type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0){
                ViewCompat.stopNestedScroll(target, type);
            }
        }
        // The base behavior runs on every path, after any stop, so it still fills consumed and
        // moves the bar.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }




}
