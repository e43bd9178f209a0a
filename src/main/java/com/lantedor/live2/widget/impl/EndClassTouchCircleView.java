package com.lantedor.live2.widget.impl;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The hold-to-end-class button: like TouchCircleView, held longer so a class is not ended by a
 * brush of the finger.
 */
public class EndClassTouchCircleView extends TouchCircleView {

    public interface OnFinishListener extends TouchCircleView.OnFinishListener {
    }

    public EndClassTouchCircleView(Context context) {
        super(context);
    }

    public EndClassTouchCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected long holdDurationMs() {
        return 3000L;
    }
}
