/*
 * Fills three wheels found in the given view and turns their selection back into text. The wheels
 * are a day wheel for the next eight days, an hour wheel and a minute wheel. The constructor only
 * stores the view. setPicker looks up the wheels and saves the pattern, so it must run before
 * setCyclic or getTime. The day wheel shows its first two entries as the labels 今天 and 明天, and
 * getTime turns those back into dates with the same pattern.
 */
package com.lantedor.widget.wheelview.view;

import android.view.View;

import com.lantedor.widget.R;
import com.lantedor.widget.wheelview.adapter.ArrayWheelAdapter;
import com.lantedor.widget.wheelview.adapter.NumericWheelAdapter;
import com.lantedor.widget.wheelview.lib.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间选择器
 *
 */
public class DateTimePicker {
    /**
     * Null until setPicker looks them up.
     */
    private WheelView wv_month_day, wv_hours, wv_mins;
    private View view;

    public DateTimePicker(View view) {
        super();
        this.view = view;
        setView(view);
    }

    /**
     * Starts at today and steps one day per entry, formatting each date with the pattern. Entries
     * 0 and 1 become the labels, so a size of 8 yields two labels and six dates.
     */
    private List<String> getDayListByOffset(String formatter, int size) {
        List<String> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(formatter);
        for(int i = 0; i < size; i++) {
            String text = sdf.format(calendar.getTime());
            if (i == 0) {
                text = "今天";
            } else if (i == 1) {
                text = "明天";
            }
            list.add(text);
            calendar.add(Calendar.DATE, 1);
        }
        return list;
    }

    private String getFormattedMonehDay(int month, int day, String formatter) {
        Calendar calendar = Calendar.getInstance();
        // Takes a 1-based month in the current year. The time of day stays at now.
        calendar.set(calendar.get(Calendar.YEAR), month - 1, day);
        long timeInMillis = calendar.getTimeInMillis();
        SimpleDateFormat sdf = new SimpleDateFormat(formatter, Locale.getDefault());
        return  sdf.format(timeInMillis);
    }
	private String getTodayFormaterStr(String formatter)
    {
		SimpleDateFormat sdf = new SimpleDateFormat(formatter, Locale.getDefault());
		return  sdf.format(new Date());
	}

    private String getTomorrowFormaterStr(String formatter)
    {
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(Calendar.DAY_OF_YEAR, 1);
        SimpleDateFormat sdf = new SimpleDateFormat(formatter, Locale.getDefault());
        return  sdf.format(calendar2.getTime());
    }

    /**
     * The pattern saved by setPicker and reused by getTime.
     */
    private String formater;

    /**
     * Builds the selected day's year, 年, the day text, "-", then the hour and minute wheel texts.
     */
    public String getTime()
    {
		StringBuilder tempSb = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        // The year comes from today plus the selected index. On 30 December, selecting index 3
        // lands on 2 January and appends the next year.
        calendar.add(Calendar.DATE, wv_month_day.getCurrentItem());
        tempSb.append(calendar.get(Calendar.YEAR));
        tempSb.append("年");
		String currentStr = wv_month_day.getAdapter().getItem(wv_month_day.getCurrentItem()).toString();
		// The labels carry no date, so they are formatted anew from the clock.
		if (currentStr.equals("今天"))
        {
			tempSb.append(getTodayFormaterStr(formater));
		} else if (currentStr.equals("明天"))
        {
			tempSb.append(getTomorrowFormaterStr(formater));
        } else
        {
            tempSb.append(currentStr);
		}
		tempSb.append("-");
		tempSb.append(wv_hours.getAdapter().getItem(wv_hours.getCurrentItem()));
		tempSb.append(":");
		tempSb.append(wv_mins.getAdapter().getItem(wv_mins.getCurrentItem()));
		return tempSb.toString();
	}

    public View getView() {
        return view;
    }

    /**
     * The date is parsed with the pattern, and only month and day are compared, so the year is
     * ignored. A parse failure prints the trace and returns false.
     */
    public boolean isToday(String formatter, String date) {
        SimpleDateFormat sdf =new SimpleDateFormat(formatter, Locale.getDefault());
        try {
            Date temp = sdf.parse(date);
            Calendar timeCalendar= Calendar.getInstance();
            timeCalendar.setTime(temp);
            Calendar nowCalendar= Calendar.getInstance();
            return timeCalendar.get(Calendar.MONTH)== nowCalendar.get(Calendar.MONTH)
                    &&timeCalendar.get(Calendar.DAY_OF_MONTH)== nowCalendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isTomorrow(String formatter, String date) {
        SimpleDateFormat sdf =new SimpleDateFormat(formatter, Locale.getDefault());
        try {
            Date temp = sdf.parse(date);
            Calendar timeCalendar= Calendar.getInstance();
            timeCalendar.setTime(temp);
            Calendar nowCalendar= Calendar.getInstance();
            // Tomorrow is taken by day of year, so 31 December rolls to 1 January.
            nowCalendar.add(Calendar.DAY_OF_YEAR, 1);
            return timeCalendar.get(Calendar.MONTH)== nowCalendar.get(Calendar.MONTH)
                    &&timeCalendar.get(Calendar.DAY_OF_MONTH)== nowCalendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic
     */
    public void setCyclic(boolean cyclic) {
		wv_month_day.setCyclic(cyclic);
		wv_hours.setCyclic(cyclic);
		wv_mins.setCyclic(cyclic);
	}


    /**
     * 设置时间
     */
    public void setPicker(String formatter, int month, int day, int hour, int minute, int min_hour, int max_hour, int min_minute, int max_minute, int space) {
        this.formater = formatter;
        wv_month_day = view.findViewById(R.id.month_day);
        List<String> dayList = getDayListByOffset(formatter, 8);
        wv_month_day.setAdapter(new ArrayWheelAdapter(dayList));
        // The month arrives 0-based, as Calendar uses it. It is made 1-based here because
        // getFormattedMonehDay subtracts 1 again.
        int nowMonth = month + 1;
        boolean isToday = isToday(formatter, getFormattedMonehDay(nowMonth, day, formatter));
        int index = 0;
        // Index 1 is chosen only for tomorrow. The loop then matches the formatted date against
        // entries 2 to 7. With no match the index stays 0, which selects today.
        if (!isToday && isTomorrow(formatter, getFormattedMonehDay(nowMonth, day, formatter))) {
            index = 1;
        }
        for (int i = 2; i < dayList.size(); i++) {
            if (dayList.get(i).equals(getFormattedMonehDay(nowMonth, day, formatter))) {
                index = i;
            }
        }
        wv_month_day.setCurrentItem(index);

        wv_hours = view.findViewById(R.id.hour);
        wv_hours.setAdapter(new NumericWheelAdapter(min_hour, max_hour, "%02d"));// 设置小时
        // The item index is the offset from min_hour, so with min_hour 8 and hour 10 it is item 2.
        wv_hours.setCurrentItem(hour - min_hour);

        wv_mins = view.findViewById(R.id.min);
        wv_mins.setAdapter(new NumericWheelAdapter(min_minute, max_minute, "%02d", space));
        // Integer division rounds down to a step. With min_minute 0, space 15 and minute 40, the
        // index is 2. A space of 0 throws ArithmeticException.
        wv_mins.setCurrentItem((minute - min_minute) / space);

		wv_month_day.setTextSize(15f);
		wv_hours.setTextSize(15f);
		wv_mins.setTextSize(15f);
	}

    /**
     * Only the stored view is replaced. The wheels already looked up stay until setPicker runs
     * again.
     */
    public void setView(View view) {
        this.view = view;
    }

}
