/*
 * An edit field that shows a clear icon as its right compound drawable while it has focus and
 * holds text, and empties itself when a touch is released over that icon. The focus listener and
 * the text watcher both feed setDrawableVisible. That method remembers the last state in oldStatus
 * and changes the drawables, and the bold paint, only when the requested state differs.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.lantedor.littacoach.R;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    Context mContext;

    private Drawable mClearDrawable;

    private boolean hasFocus;

    /**
     * Starts true so that the setDrawableVisible(false) call in init differs from it and actually
     * removes the icon.
     */
    boolean oldStatus = true;

    public ClearEditText(Context context) {
        // Chains to the two-argument constructor, which already stores the context and runs init.
        this(context, null);
        this.mContext = context;
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        mClearDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_close_circular);
        // Bounds must be set explicitly because setCompoundDrawables, used below, draws the
        // drawable at the bounds it already has.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());

        setOnFocusChangeListener(this);
        addTextChangedListener(this);

        setDrawableVisible(false);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus && getText().length() > 0) {
            setDrawableVisible(true);
        } else {
            setDrawableVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changes while unfocused leave the icon state alone; onFocusChange re-evaluates it
        // when focus returns.
        if (hasFocus) {
            setDrawableVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit zone runs from the width minus both right paddings up to the right edge.
                // For example, with width 300, total right padding 60 and plain right padding 10,
                // releases at x > 230 clear the text.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight() - getPaddingRight())
                        && (event.getX() < (getWidth()));
                if (touchable) {
                    // Clearing fires onTextChanged, which hides the icon while focused. The event
                    // still goes to super so normal cursor handling runs.
                    this.setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为其设置图标
     */
    protected void setDrawableVisible(boolean visible) {
        if (oldStatus != visible) {
            Drawable rightDrawable;
            if (visible) {
                rightDrawable = mClearDrawable;
            } else {
                rightDrawable = null;
            }
            // The left, top and bottom drawables are kept as they are; only the right slot is
            // swapped.
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    rightDrawable,
                    getCompoundDrawables()[3]);

            // The text turns bold exactly while the clear icon is shown.
            getPaint().setFakeBoldText(visible);

            oldStatus = visible;
        }
    }
}
