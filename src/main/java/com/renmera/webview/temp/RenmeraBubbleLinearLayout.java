/*
 * Paints a LinearLayout's background as a speech bubble: each setter stores the colour or arrow x
 * and, where it rebuilds, installs a fresh immutable BubbleDrawable, which draws a rounded box
 * lowered by the arrow height and a triangle filling the strip above it.
 */
package com.renmera.webview.temp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renmera.sdk.common.utils.DisplayUtil;

/**
 * A LinearLayout drawn as a speech bubble: a rounded box in the bubble colour with a small arrow on
 * its top edge, pointing up at arrowPosition (pixels from the left).
 */
public class RenmeraBubbleLinearLayout extends LinearLayout {

    /**
     * Default is black with alpha 0xCC, about 80% opaque.
     */
    private int bubbleColor = 0xCC000000;
    private float arrowPosition;

    public RenmeraBubbleLinearLayout(Context context) {
        super(context);
    }

    public RenmeraBubbleLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RenmeraBubbleLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBubbleColor(int color) {
        this.bubbleColor = color;
        // The colour alone rebuilds the drawable only when a bubble is already the background, so
        // it never replaces another background; otherwise it waits for setArrowPosition or
        // setUpBubbleDrawable.
        if (getBackground() instanceof BubbleDrawable) {
            setUpBubbleDrawable();
        }
        invalidate();
    }

    public void setArrowPosition(float position) {
        this.arrowPosition = position;
        setUpBubbleDrawable();
    }

    /** Sets the bubble as the background, with the current colour and arrow position. */
    public void setUpBubbleDrawable() {
        // Arrow height 8dp and corner radius 4dp, in that argument order.
        setBackground(new BubbleDrawable(bubbleColor, arrowPosition, DisplayUtil.dip2px(8), DisplayUtil.dip2px(4)));
    }

    private static class BubbleDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float arrowPosition;
        private final float arrowHeight;
        private final float radius;

        BubbleDrawable(int color, float arrowPosition, float arrowHeight, float radius) {
            paint.setColor(color);
            this.arrowPosition = arrowPosition;
            this.arrowHeight = arrowHeight;
            this.radius = radius;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            RectF box = new RectF(getBounds());
            box.top += arrowHeight;
            canvas.drawRoundRect(box, radius, radius, paint);
            Path arrow = new Path();
            // The triangle's base is twice the arrow height, centred on arrowPosition, with its
            // apex at the bounds' top: with arrowHeight 16, position 100 and top 0, the corners
            // are (84,16), (100,0) and (116,16).
            arrow.moveTo(arrowPosition - arrowHeight, box.top);
            arrow.lineTo(arrowPosition, box.top - arrowHeight);
            arrow.lineTo(arrowPosition + arrowHeight, box.top);
            arrow.close();
            canvas.drawPath(arrow, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            // Paint.setAlpha replaces the alpha of the bubble colour rather than multiplying it.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, since the corners and the area beside the arrow stay unpainted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
