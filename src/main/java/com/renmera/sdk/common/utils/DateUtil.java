/*
 * Formats epoch timestamps, Dates and "month/day" strings into display text, and computes calendar
 * facts such as month length, day offsets, weekdays, and same-day or same-month tests. Each call
 * builds a fresh Calendar or SimpleDateFormat in the default time zone and locale, so results
 * follow the device settings and no state is shared between calls. DateFormat4 produces its text
 * through getFormatTime(Date, String), getFormatTime(String) delegates to its two-argument form,
 * and isToday reuses isSameDay.
 */
package com.renmera.sdk.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * SimpleDateFormat.format accepts a Number as epoch milliseconds, so the Long is formatted
     * without building a Date. A new formatter is created on each call.
     */
    public static String DateFormat3(Long dateLong, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(dateLong);
    }

    //获取格式化之后的时间
    public static String getFormatTime(Date date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    /**
     * Picks a relative label by comparing year, then month, then day with now. The same day gives
     * "HH:mm", prefixed with 今天 when isShowYear is true, and the day before or after gets 昨天 or 明天
     * in the same way. Neighbouring days are recognised only inside the current month: when today
     * is the 1st, a time on the last day of the previous month fails the month test and shows
     * "yyyy-MM-dd", as do all other dates.
     */
    public static String DateFormat4(long dateTimeStamp, boolean isShowYear) {

        Date date = new Date(dateTimeStamp);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        int currentYear = currentDate.get(Calendar.YEAR);
        int currentMonth = currentDate.get(Calendar.MONTH) + 1;
        int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);

        if (year == currentYear) {
            if (month == currentMonth) {

                if (day == currentDay) {

                    //当天
                    if (isShowYear) {
                        return "今天 " + getFormatTime(new Date(dateTimeStamp), "HH:mm");

                    } else {
                        return getFormatTime(new Date(dateTimeStamp), "HH:mm");
                    }

                } else if (day == currentDay - 1) {

                    //昨天
                    if (isShowYear) {
                        return "昨天 " + getFormatTime(new Date(dateTimeStamp), "HH:mm");

                    } else {
                        return getFormatTime(new Date(dateTimeStamp), "HH:mm");
                    }

                } else if (day == currentDay + 1) {

                    //第二天
                    if (isShowYear) {
                        return "明天 " + getFormatTime(new Date(dateTimeStamp), "HH:mm");

                    } else {
                        return getFormatTime(new Date(dateTimeStamp), "HH:mm");
                    }

                } else {
                    return getFormatTime(new Date(dateTimeStamp), "yyyy-MM-dd");
                }
            } else {
                return getFormatTime(new Date(dateTimeStamp), "yyyy-MM-dd");
            }

        } else {
            return getFormatTime(new Date(dateTimeStamp), "yyyy-MM-dd");
        }

    }

    /**
     * Returns local midnight of today shifted by day days: 0 gives the start of today, 1 the start
     * of tomorrow and -1 the start of yesterday. The hour through millisecond fields are cleared
     * before the add, so the result lands exactly on a day boundary.
     */
    public static Long getTimestampWithOffset(int day) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        cal.add(Calendar.DAY_OF_MONTH, day);

        Date date = cal.getTime();

        return date.getTime();

    }

    /**
     * Shifts the date by day days and prints the parts without zero padding. The 5th of March
     * comes out as "<year>-3-5" when yearMonthType is true and as "3.5" otherwise.
     */
    public static String getFormatTimeOffSet(Date date, int day, boolean yearMonthType) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, day);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int mDay = cal.get(Calendar.DAY_OF_MONTH);

        String sYear = year + "";
        String sMonth = String.valueOf(month);
        String sDay = String.valueOf(mDay);

        if (yearMonthType == true) {
            LogUtils.e("getFormatTimeOffSet == year------" ,sYear);
            LogUtils.e("getFormatTimeOffSet == month------"  ,sMonth);
            LogUtils.e("getFormatTimeOffSet == day------" ,sDay);
            return sYear+"-"+sMonth+"-"+sDay;
        }else {
            return sMonth+"."+sDay;
        }
    }

    /**
     * Month is 1-based. Moving to day 1 and then rolling the day field back by one wraps within
     * the same month to its last day without changing the month. For example, April gives 30 and
     * February of a leap year gives 29.
     */
    public static int getDaysByYearMonth(int year, int month) {

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        // Day 1 exists in every month, so a current day such as 31 cannot push the computed date
        // into the following month before the roll.
        cal.set(Calendar.DATE, 1);

        cal.roll(Calendar.DATE, -1);

        return cal.get(Calendar.DATE);

    }

    /**
     * 判断两个日期是否为同一年同一月
     */
    public static boolean isSameMonth(Date date1, Date date2) {
        // A missing date on either side counts as not the same month.
        if (date1 == null || date2 == null) {
            return false;
        }
        boolean isEqual = false;
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        //是否为同一月
        if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)) {
            isEqual = true;

        }
        return isEqual;
    }

    /**
     * 比较日期，用户选中的日期是否在当前日期之后
     */
    public static boolean isAfterToday(Calendar selectCal) {

        Calendar today = Calendar.getInstance();
        today.setTime(new Date());

        boolean result = false;
        //日期晚于今天，该日期可选
        boolean isAfterYear = false;
        boolean isAfterMonth = false;
        boolean isAfterDay = false;
        if (selectCal.get(Calendar.YEAR) > today.get(Calendar.YEAR)) {
            isAfterYear = true;
        }

        if (selectCal.get(Calendar.MONTH) > today.get(Calendar.MONTH)) {
            isAfterMonth = true;
        }

        if (selectCal.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH)) {
            isAfterDay = true;
        }

        if (isAfterYear ||
                selectCal.get(Calendar.YEAR) == today.get(Calendar.YEAR) && isAfterMonth
                || selectCal.get(Calendar.YEAR) == today.get(Calendar.YEAR) && selectCal.get(Calendar.MONTH) == today.get(Calendar.MONTH) && isAfterDay) {
            //日期选择有效
            result = true;
        }

        return result;

    }

    /**
     * Compares only year, month and day, so any time during the current day counts as today.
     */
    public static boolean isToday(Calendar calendar) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        return isSameDay(calendar, today);
    }

    /**
     * Uses the same roll-back-from-day-1 technique as the (year, month) overload, applied to the
     * month of the given date.
     */
    public static int getDaysByYearMonth(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DATE, 1);
        cal.roll(Calendar.DATE, -1);
        int maxDate = cal.get(Calendar.DATE);

        return maxDate;

    }

    /**
     * 判断是否在同一天
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            return false;
        }
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    public static String getFormatTimeAfterMonths(final int months) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // temp is the current 1-based month plus the offset. In November, months = 1 gives temp
        // 12, which divides by 12, so the result is year + 0 and month 12. months = 2 gives temp
        // 13, so the result is year + 1 and month 1. The day of month is copied from today.
        int temp = cal.get(Calendar.MONTH) + 1 + months;
        int subYear;
        int mMonth;
        if (temp % 12 == 0) {
            // 整年时月份为12，年份少进一位
            subYear = temp / 12 - 1;
            mMonth = 12;
        } else {
            subYear = temp / 12;
            mMonth = temp % 12;
        }
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return (year + subYear) + "年" + mMonth + "月" + day + "日";
    }

    public static String getWeekOffset(Date date, int offset) {
        final String[] weekOfDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes these
        // arrays, which begin with Sunday.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekOfDays[w];
    }
    /**
     * Works like getWeekOffset but returns only the weekday character, without the 周 prefix.
     */
    public static String getWeekOffsetGroupClassList(Date date, int offset) {
        final String[] weekOfDays = {"日", "一", "二", "三", "四", "五", "六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekOfDays[w];
    }

    /**
     * 获取格式化之后的时间
     * strDate为“04/18”格式
     */
    public static String getFormatTime(String strDate) {
        return getFormatTime(strDate,true);
    }

    /**
     * Expects "M/d". Input that does not split into exactly two parts returns an empty string, and
     * non-numeric parts throw NumberFormatException. For example, "4/8" gives "04月08日 跑步成绩", or
     * "04月08日" when isRun is false.
     */
    public static String getFormatTime(String strDate,boolean isRun) {
        String returnString="";
        String[] array = strDate.split("/");
        if (null != array && array.length == 2) {
            int month = Integer.parseInt(array[0]);
            int date = Integer.parseInt(array[1]);
            String sYear = month < 10 ? "0" + month : String.valueOf(month);
            String sDate = date < 10 ? "0" + date : String.valueOf(date);
            if(isRun){
                returnString=sYear + "月" + sDate + "日 跑步成绩";
            }else {
                returnString=sYear + "月" + sDate + "日";
            }
        }

        return returnString;
    }

    /**
     * Reads "M/d" as a day in the current year, shifts it by day days and returns zero-padded
     * "MM/dd". For example, "12/31" with day 1 gives "01/01", since the year change is not shown.
     * A malformed split returns an empty string.
     */
    public static String getFormatTimeOffSet(String strDate, int day) {
        String returnString = "";
        String[] array = strDate.split("/");
        if (null != array && array.length == 2) {
            int year;
            int month = Integer.parseInt(array[0]);
            int date = Integer.parseInt(array[1]);
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            year = cal.get(Calendar.YEAR);
            Calendar tempCal = Calendar.getInstance();
            tempCal.set(year, month - 1, date);
            tempCal.add(Calendar.DAY_OF_MONTH, day);
            String sMonth = (tempCal.get(Calendar.MONTH) + 1 < 10) ? ("0" + (tempCal.get(Calendar.MONTH) + 1)) : String.valueOf(tempCal.get(Calendar.MONTH) + 1);
            String sDate = (tempCal.get(Calendar.DATE) < 10) ? ("0" + tempCal.get(Calendar.DATE)) : String.valueOf(tempCal.get(Calendar.DATE));
            returnString = sMonth + "/" + sDate;
        }
        return returnString;
    }

    /**
     * Gives the same zero-padded "MM/dd" output for a Date. For example, the 5th of March with day
     * -5 gives "02/28", or "02/29" in a leap year.
     */
    public static String getFormatTimeOffSet(Date date, int day) {
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(date);
        tempCal.add(Calendar.DAY_OF_MONTH, day);
        String sMonth = (tempCal.get(Calendar.MONTH) + 1 < 10) ? ("0" + (tempCal.get(Calendar.MONTH) + 1)) : String.valueOf(tempCal.get(Calendar.MONTH) + 1);
        String sDate = (tempCal.get(Calendar.DATE) < 10) ? ("0" + tempCal.get(Calendar.DATE)) : String.valueOf(tempCal.get(Calendar.DATE));
        return sMonth + "/" + sDate;
    }
}
