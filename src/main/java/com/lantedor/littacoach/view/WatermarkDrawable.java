/*
 * Drawable that tiles a text watermark across its bounds at a -30 degree angle. Rows alternate
 * their starting offset, and within a row normal copies alternate with optional dark copies. All
 * settings come from WatermarkBuilder; the private constructor fills any zero colours and any zero
 * or negative spacing multiples with defaults. Alpha and colour-filter calls are ignored.
 */
package com.lantedor.littacoach.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 水印的背景
 *
 */
public class WatermarkDrawable extends Drawable {

    private final Paint paint;
    private final Paint darkPaint;

    private int textSize;
    private String drawTxt = "";
    /**
     * The spacing multiples scale measured text: x gaps by the text width and the row gap by the
     * text size.
     */
    private float gapXMultiple;
    private float gapYMultiple;
    private float darkGapXMultiple;

    @Override
    public void draw(@NonNull Canvas canvas) {
        final int pantWidth = getBounds().right - getBounds().left;
        final int pantHeight = getBounds().bottom - getBounds().top;
        canvas.save();
        // Rotating about the canvas origin tilts every row. Restoring before each return undoes
        // this rotation.
        canvas.rotate(-30);
        final float textWidth = paint.measureText(drawTxt);
        // This guard also prevents endless loops: a zero text size makes the row step zero, and
        // empty text with zero gaps makes the column step zero.
        if (textSize <= 0 || textWidth <= 0) {
            canvas.restore();
            return;
        }
        int count = 0;
        // The first row starts at the bounds' top edge.
        final int startX = getBounds().top;
        final int xGap = (int) (gapXMultiple * textWidth);
        final int xDrakGap = (int) (darkGapXMultiple * textWidth);
        final int yGap = (int) (gapYMultiple * textSize);
        // Extra rows cover the area revealed by the rotation: for 1000 by 500 bounds, endY is 500
        // + 1000 × tan 30°, about 1077.
        for (int positionY = startX, endY = (int) (pantHeight + (pantWidth * Math.tan(Math.toRadians(30)))); positionY <= endY; positionY += yGap) {
            // Odd rows shift right by one text width, which staggers the tiles.
            float offsetX = count % 2 * textWidth;
            // 每轮先画普通水印，再在其后画暗色水印
            for (float positionX = -pantWidth + offsetX; positionX < pantWidth; ) {
                canvas.drawText(drawTxt, positionX, positionY, paint);
                // With a text width of 100 and the default multiples, the normal copy is at x, the
                // dark copy at x + 250, and the next normal copy at x + 475.
                positionX += textWidth + xGap;
                // The dark copy is drawn only when drawDark was set. The loop advances by the same
                // amount whether or not it is drawn.
                if (null != darkPaint) {
                    canvas.drawText(drawTxt, positionX, positionY, darkPaint);
                }
                positionX += textWidth + xDrakGap;
            }
            count++;
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // The opacity is reported as unknown.
        return PixelFormat.UNKNOWN;
    }


    private WatermarkDrawable(WatermarkBuilder watermarkBuilder) {
        this.drawTxt = watermarkBuilder.drawTxt;
        this.textSize = watermarkBuilder.textSize;
        // A colour of zero counts as unset and takes the built-in default. A colour whose int
        // value is exactly zero therefore cannot be chosen.
        int textColor = watermarkBuilder.txtColor == 0 ? Color.parseColor("#19000000") : watermarkBuilder.txtColor;
        int darkTxtColor = watermarkBuilder.darkTxtColor == 0 ? Color.parseColor("#02000000") : watermarkBuilder.darkTxtColor;
        // For example, a text size of 30 with the default row multiple of 2 gives rows 60 apart.
        this.gapXMultiple = watermarkBuilder.gapXMultiple > 0 ? watermarkBuilder.gapXMultiple : 1.5f;
        this.gapYMultiple = watermarkBuilder.gapYMultiple > 0 ? watermarkBuilder.gapYMultiple : 2f;
        this.darkGapXMultiple = watermarkBuilder.darkGapXMultiple > 0 ? watermarkBuilder.darkGapXMultiple : 1.25f;
        paint = new Paint();
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        // The second paint exists only when drawDark is set, which is why draw checks it for null.
        if (watermarkBuilder.drawDark) {
            darkPaint = new Paint();
            darkPaint.setColor(darkTxtColor);
            darkPaint.setAntiAlias(true);
            darkPaint.setTextSize(textSize);
        } else {
            darkPaint = null;
        }
    }

    /**
     * Fields start at zero, false or an empty string, so any setter left uncalled falls back to
     * the constructor's defaults. textSize has no default, so without it draw renders nothing.
     */
    public static final class WatermarkBuilder {
        private String drawTxt = "";
        private int textSize;
        @ColorInt
        private int txtColor;
        @ColorInt
        private int darkTxtColor;
        private float gapXMultiple;
        private float gapYMultiple;
        private float darkGapXMultiple;
        private boolean drawDark;

        public WatermarkBuilder() {
        }

        public WatermarkBuilder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public WatermarkBuilder txtColor(@ColorInt int txtColor) {
            this.txtColor = txtColor;
            return this;
        }

        public WatermarkBuilder darkTxtColor(@ColorInt int darkTxtColor) {
            this.darkTxtColor = darkTxtColor;
            return this;
        }

        public WatermarkBuilder gapXMultiple(float gapXMultiple) {
            this.gapXMultiple = gapXMultiple;
            return this;
        }

        public WatermarkBuilder gapYMultiple(float gapYMultiple) {
            this.gapYMultiple = gapYMultiple;
            return this;
        }

        public WatermarkBuilder darkGapXMultiple(float darkGapXMultiple) {
            this.darkGapXMultiple = darkGapXMultiple;
            return this;
        }

        public WatermarkBuilder drawTxt(String drawTxt) {
            this.drawTxt = drawTxt;
            return this;
        }

        public WatermarkBuilder drawDark(boolean drawDark) {
            this.drawDark = drawDark;
            return this;
        }

        /**
         * Each call creates a new drawable with its own paints, so the builder can be reused.
         */
        public WatermarkDrawable build() {
            return new WatermarkDrawable(this);
        }
    }
}
