/*
 * Draws a horizontal rounded progress bar for a percent between 0 and 1, taking colours, the flat
 * style and optional tick lines from XML attributes or setters. onDraw chooses between a solid
 * fill colour and a start-to-end gradient, then hands off to drawProgress. drawProgress paints the
 * track, an optional target band, the tick lines and then the fill, whose shape depends on how far
 * it reaches and on the flat flag. Direct setters clamp the value and redraw at once. The smooth
 * setters pass values to a lazily created SmoothHandler that holds this view only through a weak
 * reference.
 */
package com.renmera.commonui.view.progressbar;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renmera.commonui.R;
import com.renmera.commonui.view.interpolator.CubicBezierInterpolator;

import java.lang.ref.WeakReference;

public class MagicProgressBar extends View implements PercentView {

    private Paint backgroundPaint;
    private Paint fillPaint;
    private Paint targetPercentPaint;
    private int fillColor;
    private int backgroundColor;
    private float percent;
    /**
     * Second level, drawn as a band over the track when it runs ahead of percent.
     */
    private float targetPercent;
    private int startColor;
    private int endColor;
    private int targetColor;
    private SmoothHandler smoothHandler;
    private boolean isFlat;

    private Paint linePaint;
    private boolean drawLine = false;
    private int lineNum;// 线的数量
    private int lineColor;// 线的颜色

    public MagicProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public MagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MagicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public MagicProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With no context the method returns before any paint is created.
        if (context == null) {
            return;
        }

        // Without attributes every colour stays 0, so neither the track nor the fill is drawn, and
        // lineNum stays 0, which disables the tick lines.
        if (attrs != null) {
            TypedArray ta = null;
            try {
                ta = context.obtainStyledAttributes(attrs, R.styleable.MagicProgressBar);
                this.percent = ta.getFloat(R.styleable.MagicProgressBar_mpb_percent, 0f);
                this.fillColor = ta.getColor(R.styleable.MagicProgressBar_mpb_fill_color, 0);
                this.backgroundColor = ta.getColor(R.styleable.MagicProgressBar_mpb_background_color, 0);
                this.startColor = ta.getColor(R.styleable.MagicProgressBar_mpb_start_color,
                        getResources().getColor(R.color.color_main));
                this.endColor = ta.getColor(R.styleable.MagicProgressBar_mpb_end_color,
                        getResources().getColor(R.color.color_main));
                this.targetColor = ta.getColor(R.styleable.MagicProgressBar_mpb_target_color,
                        getResources().getColor(R.color.color_main));
                this.isFlat = ta.getBoolean(R.styleable.MagicProgressBar_mpb_flat, false);
                this.drawLine = ta.getBoolean(R.styleable.MagicProgressBar_mpb_draw_line, false);
                this.lineNum = ta.getInt(R.styleable.MagicProgressBar_mpb_line_num, 5);
                this.lineColor = ta.getColor(R.styleable.MagicProgressBar_mpb_line_color, getResources().getColor(R.color.white_F2F7FE));
            } finally {
                if (ta != null) {
                    ta.recycle();
                }
            }
        }

        fillPaint = new Paint();
        fillPaint.setColor(this.fillColor);
        fillPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(this.backgroundColor);
        backgroundPaint.setAntiAlias(true);

        targetPercentPaint = new Paint();
        targetPercentPaint.setColor(this.targetColor);
        targetPercentPaint.setAntiAlias(true);

