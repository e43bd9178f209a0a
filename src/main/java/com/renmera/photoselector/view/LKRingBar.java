/*
 * Draws a circular progress ring: a full faint background circle with a clockwise arc on top that
 * starts at 12 o'clock. The view measures itself as a square, and nothing is drawn until
 * setPercent gives a value of 0 or more. The color setters update their Paint and redraw.
 */
package com.renmera.photoselector.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class LKRingBar extends View {

    private Paint pragressPaint, backCirclePaint;
    /**
     * Field initializers run after the View superclass constructor, so getResources in dp2px
     * already has display metrics.
     */
    private float circleBorderWidth = dp2px(4);
    private float circlePadding = dp2px(3);

    /**
     * -1 means no progress yet, and onDraw skips all drawing while it stays negative.
     */
    private int percent = -1;
    private int progressColor = Color.parseColor("#ffffff");
    private int bgColor = Color.parseColor("#4cffffff");

    public LKRingBar(Context context) {
        super(context);
        init();
    }

    public LKRingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LKRingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Converts density-independent pixels to pixels for this display, e.g. 4dp at density 2.0
     * gives 8px.
     */
    private float dp2px(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void init() {
        backCirclePaint = new Paint();
        backCirclePaint.setStyle(Paint.Style.STROKE);
        backCirclePaint.setAntiAlias(true);
        backCirclePaint.setColor(bgColor);
        backCirclePaint.setStrokeWidth(circleBorderWidth);

        pragressPaint = new Paint();
        pragressPaint.setStyle(Paint.Style.STROKE);
        pragressPaint.setAntiAlias(true);
        pragressPaint.setColor(progressColor);
        pragressPaint.setStrokeWidth(circleBorderWidth);
        // Round caps give both ends of the progress arc rounded tips.
        pragressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    RectF rectF;
    int measuredWidth, measuredHeight;

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        if (percent < 0) return;

        // The size and background rectangle are captured only on the first draw that sees both
        // cached values at 0; later size changes do not update them.
        if (measuredWidth == 0 && measuredHeight == 0) {
            measuredWidth = getMeasuredWidth();
            measuredHeight = getMeasuredHeight();
            // Insets by twice the padding, 6dp each side, so the 4dp stroke, which is centered on
            // the path and spreads 2dp outward, stays inside the view.
            rectF = new RectF(circlePadding * 2, circlePadding * 2, measuredWidth - circlePadding * 2, measuredHeight - circlePadding * 2);
        }
        canvas.drawArc(rectF, -90, 360, false, backCirclePaint);

        // 绘制进度
        float start = -90;
        // Maps percent to degrees, e.g. 25 gives 90, a quarter turn; values above 100 are not
        // capped.
        float sweepAngle = 360 * (float) (percent / 100.0);
        RectF rectF = new RectF(circlePadding * 2, circlePadding * 2, measuredWidth - circlePadding * 2, measuredHeight - circlePadding * 2);
        canvas.drawArc(rectF, start, sweepAngle, false, pragressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the smaller spec size for both sides whatever the spec mode, e.g. 200x120 gives
        // 120x120, so the ring is a circle.
        setMeasuredDimension(Math.min(parentWidth, parentHeight), Math.min(parentWidth, parentHeight));
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        backCirclePaint.setColor(bgColor);
        invalidate();
    }

    public void setPercent(int percent) {
        // Negative values are ignored, so once shown the ring cannot be hidden again through this
        // setter.
        if (percent < 0) return;
        this.percent = percent;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        pragressPaint.setColor(progressColor);
        invalidate();
    }
}
