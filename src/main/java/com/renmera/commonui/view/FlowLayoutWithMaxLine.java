package com.renmera.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.renmera.commonui.R;

/**
 * 限制行数的流式布局：maxLine 属性(默认不限)之外的子View不显示
 */
public class FlowLayoutWithMaxLine extends FlowLayout {

    private int maxLine;

    public FlowLayoutWithMaxLine(Context context) {
        this(context, null);
    }

    public FlowLayoutWithMaxLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayoutWithMaxLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayoutWithMaxLine);
        maxLine = ta.getInt(R.styleable.FlowLayoutWithMaxLine_maxLine, Integer.MAX_VALUE);
        ta.recycle();
    }

    @Override
    protected int getMaxLines() {
        return maxLine;
    }
}
