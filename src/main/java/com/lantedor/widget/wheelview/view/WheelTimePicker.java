/*
 * Binds five WheelViews found in the given view and hides the ones the type's pattern does not
 * use. setPicker builds every wheel's NumericWheelAdapter and start row from a date. Later year or
 * month selections rebuild the day wheel so its length fits the month. getTime reads the wheel
 * positions back into a Calendar; hidden wheels still take part, but the pattern leaves them out
 * of the text. setStartYear and setEndYear only apply at the next setPicker.
 */
package com.lantedor.widget.wheelview.view;

import android.view.View;

import com.lantedor.widget.R;
import com.lantedor.widget.wheelview.TimePickerView;
import com.lantedor.widget.wheelview.adapter.NumericWheelAdapter;
import com.lantedor.widget.wheelview.lib.WheelView;

import java.util.Calendar;
import java.util.Locale;

/**
 * The year, month, day, hour and minute wheels of a time picker; the type decides which of them
 * show. getTime gives the chosen time as text in the type's pattern, or for MINS the minutes alone.
 */
public class WheelTimePicker {
    public static final int DEFAULT_START_YEAR = 1990;
    public static final int DEFAULT_END_YEAR = 2100;

    private final View view;
    private final TimePickerView.Type type;
    private final WheelView wvYear, wvMonth, wvDay, wvHours, wvMins;
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    private NumericWheelAdapter minuteAdapter;

    public WheelTimePicker(View view, TimePickerView.Type type) {
        this.view = view;
        this.type = type;
        wvYear = view.findViewById(R.id.year);
        wvMonth = view.findViewById(R.id.month);
        wvDay = view.findViewById(R.id.day);
        wvHours = view.findViewById(R.id.hour);
        wvMins = view.findViewById(R.id.min);
        // ALL falls to the default branch and keeps all five wheels shown.
        boolean year = true, month = true, day = true, hour = true, min = true;
        switch (type) {
            case YEAR_MONTH_DAY:
                hour = min = false;
                break;
            case HOURS_MINS:
                year = month = day = false;
                break;
            case MINS:
                year = month = day = hour = false;
                break;
            case MONTH_DAY_HOUR_MIN:
                year = false;
                break;
            case YEAR_MONTH:
                day = hour = min = false;
                break;
            case YEAR:
                month = day = hour = min = false;
                break;
            default:
                break;
        }
        wvYear.setVisibility(year ? View.VISIBLE : View.GONE);
        wvMonth.setVisibility(month ? View.VISIBLE : View.GONE);
        wvDay.setVisibility(day ? View.VISIBLE : View.GONE);
        wvHours.setVisibility(hour ? View.VISIBLE : View.GONE);
        wvMins.setVisibility(min ? View.VISIBLE : View.GONE);
        // The number of days follows the chosen year and month.
        wvYear.setOnItemSelectedListener(index -> updateDays());
        wvMonth.setOnItemSelectedListener(index -> updateDays());
    }

    public View getView() {
        return view;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    /**
     * month is Calendar.MONTH (0-based). The minute wheel runs from startValue to endValue in steps
     * of minuteInterval and starts on the step at or below mins.
     */
    public void setPicker(int year, int month, int day, int hours, int mins, int minuteInterval, int startValue, int endValue) {
        wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));
        // The year wheel's row is the offset from startYear. WheelView clamps a year outside the
        // span to the first or last row.
        wvYear.setCurrentItem(year - startYear);
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        // Month rows show 01 to 12, but the row index is the 0-based Calendar month, so row 0
        // shows 01.
        wvMonth.setCurrentItem(month);
        wvDay.setAdapter(new NumericWheelAdapter(1, daysOf(year, month), "%02d"));
        wvDay.setCurrentItem(day - 1);
        wvHours.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        wvHours.setCurrentItem(hours);
        int step = minuteInterval <= 0 ? 1 : minuteInterval;
        minuteAdapter = new NumericWheelAdapter(startValue, endValue, "%02d", step);
        wvMins.setAdapter(minuteAdapter);
        // Integer division takes the step at or below mins: startValue 0, step 5 and mins 37 give
        // row 7, minute 35. A mins below startValue goes to row 0.
        wvMins.setCurrentItem(Math.max(0, (mins - startValue) / step));
    }

    private static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time, so only the given year and month, with day 1, decide the
        // result.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void updateDays() {
        // Read before setAdapter, which resets the wheel's scroll and would lose a scrolled-to
        // day.
        int day = wvDay.getCurrentItem();
        int days = daysOf(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem());
        wvDay.setAdapter(new NumericWheelAdapter(1, days, "%02d"));
        // Clamps to the new length: day row 30 (the 31st) in February of a leap year becomes row
        // 28, the 29th.
        wvDay.setCurrentItem(Math.min(day, days - 1));
    }

    public void setCyclic(boolean cyclic) {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
        wvHours.setCyclic(cyclic);
        wvMins.setCyclic(cyclic);
    }

    public String getTime() {
        int minute = minuteAdapter == null ? 0 : minuteAdapter.getValue(wvMins.getCurrentItem());
        if (type == TimePickerView.Type.MINS) {
            // MINS gives the minute value alone without padding, so 5 gives "5".
            return String.valueOf(minute);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Rows map back as year = startYear + row, month = row (0-based), day = row + 1 and hour =
        // row.
        calendar.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), wvDay.getCurrentItem() + 1,
                wvHours.getCurrentItem(), minute);
        return new java.text.SimpleDateFormat(type.getType(), Locale.getDefault()).format(calendar.getTime());
    }
}
