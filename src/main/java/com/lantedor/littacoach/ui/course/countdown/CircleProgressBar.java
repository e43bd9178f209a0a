/*
 * Draws a circular countdown gauge: a light full ring, an accent arc over it whose length follows
 * progress/total, the progress number large at the centre and the total smaller beneath it.
 * setProgress stores both numbers, turns them into the sweep angle kept in _angle and requests a
 * redraw, and onDraw reads that shared state. onMeasure falls back to a fixed size when the layout
 * gives only an upper bound.
 */
package com.lantedor.littacoach.ui.course.countdown;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.utils.StringUtils;

public class CircleProgressBar extends View {

    private Paint paintCircleBottom = new Paint();

    private Paint paintArcTop = new Paint();

    private Paint paintText1 = new Paint();
    private Paint paintText2 = new Paint();

    /**
     * Fallback size in raw pixels, used only for AT_MOST measure modes. Until setProgress runs,
     * the view shows 0 over 60 with no arc, since _angle starts at 0.
     */
    private int DEFAULT_WIDTH = 500;
    private int DEFAULT_HEIGHT = 500;

    private int DEFAULT_RADIUS = 50;
    private int total = 60;
    private int progress = 0;

    public CircleProgressBar(Context context) {
        super(context);
        init();
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paintText1.setFlags(Paint.ANTI_ALIAS_FLAG);
        paintText1.setColor(Color.BLACK);
        paintText1.setTextAlign(Paint.Align.CENTER);
        paintText1.setTextSize(StringUtils.dp2px(getContext(), 66f));

        paintText2.setFlags(Paint.ANTI_ALIAS_FLAG);
        paintText2.setColor(getResources().getColor(R.color.color_999999));
        paintText2.setTextAlign(Paint.Align.CENTER);
        paintText2.setTextSize(StringUtils.dp2px(getContext(), 30f));

        paintCircleBottom.setFlags(Paint.ANTI_ALIAS_FLAG);

        paintCircleBottom.setColor(getResources().getColor(R.color.color_c3dbf7));

        paintCircleBottom.setStrokeWidth(StringUtils.dp2px(getContext(), 10f));
        paintCircleBottom.setStrokeCap(Paint.Cap.ROUND);
        paintCircleBottom.setStyle(Paint.Style.STROKE);

        paintArcTop.setFlags(Paint.ANTI_ALIAS_FLAG);

        paintArcTop.setColor(getResources().getColor(R.color.colorAccent));

        paintArcTop.setStrokeWidth(StringUtils.dp2px(getContext(), 10f));
        paintArcTop.setStrokeCap(Paint.Cap.ROUND);
        paintArcTop.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //圆心点的坐标
        int cx = getWidth() / 2;
        // The radius below is min(cx, cy) minus the full stroke width, and a stroke extends half
        // its width on each side of the path, so the ring stays inside the view. In a 500×500 view
        // with a 30 px stroke, the radius is 220 and the outer edge sits at 235, leaving 15 px.
        int cy = getHeight() / 2;

        //圆环的半径
        float radius = Math.min(cx, cy) - paintCircleBottom.getStrokeWidth();

        //画底圆弧
        canvas.drawCircle(cx, cy, radius, paintCircleBottom);

        //画上圆弧
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, -90, _angle, false, paintArcTop);

        //第二行文字的基线位于圆心下方
        Paint.FontMetrics fm = paintText1.getFontMetrics();
        // (bottom - top) / 2 - bottom is the shift from a line to a baseline that centres text on
        // that line. Scaling it by 1.5 places the smaller total text further below the centre.
        float baseline2 = ((fm.bottom - fm.top) / 2 - fm.bottom) * 1.5f + cy;

        // The progress number uses cy itself as its baseline, so its digits sit above the centre
        // line while the total sits below.
        canvas.drawText(progress + "", cx, cy, paintText1);
        canvas.drawText(total + "", cx, baseline2, paintText2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only AT_MOST dimensions are replaced, and an EXACTLY or UNSPECIFIED dimension keeps the
        // size super.onMeasure produced.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(DEFAULT_WIDTH, getMeasuredHeight());
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(getMeasuredWidth(), DEFAULT_HEIGHT);
        }
    }

    private float _angle;

    public void setProgress(int progress, int total) {

        if (progress < 0) {
            progress = 0;
        }

        this.progress = progress;
        this.total = total;
        // _angle is the sweep of the arc drawn from -90°, twelve o'clock, clockwise. It is
        // computed in int arithmetic, so it is truncated: 1 of 7 gives 360 / 7 = 51, not 51.43,
        // and a total of 0 throws ArithmeticException.
        _angle = (progress * 360 / total);

        invalidate();
        invalidate();
    }

}
