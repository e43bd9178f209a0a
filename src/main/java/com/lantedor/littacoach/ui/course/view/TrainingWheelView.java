/*
 * Items are used only for their count: the view draws one vertical line per item, spaced evenly
 * across the padded width, and the selected line runs from the top padding to the bottom.
 * onTouchEvent turns the touch's x into the nearest tick through clamp, which also keeps the index
 * inside the items and at or below maxSelectableIndex. selectIndex and setItems change the
 * selection without calling the listener.
 */
package com.lantedor.littacoach.ui.course.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The training-intensity scale of the plan screen: one tick per item, the selected one drawn long
 * and coloured. Dragging over the scale changes the selection (onWheelItemChanged for each new
 * tick); lifting the finger selects it (onWheelItemSelected). Ticks past maxSelectableIndex
 * cannot be chosen. The caller shows the item's label itself.
 */
public class TrainingWheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> items = new ArrayList<>();
    /**
     * MAX_VALUE means every tick is selectable until a limit is set; clamp takes the smaller of it
     * and the last item index.
     */
    private int maxSelectableIndex = Integer.MAX_VALUE;
    private int selectedIndex;
    private WheelItemSelectedListener listener;

    public TrainingWheelView(Context context) {
        this(context, null);
    }

    public TrainingWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4f);
    }

    public List<?> getItems() {
        return items;
    }

    public void setItems(List<?> items) {
        this.items = items == null ? new ArrayList<>() : items;
        // Keeps the old selection inside the new list, and an empty list leaves it at 0;
        // maxSelectableIndex is not applied here.
        selectedIndex = Math.min(selectedIndex, Math.max(0, this.items.size() - 1));
        invalidate();
    }

    public int getMaxSelectableIndex() {
        return maxSelectableIndex;
    }

    public void setMaxSelectableIndex(int maxSelectableIndex) {
        this.maxSelectableIndex = maxSelectableIndex;
        invalidate();
    }

    /** Moves the selection to index without telling the listener. */
    public void selectIndex(int index) {
        selectedIndex = clamp(index);
        invalidate();
    }

    public void setOnWheelItemSelectedListener(WheelItemSelectedListener listener) {
        this.listener = listener;
    }

    private int clamp(int index) {
        // With no items max is -1, and the outer Math.max turns the result into 0.
        int max = Math.min(maxSelectableIndex, items.size() - 1);
        return Math.max(0, Math.min(index, max));
    }

    private float step() {
        // Gap between ticks: 300 px of content width and 4 items give 100 px; a single item gives
        // 0, so its tick sits at the left padding.
        return items.size() > 1 ? (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) (items.size() - 1) : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = step();
        float bottom = getHeight() - getPaddingBottom();
        for (int i = 0; i < items.size(); i++) {
            float x = getPaddingLeft() + i * step;
            boolean selected = i == selectedIndex;
            // The selected colour takes precedence over the lighter grey used for ticks past the
            // limit.
            paint.setColor(selected ? Color.parseColor("#3AA7FF") : (i > maxSelectableIndex ? Color.LTGRAY : Color.GRAY));
            // Unselected ticks start at half of bottom, so they are drawn shorter than the
            // selected one.
            canvas.drawLine(x, selected ? getPaddingTop() : bottom / 2, x, bottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty scale leaves touch handling to the base view.
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float step = step();
        // Example: with step 100 and a touch 140 px past the left padding, round(1.4) gives 1;
        // with maxSelectableIndex 0, clamp makes it 0. Touches left of the padding give negatives,
        // which clamp raises to 0.
        int index = clamp(step == 0 ? 0 : Math.round((event.getX() - getPaddingLeft()) / step));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != selectedIndex) {
                    selectedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onWheelItemChanged(this, index);
                    }
                }
                // Returning true for the down event keeps the move and up events of the gesture
                // coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                // Unlike down and move, up calls the listener even when the index did not change.
                selectedIndex = index;
                invalidate();
                if (listener != null) {
                    listener.onWheelItemSelected(this, index);
                }
                // Reports the tap as a click, so click listeners and accessibility services see
                // it.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface WheelItemSelectedListener {
        void onWheelItemChanged(TrainingWheelView wheel, int position);

        void onWheelItemSelected(TrainingWheelView wheel, int position);
    }
}
