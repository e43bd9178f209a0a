/*
 * A RecyclerView with an optional height cap in pixels. The cap comes from the rv_max_height
 * attribute read in the constructors or from setMaxHeight, and onMeasure replaces the parent's
 * height spec with an AT_MOST spec of that size.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * A value of 0 or less means no cap, and the parent's spec is used as is.
     */
    private int mHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
        initAttr(context, null, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(context, attrs, defStyle);
    }

    private void initAttr(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.MaxHeightRecyclerView, defStyle, 0);
        mHeight = array.getDimensionPixelSize(
                R.styleable.MaxHeightRecyclerView_rv_max_height, 0);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        int heightVal = heightSpec;
        // With mHeight 400, a parent spec of EXACTLY 800 becomes AT_MOST 400, so the list measures
        // up to its content height, at most 400 px.
        if (mHeight > 0) {
            heightVal = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightVal);
    }

    public void setMaxHeight(int maxHeight) {
        mHeight = maxHeight;
        // The new cap applies at the next measure pass.
        invalidate();
    }
}
