/*
 * Shows a row of digit boxes with a transparent, number-only EditText laid over them, so keyboard
 * input lands in the EditText while each box displays one character of it. The constructor reads
 * the code length from the styled attributes and builds that many boxes, then caps the EditText at
 * the same length. Every text change runs showCode, which refreshes all boxes and notifies the
 * listener once the text fills every box.
 */
package com.renmera.commonui.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.commonui.R;

/**
 * 验证码输入框：一排方格各显示一位数字，输入满位数后回调 OnCodeCompleteListener
 */
public class InputCodeView extends FrameLayout {

    public interface OnCodeCompleteListener {
        void onComplete(String content);
    }

    private final EditText editText;
    private final LinearLayout boxContainer;
    private final TextView[] boxes;
    private OnCodeCompleteListener listener;

    public InputCodeView(Context context) {
        this(context, null);
    }

    public InputCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputCodeView);
        // Falls back to 4 boxes when the attribute is absent; the TypedArray is recycled only
        // after this read.
        int length = ta.getInt(R.styleable.InputCodeView_icv_code_length, 4);
        ta.recycle();

        boxContainer = new LinearLayout(context);
        boxContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(boxContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The 8dp gap is converted to pixels, e.g. 16px at a density of 2.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        boxes = new TextView[length];
        for (int i = 0; i < length; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setBackgroundResource(R.drawable.commonui_input_code_box_line);
            // Zero width with weight 1 makes all boxes share the container's width equally.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // Only boxes after the first get the gap, so there is no leading margin.
            if (i > 0) {
                lp.leftMargin = gap;
            }
            boxContainer.addView(box, lp);
            boxes[i] = box;
        }

        // 透明的输入框盖在方格上，接收键盘输入
        editText = new EditText(context);
        // Background, text and cursor are all hidden so only the boxes below show the digits.
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter keeps the text no longer than the box count, which lets showCode test
        // completion with plain equality.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        // Added after the box row so it sits on top and receives the touches that open the
        // keyboard.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
            }
        });
    }

    /**
     * Each box gets the character at its index or is blanked, e.g. code "12" with 4 boxes gives
     * "1", "2", "", "".
     */
    private void showCode(String code) {
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        // Runs after every change that leaves the text at full length; with no listener set,
        // nothing is reported.
        if (code.length() == boxes.length && listener != null) {
            listener.onComplete(code);
        }
    }

    /**
     * 方格改为灰底无边框
     */
    public void setSquareGreyBackground() {
        for (TextView box : boxes) {
            box.setBackgroundResource(R.drawable.commonui_input_code_box_grey);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnCodeFinishListener(OnCodeCompleteListener listener) {
        this.listener = listener;
    }

    public void clearCode() {
        // Setting empty text goes through the TextWatcher, so all boxes are blanked as well.
        editText.setText("");
    }

    public String getCode() {
        return editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }
}