        linePaint = new Paint();
        // A line colour of 0, whether unset or fully transparent, falls back to the white_15
        // resource.
        if (this.lineColor == 0) {
            linePaint.setColor(ContextCompat.getColor(context, R.color.white_15));
        } else {
            linePaint.setColor(lineColor);
        }
        linePaint.setAntiAlias(true);
    }

    public int getFillColor() {
        return this.fillColor;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float percent = this.percent;
        // A nonzero fill colour is passed as both gradient ends, which gives a solid fill;
        // otherwise the start and end colours form the gradient.
        if (this.fillColor != 0) {
            this.drawProgress(canvas, percent, isFlat, this.fillColor, this.fillColor);
        } else {
            this.drawProgress(canvas, percent, isFlat, this.startColor, this.endColor);
        }
    }

    /**
     * Reused by every draw; drawProgress rewrites its edges step by step, so each branch sets the
     * edges it needs before drawing.
     */
    private final RectF rectF = new RectF();

    private void drawProgress(Canvas canvas, float percent, boolean isFlatStyle, int startColor, int endColor) {
        canvas.save();
        int dstHeight = getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();
        int dstWidth = getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        // Filled length and cap radius: e.g. percent 0.25 of a 200px width gives 50px, and a 20px
        // height gives radius 10.
        float lineWidth = percent * dstWidth;
        float radius = dstHeight / 2f;

        rectF.left = 0;
        rectF.top = 0;
        rectF.right = dstWidth;

        rectF.bottom = dstHeight;
        // The track and the target band appear only with a nonzero background colour. The band is
        // a plain rectangle from the radius to targetPercent times the width, e.g. 10 to 120 for
        // target 0.6, and left is then reset to 0 for later steps.
        if (backgroundColor != 0) {
            canvas.drawRoundRect(rectF, radius, radius, backgroundPaint);
            if (targetPercent > percent) {
                rectF.right = targetPercent * dstWidth;
                rectF.left = radius;
                canvas.drawRect(rectF, targetPercentPaint);
                rectF.left = 0;
            }
        }

        // Draws lineNum minus 1 ticks, each 30px tall from the bottom and 2px wide, at multiples
        // of the integer division width / lineNum: 200 / 5 puts ticks at 40, 80, 120 and 160. The
        // fill is painted after them.
        if (drawLine && lineNum != 0) {//画竖着的线
            int diff = dstWidth / lineNum;
            for (int i = 1; i < lineNum; i++) {
                linePaint.setStrokeWidth(2f);
                canvas.drawLine(i * diff, dstHeight - 30, i * diff, dstHeight, linePaint);

            }
        }

        try {
            // 渐变取自传入的起止颜色
            final LinearGradient gradient = new LinearGradient(0, 0, dstWidth, dstHeight, startColor, endColor, Shader.TileMode.REPEAT);
            fillPaint.setShader(gradient);
            // The fill is skipped only when both passed colours are zero. The start/end shader
            // replaces the paint's solid colour.
            if (startColor == 0 && endColor == 0) return;
            // A zero percent draws no fill.
            if (lineWidth > 0) {
                // 进度满足直接填充矩形
                if (lineWidth == dstWidth) {
                    rectF.right = lineWidth;
                    canvas.drawRoundRect(rectF, radius, radius, fillPaint);
                    return;
                }

                // For a non-flat bar shorter than one cap, clipping to the filled length shows a
                // slice of a 2r-wide pill, e.g. radius 10 and length 6 show 0..6 of a 0..20 pill.
                if (!isFlatStyle && lineWidth <= 2 * radius) {
                    // 仅绘制圆角线段
                    rectF.right = lineWidth;
                    canvas.clipRect(rectF);
                    rectF.right = 2 * radius;
                    canvas.drawRoundRect(rectF, radius, radius, fillPaint);
                } else if (!isFlatStyle) {
                    // 绘制带右边圆角线段
                    rectF.right = lineWidth;
                    canvas.drawRoundRect(rectF, radius, radius, fillPaint);
                } else {
                    // 平头进度条按需最多从画布中裁剪出两个圆角矩形区域
                    canvas.save();
                    // 裁剪并绘制左边圆角区域
                    rectF.right = lineWidth > radius ? radius : lineWidth;
                    canvas.clipRect(rectF);
                    rectF.right = 2 * radius;
                    canvas.drawRoundRect(rectF, radius, radius, fillPaint);
                    canvas.restore();

                    // A filled length within the left cap needs nothing more.
                    if (lineWidth <= radius) return;

                    // 直接绘制矩形
                    final float rectLeft = radius;
                    // The middle stops where the right cap would start; with width 200 and radius
                    // 10 it spans 10..190 at most.
                    final float rectRight = dstWidth - radius;
                    float usedRight = lineWidth > rectRight ? rectRight : lineWidth;
                    rectF.left = rectLeft;
                    rectF.right = usedRight;
                    canvas.drawRect(rectF, fillPaint);

                    // The right cap piece is drawn only when the fill passes that point.
                    if (lineWidth <= rectRight) return;
                    // 裁剪并绘制右边圆角区域
                    rectF.left = rectRight - radius;
                    // With width 200 and radius 10, the arc rect spans 180..200, and its right
                    // half is clipped at the filled length, e.g. 195, so the end is straight. The
                    // restore in finally undoes this clip.
                    rectF.right = lineWidth;
                    canvas.clipRect(rectF);
                    rectF.right = dstWidth;
                    canvas.drawArc(rectF, -90, 180, true, fillPaint);
                }
            }
        } finally {
            // Pairs with the save at the top, so every early return still leaves the canvas as it
            // was handed in.
            canvas.restore();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (this.backgroundColor == color) return;
        this.backgroundColor = color;
        this.backgroundPaint.setColor(this.backgroundColor);
        this.invalidate();
    }

    /**
     * A nonzero fill colour makes onDraw draw a solid fill instead of the gradient.
     */
    public void setFillColor(int color) {
        if (this.fillColor == color) return;
        this.fillColor = color;
        this.fillPaint.setColor(this.fillColor);
        this.invalidate();
    }

    @Override
    public float getPercent() {
        return this.percent;
    }

    @Override
    public void setPercent(float percent) {
        // The target equals the percent here, so no target band is drawn.
        setPercent(percent, percent);
    }

    /**
     * Sets every fill-related colour to one value, so the fill, the gradient and the target band
     * all look the same.
     */
    public void setPercentColor(int color) {
        this.fillColor = color;
        this.fillPaint.setColor(this.fillColor);
        this.targetColor = color;
        this.targetPercentPaint.setColor(this.targetColor);
        this.startColor = color;
        this.endColor = color;
        this.invalidate();
    }

    @Override
    public void setSmoothPercent(float percent) {
        getSmoothHandler().loopSmooth(percent);
    }

    public void setFlat(boolean flat) {
        if (this.isFlat != flat) {
            this.isFlat = flat;
            this.invalidate();
        }
    }

    public void setPercent(float percent, float targetPercent) {
        // Both values are clamped to 0..1 before the unchanged check, e.g. 1.4 becomes 1 and -0.2
        // becomes 0.
        percent = Math.max(0, Math.min(1f, percent));
        targetPercent = Math.max(0, Math.min(1f, targetPercent));
        if (this.percent == percent) return;
        this.percent = percent;
        this.targetPercent = targetPercent;
        this.invalidate();
    }

    @Override
    public void setSmoothPercent(float percent, long millis) {
        getSmoothHandler().loopSmooth(percent, millis);
    }

    @Override
    public void setSmoothPercent(final float percent, int millis, ValueAnimator.AnimatorUpdateListener updateListener) {
        // Always animates from 0 up to the given percent rather than from the current value, using
        // cubic Bezier easing, and each frame's value goes to the handler.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, percent);
        valueAnimator.setDuration(millis);
        valueAnimator.setInterpolator(new CubicBezierInterpolator(0.42f, 0.0f, 0.14f, 1.0f));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getSmoothHandler().loopSmooth((Float) animation.getAnimatedValue());
            }
        });
        // The caller's listener is added after the internal one.
        if (updateListener != null) valueAnimator.addUpdateListener(updateListener);
        valueAnimator.start();
    }

    private SmoothHandler getSmoothHandler() {
        // Created on first use; the weak reference keeps the handler from holding the view
        // strongly.
        if (smoothHandler == null) smoothHandler = new SmoothHandler(new WeakReference<PercentView>(this));
        return smoothHandler;
    }
}
