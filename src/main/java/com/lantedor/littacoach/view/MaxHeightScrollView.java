/*
 * Caps a ScrollView's height at maxHeight, which comes from a layout attribute or setMaxHeight, by
 * replacing the height spec passed to the normal measure.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.lantedor.littacoach.R;

public class MaxHeightScrollView extends ScrollView {
    private int maxHeight = Integer.MAX_VALUE; // 默认无限制

    public MaxHeightScrollView(Context context) {
        // This constructor skips init, so maxHeight stays unlimited until setMaxHeight is called.
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            // Index 0 of the styleable is read; without that attribute the cap stays unlimited.
            maxHeight = typedArray.getDimensionPixelSize(0, Integer.MAX_VALUE);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 不修改宽度的测量规范，保持父布局的设置
        int widthSpec = widthMeasureSpec;
        // 高度使用最大高度限制
        int heightLimit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? maxHeight : Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec));
        // Example: an AT_MOST 800 px parent with maxHeight 500 gives AT_MOST 500, and an
        // UNSPECIFIED parent also gives AT_MOST 500.
        int heightSpec = MeasureSpec.makeMeasureSpec(heightLimit, MeasureSpec.AT_MOST);
        // The parent's height mode is dropped. The height is the content's, capped at maxHeight
        // and at the parent's height, even under an exact parent height.
        super.onMeasure(widthSpec, heightSpec);
    }

    // 动态设置最大高度
    public void setMaxHeight(int maxHeight) {
        // No new layout is requested here, so the cap takes effect at the next measure pass.
        this.maxHeight = maxHeight;
    }


}
