/*
 * Wraps an AppCompatEditText in a FrameLayout to give a box of at least four lines where the text
 * starts at the top. getText and setText pass straight through to the inner field.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A multi-line text box for a coach's comment; getText gives what was typed as plain text.
 */
public class EditArea extends FrameLayout {
    private final AppCompatEditText editText;

    public EditArea(Context context) {
        this(context, null);
    }

    public EditArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new AppCompatEditText(context);
        // Without TOP | START, a multi-line field centres its text vertically.
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(4);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        // This never returns null: a missing Editable becomes the empty string.
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
