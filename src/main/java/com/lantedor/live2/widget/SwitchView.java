/*
 * An on/off switch drawn entirely in onDraw from one boolean, opened. A tap goes through the click
 * listener set in the constructor. With a state listener attached, the tap only reports the wanted
 * change, and the view moves only when toggleSwitch is called, so the listener decides whether the
 * switch changes.
 */
package com.lantedor.live2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap does not flip it by itself: it asks the listener (toggleToOn or
 * toggleToOff for the opposite state), and the listener sets the state with toggleSwitch. With no
 * listener a tap flips it directly.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    public interface OnSwitchStateListener extends OnStateChangedListener {
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // With no listener the tap flips the state itself. Otherwise toggleToOff is asked when
        // open and toggleToOn when closed, and opened stays as it is until toggleSwitch.
        setOnClickListener(v -> {
            if (listener == null) {
                toggleSwitch(!opened);
            } else if (opened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void toggleSwitch(boolean open) {
        // Redraws only on a real change, so repeated calls with the same value skip the
        // invalidate.
        if (opened != open) {
            opened = open;
            invalidate();
        }
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48 by 28 dp, e.g. 144 by 84 px at density 3; resolveSize lets an exact or
        // smaller parent limit win.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(opened ? Color.parseColor("#3AA7FF") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // Knob radius is 40% of the height (h/2 - h/10), leaving a margin; at h = 84 the radius is
        // 33.6. Its centre sits h/2 from the left or right end depending on opened.
        float r = h / 2 - h / 10;
        canvas.drawCircle(opened ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
