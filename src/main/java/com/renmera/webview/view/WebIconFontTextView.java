/*
 * A TextView that applies the shared icon font in every constructor, so it shows that font whether
 * built in code or inflated from a layout.
 */
package com.renmera.webview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class WebIconFontTextView extends TextView {
    public WebIconFontTextView(Context context) {
        super(context);
        init();
    }

    /**
     * Runs after super, once getContext() is set; the font comes from the static cache.
     */
    private void init(){
        setTypeface(IconFontTypeface.getTypeface(getContext()));
    }

    public WebIconFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebIconFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
