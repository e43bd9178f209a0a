/*
 * Draws an image span centred vertically in its text line. getSize reshapes the line's font
 * metrics around half the drawable's height, and draw then shifts the drawable so it sits midway
 * between the line's top and bottom.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

public class CenteredImageSpan extends ImageSpan {

    private CenteredImageSpan(Context context, int drawableResId) {
        super(context, drawableResId);
    }

    @Override
    public void draw(@NotNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NotNull Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        // The drawable's bounds bottom serves as its height. For example, top 0, bottom 60 and a
        // height of 40 give (60 - 40) / 2 + 0 = 10, so the image fills y 10 to 50.
        int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NotNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int fontHeight = fontMetrics.bottom - fontMetrics.top;
            int drHeight = rect.bottom - rect.top;
            // With a font height of 48 and a drawable height of 40, centerY is 12 and half the
            // height is 20, so ascent becomes -32 and descent 8. The span's 40px extent is split
            // unevenly around the baseline.
            int centerY = fontHeight / 4;
            int halfDrHeight = drHeight / 2;
            int top = halfDrHeight - centerY;
            int bottom = halfDrHeight + centerY;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The span's advance width is the drawable's right bound.
        return rect.right;
    }

    public CenteredImageSpan(@NonNull Drawable drawable) {
        super(drawable);
    }
}
