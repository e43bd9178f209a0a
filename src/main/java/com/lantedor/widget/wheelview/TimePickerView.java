/*
 * Shows a full-width bottom dialog around a WheelTimePicker whose visible wheels follow the Type.
 * The constructor builds the wheels at once at the current time, so setRange only takes effect at
 * the next setTime or setOnlyMinuteTime. On confirm, the picker's text is either passed on as
 * minutes or parsed with the type's pattern into a Date. Cancel always closes the dialog, while
 * confirm closes it only when isCloseView is true.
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
import com.lantedor.widget.wheelview.view.WheelTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom dialog with the time wheels of a type. Confirm hands the chosen time to the
 * OnTimeSelectListener as a Date (parsed with the type's pattern), or for MINS with a minute listener
 * the minutes as text; the dialog then closes unless setCloseView(false).
 */
public class TimePickerView extends Dialog implements View.OnClickListener {

    /** Each type holds the SimpleDateFormat pattern of its wheels. */
    public enum Type {
        ALL("yyyy-MM-dd HH:mm"),
        YEAR_MONTH_DAY("yyyy-MM-dd"),
        HOURS_MINS("HH:mm"),
        /**
         * Shares the HH:mm pattern with HOURS_MINS. The two differ in the wheels shown and in what
         * getTime returns.
         */
        MINS("HH:mm"),
        MONTH_DAY_HOUR_MIN("MM-dd HH:mm"),
        YEAR_MONTH("yyyy-MM"),
        YEAR("yyyy");

        final String type;

        Type(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public interface OnMinuteSelectListener {
        void onMinuteSelect(String time);
    }

    private final Type type;
    private final WheelTimePicker wheelTime;
    private final TextView tvTitle;
    /**
     * Affects only confirm. When it is false, the caller closes the dialog with dismissView.
     */
    private boolean isCloseView = true;
    private OnTimeSelectListener timeSelectListener;
    private OnMinuteSelectListener onlyMinuteSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.type = type;
        setContentView(R.layout.lantedor_wheelview_pickerview_time);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        wheelTime = new WheelTimePicker(findViewById(R.id.timepicker), type);
        // Starts the wheels at the current time, with a five-minute step over 0 to 59.
        setTime(null);
    }

    /** A minutes-only picker: minuteInterval steps from startValue to endValue, starting at startValue. */
    public TimePickerView(Context context, Type type, int minuteInterval, int startValue, int endValue) {
        this(context, type);
        // The minute wheel starts at startValue, its first step. Year, month, day and hour are
        // taken from now.
        setOnlyMinuteTime(startValue, minuteInterval, startValue, endValue);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void setOnOnlyMinuteSelectListener(OnMinuteSelectListener onlyMinuteSelectListener) {
        this.onlyMinuteSelectListener = onlyMinuteSelectListener;
    }

    /**
     * Only stores the span in the picker. The year wheel keeps its old span until setTime or
     * setOnlyMinuteTime rebuilds it.
     */
    public void setRange(int startYear, int endYear) {
        wheelTime.setStartYear(startYear);
        wheelTime.setEndYear(endYear);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCyclic(boolean cyclic) {
        wheelTime.setCyclic(cyclic);
    }

    public void setCloseView(boolean closeView) {
        isCloseView = closeView;
    }

    public void setTime(Date date) {
        setTime(date, 5);
    }

    /** A null date starts the wheels at the current time. */
    public void setTime(Date date, int minuteInterval) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // Here the minute wheel always covers 0 to 59. For minuteInterval 5 and a time of 12:37,
        // it starts on 35.
        wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), minuteInterval, 0, 59);
    }

    public void setOnlyMinuteTime(int mins, int minuteInterval, int startValue, int endValue) {
        Calendar calendar = Calendar.getInstance();
        // mins picks the starting step: mins 20 with interval 10 and range 10 to 50 starts at 20.
        wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                mins, minuteInterval, startValue, endValue);
    }

    public void dismissView() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the dialog is first shown, when its window can be given bottom
        // gravity and full width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {
            dismiss();
            return;
        }
        // A MINS picker with a minute listener gets the minutes as plain text, such as 35. Every
        // other case goes through the Date path.
        if (type == Type.MINS && onlyMinuteSelectListener != null) {
            onlyMinuteSelectListener.onMinuteSelect(wheelTime.getTime());
        } else if (timeSelectListener != null) {
            try {
                // Fields missing from the pattern keep SimpleDateFormat's defaults, so YEAR_MONTH
                // yields the first day of the month at midnight.
                Date date = new SimpleDateFormat(type.getType(), Locale.getDefault()).parse(wheelTime.getTime());
                timeSelectListener.onTimeSelect(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (isCloseView) {
            dismiss();
        }
    }
}
