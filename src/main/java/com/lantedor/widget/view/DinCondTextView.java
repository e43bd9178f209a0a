package com.lantedor.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the DIN Condensed bold face used for prices and numbers. The face is read from the
 * asset dincond_bold.ttf; without it the text keeps the default face.
 */
public class DinCondTextView extends AppCompatTextView {
    private static Typeface sTypeface;

    public DinCondTextView(Context context) {
        this(context, null);
    }

    public DinCondTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DinCondTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = dinCond(context);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    private static synchronized Typeface dinCond(Context context) {
        if (sTypeface == null) {
            try {
                sTypeface = Typeface.createFromAsset(context.getAssets(), "dincond_bold.ttf");
            } catch (RuntimeException e) {
                return null;
            }
        }
        return sTypeface;
    }
}
