/*
 * Dialog that builds a one-decimal number from two NumberPickers: a whole part up to maxValue and
 * a tenths digit from 0 to 9. Finish writes "whole.digit" into the TextView passed in and
 * dismisses; cancel only dismisses.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lantedor.littacoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Dialog，用来选择小数
 */
public class FloatPickerDialog extends AlertDialog implements View.OnClickListener {

    private NumberPicker leftPicker;

    private NumberPicker rightPicker;

    private TextView resultView;
    private TextView tv_cancel, tv_title, tv_finish;

    public FloatPickerDialog(Context context, String title, int maxValue, int defValue, TextView view) {
        super(context);
        this.resultView = view;
        View parentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_float_picker, null);
        leftPicker = (NumberPicker) parentView.findViewById(R.id.np_left);
        rightPicker = (NumberPicker) parentView.findViewById(R.id.np_right);
        // The maximum is set before the default value, so defValue is applied against the new
        // range.
        leftPicker.setMaxValue(maxValue);
        leftPicker.setValue(defValue);
        // The right picker holds a single tenths digit, so the result always has exactly one
        // decimal place.
        rightPicker.setMaxValue(9);
        // The cancel and title ids come from com.renmera.log.R, not the app's R. They must still
        // resolve inside dialog_float_picker.
        tv_cancel = parentView.findViewById(com.renmera.log.R.id.tv_cancel);
        tv_title = parentView.findViewById(com.renmera.log.R.id.tv_title);
        tv_finish = parentView.findViewById(R.id.tv_finish);
        tv_title.setText(title);
        // The inflated layout becomes the dialog body; this must happen before show() so the
        // pickers appear.
        setView(parentView);
        bindEvent();
    }

    private void bindEvent() {
        tv_cancel.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
    }

    private void doFinish() {
        int left = leftPicker.getValue();
        int right = rightPicker.getValue();
        // For example, left 12 and right 5 give "12.5"; the result is plain text and is not
        // reformatted.
        resultView.setText(left + "." + right);
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == tv_cancel) {
            dismiss();
        } else if (v == tv_finish) {
            doFinish();
        }
        // Runs after both branches, so every click this listener receives is tracked, including
        // ones on neither button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
