/*
 * TextView whose background is a rounded 22dp GradientDrawable, filled with whatever colour
 * setSolidColor is given.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆角纯色背景的文字按钮，setSolidColor 换底色
 */
public class CustomTextView extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the radius is set here; the rounded background appears once setSolidColor installs
        // it.
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics()));
    }

    public void setSolidColor(int color) {
        // The same drawable is recoloured and set again each time, so earlier calls keep no
        // separate state.
        background.setColor(color);
        setBackground(background);
    }
}
