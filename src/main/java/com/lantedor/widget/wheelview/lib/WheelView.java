/*
 * Draws a window of rows around the current item, tracking the position as initPosition, the row
 * set by setCurrentItem, plus totalScrollY, the pixels scrolled since. Touch moves change
 * totalScrollY directly. On release or a fling, startScroll schedules a SmoothScrollTask every 10
 * ms on one background thread, and messages to the main-thread handler redraw, snap and report.
 * When startScroll gets a zero offset, the listener hears the centre row 200 ms later.
 */
package com.lantedor.widget.wheelview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lantedor.widget.wheelview.WheelItem;
import com.lantedor.widget.wheelview.adapter.WheelViewAdapter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A vertical wheel of text rows. The centre row is the current item; dragging or flinging scrolls
 * the rows and, once they settle on a row, the OnItemSelectedListener hears its index. With cyclic
 * on (the default) the rows repeat endlessly, else scrolling stops at the first and last row.
 */
public class WheelView extends View {
    /**
     * Codes for the handler. Sending one runs invalidate, smoothScroll or onItemSelected on the
     * main thread, whatever thread sends it.
     */
    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SMOOTH_SCROLL = 2000;
    static final int MSG_ITEM_SELECTED = 3000;
    /**
     * The measured height fits seven rows. onDraw draws one more on each side so that rows
     * entering at the edges show while scrolling.
     */
    private static final int ITEMS_VISIBLE = 7;
    /**
     * Row height is text size times this: 16sp at density 3 is 48 px text in 96 px rows.
     */
    private static final float LINE_SPACING = 2.0f;

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SMOOTH_SCROLL:
                    smoothScroll();
                    break;
                case MSG_ITEM_SELECTED:
                    onItemSelected();
                    break;
                default:
                    break;
            }
        }
    };

    OnItemSelectedListener onItemSelectedListener;
    boolean isLoop = true;
    float itemHeight;
    /**
     * The row at the centre when totalScrollY is 0. setCurrentItem sets it and resets
     * totalScrollY, so the current row is initPosition plus totalScrollY counted in whole rows.
     */
    int initPosition;
    int totalScrollY;

    private WheelViewAdapter adapter;
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    /**
     * Replaced in startScroll when it has been shut down, since onDetachedFromWindow shuts it down
     * and the view may be attached again.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintCenter.setColor(Color.parseColor("#2A2A2A"));
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setColor(Color.parseColor("#A8A8A8"));
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(Color.parseColor("#D5D5D5"));
        setTextSize(16f);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling becomes a scroll of a quarter of the velocity in pixels, snapped to
                // whole rows by scrollBy. The sign flips because an upward fling has negative
                // velocity and must move to later rows.
                scrollBy(-velocityY * 0.25f);
                return true;
            }
        });
    }

    public void setTextSize(float sizeSp) {
        // Row height depends on the text size, so the view is measured and drawn again.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics());
        paintCenter.setTextSize(px);
        paintOuter.setTextSize(px);
        itemHeight = px * LINE_SPACING;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // Resetting totalScrollY puts the centre back at initPosition, which is kept unless the
        // new adapter has too few rows.
        totalScrollY = 0;
        if (initPosition >= getItemsCount()) {
            initPosition = 0;
        }
        invalidate();
    }

    public WheelViewAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // Clamped: index 9 with 5 rows becomes 4. An empty adapter gives 0.
        initPosition = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        totalScrollY = 0;
        cancelFuture();
        invalidate();
    }

    /** The index of the row at the centre. */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Rounds to the nearest row: initPosition 2, totalScrollY 250 and itemHeight 96 give 2 + 3
        // = 5. With loop on and 4 rows this wraps to 1; with loop off it clamps to 3.
        int steps = itemHeight == 0 ? 0 : Math.round(totalScrollY / itemHeight);
        int index = initPosition + steps;
        if (isLoop) {
            // The double modulo keeps negative sums in range: -1 with 4 rows gives 3.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        return index;
    }

    int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // Passing true interrupts a running task as well as stopping pending runs.
            future.cancel(true);
            future = null;
        }
    }

    /** Snaps to the nearest row. */
    private void smoothScroll() {
        if (itemHeight == 0) {
            return;
        }
        // With itemHeight 96, totalScrollY 250 leaves 58, more than half a row, so the offset is
        // 38 and scrolling ends at 288. A total of 230 leaves 38, so the offset is -38 and it ends
        // at 192. Negative totals mirror this: -250 gives -38.
        int mod = (int) (totalScrollY % itemHeight);
        int offset = Math.abs(mod) > itemHeight / 2 ? (int) ((mod > 0 ? itemHeight : -itemHeight) - mod) : -mod;
        startScroll(offset);
    }

    private void scrollBy(float distance) {
        if (itemHeight == 0) {
            return;
        }
        int rows = Math.round(distance / itemHeight);
        int step = Math.round(totalScrollY / itemHeight) + rows;
        if (!isLoop) {
            // Without loop, the target stays between the first row (step -initPosition) and the
            // last.
            step = Math.max(-initPosition, Math.min(step, getItemsCount() - 1 - initPosition));
        }
        int target = step * (int) itemHeight;
        startScroll(target - totalScrollY);
    }

    private void startScroll(int offset) {
        cancelFuture();
        // Nothing to move, so the selection is reported at once.
        if (offset == 0) {
            handler.sendEmptyMessage(MSG_ITEM_SELECTED);
            return;
        }
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        // Starts now and repeats every 10 ms on the single executor thread.
        future = executor.scheduleWithFixedDelay(new SmoothScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    private void onItemSelected() {
        if (onItemSelectedListener != null) {
            // Posted with a 200 ms delay. With no listener, nothing is posted.
            postDelayed(new ItemSelectedRunnable(this), 200L);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A handled gesture, such as a fling, skips the switch, so its ACTION_UP leads to scrollBy
        // rather than a snap.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, which raises totalScrollY and brings
                // later rows to the centre.
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += (int) dy;
                if (!isLoop) {
                    // These bounds let the first or last row reach the centre but not pass it.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = (int) Math.max(top, Math.min(totalScrollY, bottom));
                }
                invalidate();
                break;
            default:
                // ACTION_UP, ACTION_CANCEL and any other action snap to the nearest row.
                smoothScroll();
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Seven rows tall; the width comes from the parent's spec.
        int height = (int) (itemHeight * ITEMS_VISIBLE);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private String textOf(int index) {
        Object item = adapter.getItem(index);
        if (item == null) {
            return "";
        }
        // WheelItem rows use the display name directly, and a null name is drawn as empty.
        if (item instanceof WheelItem) {
            String name = ((WheelItem) item).getDisplayNameAb();
            return name == null ? "" : name;
        }
        return item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintLine);
        // Floor keeps shift in [0, itemHeight). With totalScrollY 250 and itemHeight 96, firstStep
        // is 2 and shift is 58, so row i = 0 sits 58 px above centre and row i = 1 sits 38 px
        // below it, close enough to get paintCenter.
        int firstStep = (int) Math.floor(totalScrollY / itemHeight);
        float shift = totalScrollY - firstStep * itemHeight;
        int half = ITEMS_VISIBLE / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = initPosition + firstStep + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float rowCenter = centerY + i * itemHeight - shift;
            Paint paint = Math.abs(rowCenter - centerY) < itemHeight / 2 ? paintCenter : paintOuter;
            // ascent is negative, so subtracting half of descent plus ascent centres the glyphs
            // vertically on rowCenter.
            float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(textOf(index), x, baseline, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFuture();
        // startScroll creates a new executor if the view is used again.
        executor.shutdownNow();
    }
}
