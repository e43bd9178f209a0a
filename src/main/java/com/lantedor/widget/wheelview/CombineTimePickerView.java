/*
 * Shows a full-width dialog pinned to the bottom of the screen, with wheels built by
 * DateTimePicker from formatter, the hour and minute limits and space. The constructor inflates
 * the layout, wires both buttons and starts the wheels at the current time through setCurrentTime,
 * which can be called again later to move them. On confirm the picker's text is parsed back into a
 * Date for the listener. Either button closes the dialog.
 */
package com.lantedor.widget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantedor.widget.R;
import com.lantedor.widget.wheelview.view.DateTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom dialog with a day wheel (today, tomorrow and the six days after, shown with formatter)
 * beside hour and minute wheels; confirm hands the chosen date and time to the listener.
 */
public class CombineTimePickerView extends Dialog implements View.OnClickListener {
    private final String formatter;
    /**
     * The hour and minute limits clamp the start time in setCurrentTime. They are handed on to
     * DateTimePicker, together with space, each time the wheels are set.
     */
    private final int minHour, maxHour, minMinute, maxMinute, space;
    private final DateTimePicker dateTimePicker;
    private final TextView tvTitle;
    private TimePickerView.OnTimeSelectListener timeSelectListener;

    public CombineTimePickerView(Context context, String formatter, int minHour, int maxHour,
                                 int minMinute, int maxMinute, int space) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.formatter = formatter;
        this.minHour = minHour;
        this.maxHour = maxHour;
        this.minMinute = minMinute;
        this.maxMinute = maxMinute;
        this.space = space;
        setContentView(R.layout.lantedor_wheelview_pickerview_combine_time);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        dateTimePicker = new DateTimePicker(findViewById(R.id.timepicker));
        setCurrentTime(new Date());
    }

    public void setOnTimeSelectListener(TimePickerView.OnTimeSelectListener listener) {
        timeSelectListener = listener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCyclic(boolean cyclic) {
        dateTimePicker.setCyclic(cyclic);
    }

    /** Starts the wheels at date, or now when date is null. */
    public void setCurrentTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // Clamps the time into the limits: with minHour 8, maxHour 20, minMinute 0, maxMinute 59
        // and a time of 22:45, the wheels start at 20:45.
        int hour = Math.max(minHour, Math.min(calendar.get(Calendar.HOUR_OF_DAY), maxHour));
        int minute = Math.max(minMinute, Math.min(calendar.get(Calendar.MINUTE), maxMinute));
        // The month is Calendar's 0-based MONTH and no year is passed, so only month, day, hour
        // and minute reach the picker.
        dateTimePicker.setPicker(formatter, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                hour, minute, minHour, maxHour, minMinute, maxMinute, space);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvConfirm && timeSelectListener != null) {
            try {
                // The pattern puts a year field and a literal character before formatter and
                // -HH:mm after it. When the picker's text does not match, the ParseException is
                // printed and the listener is not called, yet the dialog still closes below.
                Date date = new SimpleDateFormat("yyyy年" + formatter + "-HH:mm", Locale.getDefault())
                        .parse(dateTimePicker.getTime());
                timeSelectListener.onTimeSelect(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Runs for both buttons, so cancel only closes the dialog.
        dismiss();
    }
}
