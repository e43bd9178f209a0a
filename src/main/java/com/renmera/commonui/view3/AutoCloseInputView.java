/*
 * A plain View that hides the soft keyboard when tapped and then reports the tap to the Sensors
 * Data click tracker. Each constructor casts its context to Activity and makes the view its own
 * click listener, so it is typically placed over empty areas to dismiss input.
 */
package com.renmera.commonui.view3;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AutoCloseInputView extends View implements View.OnClickListener {

    /**
     * Must be an Activity, since the cast runs in every constructor and throws otherwise.
     */
    private Activity mContext;

    public AutoCloseInputView(Context context) {
        super(context);
        this.mContext = (Activity) context;
        setOnClickListener(this);
    }

    public AutoCloseInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = (Activity) context;
        setOnClickListener(this);
    }

    public AutoCloseInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = (Activity) context;
        setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            // HIDE_NOT_ALWAYS skips hiding when the keyboard was opened explicitly; a null current
            // focus raises an exception that the catch only logs.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.d("", "关闭输入法异常");
        }
        // Placed outside the try so tracking happens whether or not the keyboard closed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
