/*
 * An image view whose height follows its drawable's aspect ratio at the width its parent offers,
 * falling back to normal measuring when there is no drawable.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            // 高度取上限值
            int width = MeasureSpec.getSize(widthMeasureSpec); //按宽度计算缩放比例
            // Rounds up, so a 1001 px width with a 400 x 300 drawable gives 750.75, measured as
            // 751.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
