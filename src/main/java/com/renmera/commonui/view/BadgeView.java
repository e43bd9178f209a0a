/*
 * Small counter badge that wraps its target view in a new FrameLayout and sits in that frame's
 * top-end corner. The constructor styles a rounded red background, starts hidden and attaches
 * straight away; show and hide only toggle visibility, and the text is set through the usual
 * TextView methods.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：挂在目标View右上角的圆底数字，show/hide 控制显示
 */
public class BadgeView extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // A 9dp corner radius is half the 18dp height, so the badge is a circle for one digit and
        // a pill for wider text.
        background.setCornerRadius(9 * density);
        background.setColor(0xFFFF3B30);
        setBackground(background);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // The 18dp minimum width keeps a single digit circular, while the 4dp side padding lets
        // longer numbers widen it.
        setMinWidth((int) (18 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        setVisibility(GONE);
        // Attaching happens here, so the target must already have a parent when the badge is
        // created.
        attach(context, target);
    }

    /**
     * 用一个 FrameLayout 替换目标View的位置，目标与角标都放进去
     */
    private void attach(Context context, View target) {
        // With no target or no parent ViewGroup the badge is never added to any layout.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // The frame takes the target's index and layout params, so sibling order and the target's
        // size rules stay unchanged.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        container.setId(View.generateViewId());
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The badge is 18dp high and pinned top-end inside the frame, over the centred target.
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) (18 * getResources().getDisplayMetrics().density), Gravity.TOP | Gravity.END));
    }

    public void setBadgeBackgroundColor(int color) {
        // The drawable is set again after its colour changes so the view shows the update.
        background.setColor(color);
        setBackground(background);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
