/*
 * A hold-to-confirm round button. ACTION_DOWN records downTime and starts the ticker runnable,
 * which reschedules itself every 16 ms, turns elapsed time into progress from 0 to 1 and redraws
 * the ring. When progress reaches 1 it resets and fires onFinish; lifting or cancelling earlier
 * removes the ticker and fires onCancle. A downTime of -1 means no hold is running, and subclasses
 * change the required hold by overriding holdDurationMs.
 */
package com.lantedor.live2.widget.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round button that must be held: pressing starts a ring filling up (onStart), holding until
 * the ring is full fires onFinish, letting go earlier fires onCancle.
 */
public class TouchCircleView extends View {

    public interface OnFinishListener {
        void onStart();

        void onFinish();

        void onCancle();
    }

    private static final long FRAME_MS = 16L;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private OnFinishListener onFinishListener;
    /**
     * -1 means idle; the ticker and the up handler both check it, so a finished or cancelled hold
     * is not reported twice.
     */
    private long downTime = -1;
    private float progress;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (downTime < 0) {
                return;
            }
            // Progress comes from the clock, not from counting frames, so late ticks do not slow
            // it: 750 ms into a 1500 ms hold gives 0.5, a half ring. It is clamped at 1.
            progress = Math.min(1f, (SystemClock.uptimeMillis() - downTime) / (float) holdDurationMs());
            invalidate();
            if (progress >= 1f) {
                // Clearing downTime before onFinish makes the later ACTION_UP skip the cancel
                // branch, so a completed hold gets no onCancle.
                downTime = -1;
                progress = 0f;
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            } else {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public TouchCircleView(Context context) {
        this(context, null);
    }

    public TouchCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.parseColor("#3AA7FF"));
        fillPaint.setColor(Color.parseColor("#663AA7FF"));
    }

    /** How long the button must be held, in milliseconds. */
    protected long holdDurationMs() {
        return 1500L;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTime = SystemClock.uptimeMillis();
                progress = 0f;
                if (onFinishListener != null) {
                    onFinishListener.onStart();
                }
                // The first tick runs one frame later; each tick then posts the next until the
                // hold is done.
                postDelayed(ticker, FRAME_MS);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a hold still running is cancelled; an up after onFinish or after detaching
                // just consumes the event.
                if (downTime >= 0) {
                    downTime = -1;
                    progress = 0f;
                    removeCallbacks(ticker);
                    invalidate();
                    if (onFinishListener != null) {
                        onFinishListener.onCancle();
                    }
                }
                return true;
            default:
                // Other actions, such as moves, are consumed and do not affect the hold.
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Inset by the stroke width so the ring, centred on the oval edge, is not clipped; using
        // the smaller side keeps the oval round.
        oval.set(stroke, stroke, size - stroke, size - stroke);
        canvas.drawOval(oval, fillPaint);
        // The arc starts at the top (-90 degrees) and sweeps clockwise 360 times progress degrees.
        canvas.drawArc(oval, -90f, 360f * progress, false, ringPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticker so it does not keep posting after the view leaves the window; no
        // listener callback is fired here.
        removeCallbacks(ticker);
        downTime = -1;
    }
}
