package com.lantedor.littacoach.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Null-safe text, number and list helpers of the app. The parse helpers answer 0 (false) for
 * text that is empty or not a number; the null checks treat null and empty alike.
 */
public class StringUtils {

    public static String getStrWithOutNull(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    public static boolean isNullOrZeroLenght(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotNullOrZeroLenght(CharSequence text) {
        return !isNullOrZeroLenght(text);
    }

    /** Null, empty and the text "null" all count as no value. */
    public static boolean isNullOrZeroOrNullStr(String text) {
        return TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text.trim());
    }

    public static boolean isNullOrZeroSize(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNullOrZeroSize(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNullOrZeroSize(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNullOrZeroSize(CharSequence text) {
        return isNullOrZeroLenght(text);
    }

    public static boolean isNotNullOrZeroSize(Collection<?> list) {
        return !isNullOrZeroSize(list);
    }

    public static boolean isNotNullOrZeroSize(Map<?, ?> map) {
        return !isNullOrZeroSize(map);
    }

    public static boolean isNotNullOrZeroSize(Object[] array) {
        return !isNullOrZeroSize(array);
    }

    public static boolean isNotNullOrZeroSize(CharSequence text) {
        return !isNullOrZeroLenght(text);
    }

    /** A number other than 0: the text must parse and not be zero. */
    public static boolean isNotNullOrZero(String text) {
        return parseDoubleByString(text) != 0;
    }

    /** The text is there and is not "0". */
    public static boolean isNotNullOrZeroByStr(String text) {
        return !TextUtils.isEmpty(text) && !"0".equals(text.trim());
    }

    public static boolean isNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            new BigDecimal(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int parseIntByString(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // "3.0" and the like
            try {
                return (int) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static long parseLongByString(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    public static float parseFloatByString(String text) {
        return (float) parseDoubleByString(text);
    }

    public static double parseDoubleByString(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0d;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** "true" in any case, or "1". */
    public static boolean parseBooleanByString(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String t = text.trim();
        return "true".equalsIgnoreCase(t) || "1".equals(t);
    }

    /** The number in the text as text again ("12.0" reads "12"); "0" when it is not a number. */
    public static String getParseIntString(String text) {
        return String.valueOf(parseIntByString(text));
    }

    /** A colour such as "#FF6600"; transparent when absent or malformed. */
    public static int parseColorByString(String text) {
        if (TextUtils.isEmpty(text)) {
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(text.trim());
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }

    public static int dp2px(Context context, float dp) {
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenW_H(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** Seconds as "mm:ss" (minutes run past 59). */
    public static String getMsBySecond(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Today as yyyy-MM-dd. */
    public static String getNowDateString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Whole days from the first date to the second (negative when the second is earlier). */
    public static int daysBetween2(Date start, Date end) {
        if (start == null || end == null) {
            return 0;
        }
        Calendar c1 = dayStart(start);
        Calendar c2 = dayStart(end);
        return (int) Math.round((c2.getTimeInMillis() - c1.getTimeInMillis()) / (24d * 3600 * 1000));
    }

    private static Calendar dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** value × ratio, one decimal place. */
    public static String formatDoubleReservedByOne(double value, double ratio) {
        return scale(value * ratio, 1);
    }

    /** value ÷ divisor, one decimal place ("0" when the divisor is 0). */
    public static String formatDoubleReservedOne(double value, double divisor) {
        return divisor == 0 ? "0" : scale(value / divisor, 1);
    }

    public static String formatDoubleReservedTwo(double value) {
        return scale(value, 2);
    }

    /**
     * The year price as a discount ("折") on twelve months at the month price, one decimal place:
     * 10 × year / (month × 12).
     */
    public static String getDiscount(double yearValue, double monthValue) {
        return monthValue == 0 ? "0" : scale(yearValue * 10 / (monthValue * 12), 1);
    }

    private static String scale(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).toPlainString();
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
