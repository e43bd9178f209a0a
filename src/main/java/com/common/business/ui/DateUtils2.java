/*
 * Converts between date strings, Date objects, second and millisecond timestamps, and weekday
 * labels. Fixed patterns are shared as static SimpleDateFormat fields, while methods taking a
 * pattern string build a new formatter per call with the default locale rather than the CHINA
 * locale of the fields. Parse failures are handled per method, returning the current time, null or
 * 0 depending on which is called.
 */
package com.common.business.ui;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class DateUtils2 {
    public static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_DATE_TIME = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    public static final SimpleDateFormat FORMAT_HHMM = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat FORMAT_MONTH_DAY_CHINESE = new SimpleDateFormat("MM月dd日", Locale.CHINA);
    public static final SimpleDateFormat FORMAT_YEAR_MONTH_CHINESE = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    public static final SimpleDateFormat FORMAT_YEAR_MONTH_DAY_SLASH = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);


    /**
     * On a parse failure the current time is returned instead of null, so callers always get a
     * Date.
     */
    public static Date getDate(String dateString, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date;
        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            date = new Date();
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Parses with inFormat and re-formats with outFormat; text that does not match inFormat is
     * rendered as the current time.
     */
    public static String getDateToString(String dateString, String outFormat, String inFormat) {
        Date date = getDate(dateString, inFormat);
        SimpleDateFormat format = new SimpleDateFormat(outFormat);
        return format.format(date);
    }

    public static String getDayString(Date date) {
        return DAY_FORMAT.format(date);
    }

    /**
     * The timestamp is in seconds and is multiplied by 1000 before formatting, so "1" becomes 1000
     * ms; empty input gives "", and non-numeric text throws NumberFormatException from
     * Long.valueOf.
     */
    public static String getStrTime(String timeStamp, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String re_StrTime = "";
        if (TextUtils.isEmpty(timeStamp)) {
            return re_StrTime;
        }

        long lcc_time = Long.valueOf(timeStamp);
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));

        return re_StrTime;
    }

    public static String getTime(long date, SimpleDateFormat timeFormat) {
        return timeFormat.format(new Date(date));
    }

    /**
     * 获取日期获取星期
     *
     * @param date 日期
     * @return 星期
     */
    public static String getWeekOfDate(Date date) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives indexes 0
        // to 6 into weekDays; a null date falls back to the current day.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }

        return weekDays[w];
    }

    /**
     * 将毫秒时间戳变为时间
     *
     * @param tsp 毫秒时间戳
     * @return 时间，解析失败时为null
     */
    public static Date getDate(String tsp) {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formats the millisecond value and parses it back, which drops the millisecond part
        // because the pattern stops at seconds, so 1500 becomes 1000. Non-numeric tsp throws from
        // new Long before the try.
        String time = sdf.format(new Long(tsp));

        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Seconds-based like the two-argument getStrTime, with the slash date and seconds pattern
     * fixed.
     */
    public static String getStrTime(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String re_StrTime = "";
        if (TextUtils.isEmpty(timeStamp)) {
            return re_StrTime;
        }

        long lcc_time = Long.valueOf(timeStamp);
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));

        return re_StrTime;
    }

    /**
     * Returns milliseconds since the epoch, or 0 when the text does not match timeformat.
     */
    public static long getTimeStamp(String datetime, String timeformat) {
        long timestamp = 0;
        SimpleDateFormat format = new SimpleDateFormat(timeformat);
        Date date;
        try {
            date = format.parse(datetime);
            timestamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }
}
