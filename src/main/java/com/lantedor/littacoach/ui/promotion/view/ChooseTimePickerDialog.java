/*
 * Shows a bottom-anchored wheel picker for a date, a time or minutes, and reports the choice
 * through one of two listeners. The constructor inflates the layout and builds a WheelTimePicker
 * over it, preset to the current moment, so the setters that reach wheelTime work as soon as the
 * object exists. setTime, setOnlyMinuteTime, setRange and setCyclic reconfigure that wheel. On
 * confirm, onClick reads the wheel's text and does one of two things: in MINS mode it hands the
 * text raw to the minute listener, and otherwise it parses it with the current type's pattern into
 * a Date for the time listener.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantedor.littacoach.R;
import com.lantedor.widget.wheelview.TimePickerView;
import com.lantedor.widget.wheelview.view.WheelTimePicker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChooseTimePickerDialog extends Dialog implements View.OnClickListener {


    /**
     * Picker mode; it chooses both the wheel layout built in initView and the parse pattern used
     * in onClick.
     */
    private TimePickerView.Type type;

    /**
     * Stored as view tags on the two buttons so the shared onClick can tell them apart.
     */
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private View btnSubmit, btnCancel;
    private TextView tvTitle;
    private Context mContext;
    private boolean isCloseView = true;// 是否显示选择完成后选择窗体自动销毁

    private TimePickerView.OnTimeSelectListener timeSelectListener;// 自定义回调接口
    /**
     * Used instead of the time listener only when type is MINS; it receives the wheel text
     * unparsed.
     */
    private TimePickerView.OnMinuteSelectListener onlyMinuteSelectListener;

    /**
     * Created in initView during construction, so it is non-null for every public setter.
     */
    WheelTimePicker wheelTime;


    public void setOnTimeSelectListener(TimePickerView.OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void setOnOnlyMinuteSelectListener(TimePickerView.OnMinuteSelectListener onlyMinuteSelectListener) {
        this.onlyMinuteSelectListener = onlyMinuteSelectListener;
    }

    /**
     * Returns the SimpleDateFormat pattern of the matching constant, e.g. YEAR_MONTH_DAY gives
     * yyyy-MM-dd. A null type matches nothing and falls back to the pattern of ALL.
     */
    private String getTypeValue(TimePickerView.Type type) {
        for (TimePickerView.Type item : TimePickerView.Type.values()) {
            if (item == type) {
                return item.getType();
            }
        }
        return TimePickerView.Type.ALL.getType();
    }

    public void setRange(int startYear, int endYear) {
        wheelTime.setStartYear(startYear);
        wheelTime.setEndYear(endYear);
    }

    /**
     * Keeps the 5-minute wheel step that the constructor also uses.
     */
    public void setTime(Date date) {
        setTime(date, 5);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Loads the wheel from date, or from now when date is null. The month passed is Calendar's
     * zero-based value (March is 2), and the minute range is always 0 to 59 in steps of
     * minuteInterval.
     */
    public void setTime(Date date, int minuteInterval) {

        Calendar calendar = Calendar.getInstance();
        if (date == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            calendar.setTime(date);
        }

        int year, month, day, hours, mins;
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        mins = calendar.get(Calendar.MINUTE);
        wheelTime.setPicker(year, month, day, hours, mins, minuteInterval, 0, 59);


    }

    /**
     * Takes today's date and the current hour from the clock, so only mins, the step and the
     * startValue..endValue minute range come from the caller.
     */
    public void setOnlyMinuteTime(int mins, int minuteInterval, int startValue, int endValue) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());

        int year, month, day;
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        int hoursNow = calendar.get(Calendar.HOUR_OF_DAY);
        wheelTime.setPicker(year, month, day, hoursNow, mins, minuteInterval, startValue, endValue);


    }

    public void setCyclic(boolean cyclic) {
        wheelTime.setCyclic(cyclic);
    }

    public void setCloseView(boolean closeView) {
        isCloseView = closeView;
    }

    /**
     * The layout is built here rather than in onCreate, so title, time and range setters can be
     * called before show().
     */
    public ChooseTimePickerDialog(Context context, TimePickerView.Type type) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        mContext = context;
        this.type = type;
        initView();
    }


    private void initView() {

        setContentView(R.layout.lantedor_wheelview_pickerview_time);
        btnSubmit = findViewById(R.id.tvConfirm);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = findViewById(R.id.tvCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);

        View timepickerView = findViewById(R.id.timepicker);
        wheelTime = new WheelTimePicker(timepickerView, type);
        //默认选择当前时间
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year, month, day, hours, mins;
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        mins = calendar.get(Calendar.MINUTE);

        // Default wheel: 5-minute step over the full 0 to 59 minute range, the same values
        // setTime(Date) uses.
        wheelTime.setPicker(year, month, day, hours, mins, 5, 0, 59);
        this.type = type;


    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }else {
            // In MINS mode with a minute listener set, the raw wheel text is delivered and the
            // Date path below is skipped.
            if (type == TimePickerView.Type.MINS && onlyMinuteSelectListener != null) {
                onlyMinuteSelectListener.onMinuteSelect(wheelTime.getTime());
                if (isCloseView) {
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;

            }
            if (timeSelectListener != null) {
                try {
                    // Parses with the current type's pattern, so fields outside that pattern keep
                    // SimpleDateFormat defaults; for YEAR_MONTH_DAY the time of day is midnight.
                    Date date = new SimpleDateFormat(getTypeValue(type)).parse(wheelTime.getTime());
                    timeSelectListener.onTimeSelect(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (isCloseView) {
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;

        }
    }

    public interface OnMinuteSelectListener {
        void onMinuteSelect(String time);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the bottom edge at full width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

    }


    public void dismissView(){
        this.dismiss();

    }


    /**
     * Maps each picker mode to a date pattern that getType returns; MINS and HOURS_MINS share
     * HH:mm.
     */
    public enum Type {
        ALL("yyyy-MM-dd HH:mm"),
        YEAR_MONTH_DAY("yyyy-MM-dd"),
        HOURS_MINS("HH:mm"),
        MINS("HH:mm"),
        MONTH_DAY_HOUR_MIN("MM-dd HH:mm"),
        YEAR_MONTH("yyyy-MM"),
        YEAR("yyyy");

        String type;

        Type(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public @interface TypeModule {
    }

}
