package com.lantedor.littacoach.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Date and time text of the app. Stamps are epoch milliseconds; the backend's date texts are
 * "yyyy-MM-dd HH:mm:ss". Text that cannot be read gives "" (or 0 for a stamp).
 */
public class DateTimeUtils {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /** The last accepted click per guard interval, so guards of different lengths stay apart. */
    private static final Map<Long, Long> sLastClick = new HashMap<>();

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** A stamp given as text, in the pattern. */
    public static String timeFormat(String stamp, String pattern) {
        if (TextUtils.isEmpty(stamp)) {
            return "";
        }
        try {
            return timeFormat(Long.parseLong(stamp.trim()), pattern);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String timeFormat(long stamp, String pattern) {
        return format(pattern).format(new Date(stamp));
    }

    /** A date text read in one pattern, written in another. */
    public static String timeFormat(String time, String fromPattern, String toPattern) {
        return dateFormatTrans(time, fromPattern, toPattern);
    }

    public static String dateFormatTrans(String time, String fromPattern, String toPattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            return format(toPattern).format(format(fromPattern).parse(time));
        } catch (ParseException e) {
            return "";
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" to a stamp; 0 when it cannot be read. */
    public static long dateToStamp(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        try {
            return format(FULL).parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    public static String stampToHHmm(long stamp) {
        return timeFormat(stamp, "HH:mm");
    }

    public static String stampToyyyyMMdd(long stamp) {
        return timeFormat(stamp, "yyyy-MM-dd");
    }

    public static Date timeToDate(long stamp) {
        return new Date(stamp);
    }

    /** The weekday of a stamp, as 周一..周日. */
    public static String stampToWeek(long stamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(stamp);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String stampToWeek(String stamp) {
        try {
            return stampToWeek(Long.parseLong(stamp.trim()));
        } catch (Exception e) {
            return "";
        }
    }

    /** Two digits at least: 5 gives "05". */
    public static String asTwoDigit(long value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String formattedTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? asTwoDigit(h) + ":" + asTwoDigit(m) + ":" + asTwoDigit(s) : asTwoDigit(m) + ":" + asTwoDigit(s);
    }

    /** Seconds as "mm:ss", the minutes running past 59. */
    public static String formattedTimeMMSS(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return asTwoDigit(seconds / 60) + ":" + asTwoDigit(seconds % 60);
    }

    /** Seconds as whole minutes and seconds: "2分30秒", or "30秒" under a minute. */
    public static String formatSecondToMinStr(Integer seconds) {
        int total = seconds == null ? 0 : seconds;
        int m = total / 60;
        int s = total % 60;
        return m > 0 ? (s > 0 ? m + "分" + s + "秒" : m + "分钟") : s + "秒";
    }

    /** Seconds as hours and minutes: "1小时5分钟", or "5分钟" under an hour. */
    public static String formatSecondToHourStr(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        return h > 0 ? h + "小时" + m + "分钟" : m + "分钟";
    }

    /** True when a click under the guard comes within intervalMs of the last accepted one. */
    public static synchronized boolean isFastDoubleClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        Long last = sLastClick.get(intervalMs);
        if (last != null && now - last < intervalMs) {
            return true;
        }
        sLastClick.put(intervalMs, now);
        return false;
    }

    /** Whether the date text (yyyy-MM-dd, or a stamp) is today. */
    public static boolean isToday(String day) {
        if (TextUtils.isEmpty(day)) {
            return false;
        }
        return format("yyyy-MM-dd").format(new Date()).equals(toDay(day));
    }

    /** Whether the date text, read in the pattern, lies before today. */
    public static boolean isBeforeTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        try {
            Date date = format(pattern).parse(time);
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            return date.getTime() < today.getTimeInMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    private static String toDay(String day) {
        if (day.matches("\\d{9,}")) {
            return timeFormat(Long.parseLong(day), "yyyy-MM-dd");
        }
        return day.length() >= 10 ? day.substring(0, 10) : day;
    }

    public static Calendar getCalendarByDateStr(String time, String pattern) {
        Calendar c = Calendar.getInstance();
        if (!TextUtils.isEmpty(time)) {
            try {
                c.setTime(format(pattern).parse(time));
            } catch (ParseException ignored) {
            }
        }
        return c;
    }

    /** The seven days, Monday to Sunday, of the week weekOffset weeks from this one. */
    public static List<String> getWeekDayListByOffset(String pattern, int weekOffset) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        int dow = c.get(Calendar.DAY_OF_WEEK);
        int back = dow == Calendar.SUNDAY ? 6 : dow - Calendar.MONDAY;
        c.add(Calendar.DAY_OF_MONTH, -back + weekOffset * 7);
        SimpleDateFormat f = format(pattern);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(f.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
