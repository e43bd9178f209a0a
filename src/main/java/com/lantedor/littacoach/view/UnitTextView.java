package com.lantedor.littacoach.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows numbers with their units, e.g. "1分 30秒": each value bold and each unit smaller, in the
 * order they are added. addIcon ends the text with a small edit mark (✎); removeAllValue empties
 * it for a recycled row.
 */
public class UnitTextView extends AppCompatTextView {
    private final SpannableStringBuilder content = new SpannableStringBuilder();

    public UnitTextView(Context context) {
        super(context);
    }

    public UnitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addValue(String value, String unit) {
        if (content.length() > 0) {
            content.append(' ');
        }
        int start = content.length();
        content.append(value == null ? "" : value);
        content.setSpan(new StyleSpan(Typeface.BOLD), start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = content.length();
        content.append(unit == null ? "" : unit);
        content.setSpan(new RelativeSizeSpan(0.7f), start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(content);
    }

    public void addIcon() {
        content.append(" \u270E");
        setText(content);
    }

    public void removeAllValue() {
        content.clear();
        setText(content);
    }
}
