/*
 * TextView that always shows its text in the default bold typeface.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 数字标题文字：加粗显示
 */
public class DinMiddleBoldTextView extends AppCompatTextView {

    public DinMiddleBoldTextView(Context context) {
        this(context, null);
    }

    public DinMiddleBoldTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's standard TextView styling.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DinMiddleBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so it replaces any typeface given in XML.
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
