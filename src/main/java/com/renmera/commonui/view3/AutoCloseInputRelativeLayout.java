/*
 * A RelativeLayout that hides the soft keyboard when it is tapped and then reports the tap to the
 * Sensors Data click tracker. Each constructor casts the context to Activity and registers the
 * layout as its own click listener.
 */
package com.renmera.commonui.view3;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AutoCloseInputRelativeLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Held as an Activity because the focused view's window token comes from getCurrentFocus; a
     * non-Activity context makes the cast throw at construction.
     */
    private Activity mContext;

    public AutoCloseInputRelativeLayout(Context context) {
        super(context);
        this.mContext = (Activity) context;
        setOnClickListener(this);
    }

    public AutoCloseInputRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = (Activity) context;
        setOnClickListener(this);
    }

    public AutoCloseInputRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = (Activity) context;
        setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when nothing has focus, and that exception is caught
            // below, so the tap still reaches tracking.
            imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
            Log.d("","关闭输入法异常");
        }
        // Runs after the try block, so the click is tracked even when hiding the keyboard failed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
