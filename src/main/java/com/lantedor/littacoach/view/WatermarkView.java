package com.lantedor.littacoach.view;

import android.content.Context;
import android.view.View;

/**
 * A see-through layer laid over a whole screen that tiles the watermark text (setLogo) across it,
 * for screens that show members' private data. It takes no touches.
 */
public class WatermarkView extends View {

    public WatermarkView(Context context) {
        super(context);
        setClickable(false);
        setFocusable(false);
    }

    public void setLogo(String text) {
        // The drawable steps its rows by the text size, so it is given one (14sp).
        setBackground(new WatermarkDrawable.WatermarkBuilder().drawTxt(text)
                .textSize((int) (14 * getResources().getDisplayMetrics().scaledDensity)).build());
    }
}
