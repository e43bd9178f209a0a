/*
 * Draws a loading badge: a thin ring, a lightning bolt horizontally centred 8dp below the top, and
 * a 270-degree arc that spins because each draw requests another. onSizeChanged derives the
 * content size, ring radius, arc bounds and bolt offset from the view size minus padding. onDraw
 * then uses them in a fixed order: the ring, the bolt under a temporary translation, then the
 * rotated arc. The loading state only picks the bolt's fill colour: white while LOADING, and the
 * accent colour at END, which is the default.
 */
package com.renmera.commonui.view.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.IntDef;

import com.renmera.commonui.R;
import com.renmera.commonui.utils.ResUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LkLoadingView extends View {

    /**
     * 宽
     */
    private float width;

    /**
     * 高
     */
    private float height;

    /**
     * 圆环
     */
    private Paint mCirclePaint;
    private int circleColor = Color.parseColor("#FFDFD9");
    private float circleWidth = dp2px(2);
    /**
     * Set in onSizeChanged so that the stroke's outer edge meets the content width.
     */
    private float circleRadius;

    /**
     * 闪电外轮廓
     */
    private Paint mLightingPaint;
    /**
     * Bolt outline, rebuilt on every draw in dp units spanning 0 to 15dp wide and 0 to 28dp tall.
     */
    private Path mLigntningPath;

    /**
     * 闪电内部填充颜色
     */
    private int lightningInitialColor = Color.WHITE;
    private int lightningFillColor;

    private static final int LOADING = 0;

    private static final int END = 1;

    /**
     * 轨迹类
     */
    private Paint mArcPaint;
    private RectF mArcRect;
    private int arcColor;
    private float arcWidth = dp2px(2);

    /**
     * 旋转角度
     */
    private float degrees = 0;

    /**
     * Lint-time restriction so that setLoadingState only receives LOADING or END.
     */
    @IntDef({LOADING, END})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LOADINGSTATE {
    }

    int loadingState = END;

    /**
     * Offset of the bolt inside the content area; onSizeChanged replaces the dp values set in init
     * before anything is drawn.
     */
    private float translateX, translateY;

    public LkLoadingView(Context context) {
        super(context);
        init(context, null);
    }

    public LkLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LkLoadingView(Context context, AttributeSet attrs, int defStyleAR) {
        super(context, attrs, defStyleAR);
        init(context, attrs);
    }

    /**
     * Field initializers call this, which works because the View superclass constructor has
     * already supplied the resources by then.
     */
    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void init(Context context, AttributeSet attributeSet) {
        // The bolt fill and the arc both take the accent colour resource, parsed through its
        // string form.
        lightningFillColor = Color.parseColor(
                ResUtils.getColorString(context, R.color.colorAccent));

        arcColor = Color.parseColor(
                ResUtils.getColorString(context, R.color.colorAccent));
        mLigntningPath = new Path();
        mLightingPaint = new Paint();
        mLightingPaint.setAntiAlias(true);
        mLightingPaint.setColor(lightningInitialColor);
        mLightingPaint.setStyle(Paint.Style.FILL);
        mLightingPaint.setStrokeCap(Paint.Cap.ROUND);

        //圆弧
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setColor(arcColor);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(arcWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(circleColor);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(circleWidth);

        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
        mRectPaint.setColor(Color.TRANSPARENT);
        mRectPaint.setStyle(Paint.Style.FILL);

        translateX = dp2px(14);
        translateY = dp2px(7);
    }

    /**
     * 画旋转的圆弧
     */
    private void drawArc(Canvas canvas) {

        // Advancing 6.5 degrees per frame and wrapping at 360 keeps the angle bounded, e.g. 357.5
        // + 6.5 = 364 becomes 4.
        degrees += 6.5f;
        degrees = degrees % 360;
        // Rotation is about the content centre and is not restored afterwards, so it only affects
        // this arc, the last thing drawn.
        canvas.rotate(degrees, width / 2, height / 2);
        // A 270-degree sweep starting at 225 degrees leaves a 90-degree gap, which the rotation
        // carries around.
        canvas.drawArc(mArcRect, 225, 270, false, mArcPaint);
        // Requests the next frame, so the spinner keeps animating for as long as the view is
        // drawn; nothing here stops it.
        invalidate();
    }

    private Paint mRectPaint;
    private Path mRectPath;

    private void drawRect(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        canvas.drawRect(mArcRect, paint);
    }

    private void drawArcByPathMeasure(Canvas canvas) {
    }

    /**
     * 画圆环
     */
    private void drawCircle(Canvas canvas) {
        // Centred on the content area; the radius depends on the width only.
        canvas.drawCircle(width / 2, height / 2, circleRadius, mCirclePaint);
    }


    private void drawLightning(Canvas canvas) {
        // The path field is reused, so without the reset each frame would append another bolt.
        mLigntningPath.reset();

        mLigntningPath.moveTo(dp2px(5), dp2px(2));
        mLigntningPath.lineTo(dp2px(5), dp2px(2));
        mLigntningPath.lineTo(0, dp2px(18));

        mLigntningPath.lineTo(dp2px(6), dp2px(17));
        mLigntningPath.lineTo(dp2px(4), dp2px(28));

        mLigntningPath.lineTo(dp2px(15), dp2px(11));

        mLigntningPath.lineTo(dp2px(9), dp2px(12));

        mLigntningPath.lineTo(dp2px(15), 0);

        // State is read at draw time; because drawArc invalidates every frame, a setLoadingState
        // change shows on the next frame without its own invalidate.
        if (getLoadingState() == END) {
            mLightingPaint.setColor(lightningFillColor);
        } else {
            mLightingPaint.setColor(lightningInitialColor);
        }
        // Rounds the bolt's corners with a 2dp radius.
        mLightingPaint.setPathEffect(new CornerPathEffect(dp2px(2)));
        canvas.drawPath(mLigntningPath, mLightingPaint);
    }

    private void drawWaterInject(Canvas canvas) {
        canvas.restore();
        canvas.drawPath(mRectPath, mRectPaint);
        canvas.translate(translateX, translateY);

        //裁剪区域是本次绘制和已绘制区域的交集
        canvas.clipPath(mLigntningPath);
        canvas.clipPath(mRectPath);
        canvas.drawColor(lightningFillColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w - getPaddingLeft() - getPaddingRight();
        height = h - getPaddingTop() - getPaddingBottom();

        // The stroke is centred on the radius, so subtracting its width keeps it inside: a 40px
        // width with a 4px stroke gives radius 18, with the outer edge at 20.
        circleRadius = (width - circleWidth) / 2;
        // Inset by half the arc stroke on every side so the stroke is not cut off at the content
        // edges.
        mArcRect = new RectF(arcWidth / 2,
                arcWidth / 2,
                width - arcWidth / 2,
                height - arcWidth / 2);

        // The bolt is 15dp wide, so this centres it horizontally; e.g. 60px of content with 15dp =
        // 30px gives an offset of 15px.
        translateX = (width - dp2px(15)) / 2;
        translateY = dp2px(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Shifting by the padding lets every later step draw in content coordinates.
        canvas.translate(getPaddingLeft(), getPaddingTop());

        // The save/restore pair limits the bolt translation to the bolt, so the arc rotates around
        // the real content centre.
        canvas.save();
        //第一步，画圆环
        drawCircle(canvas);

        canvas.translate(translateX, translateY);
        //第二步，画闪电
        drawLightning(canvas);

        canvas.restore();

        //第三步，画轨迹
        drawArc(canvas);
    }

    public int getLoadingState() {
        return loadingState;
    }

    /**
     * Does not redraw by itself; drawLightning picks the new value up on the next frame.
     */
    public void setLoadingState(@LOADINGSTATE int loadingState) {
        this.loadingState = loadingState;
    }
}
