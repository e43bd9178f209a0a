/*
 * Forwards to the package's DateFormatter under the name WheelDateUtils.DateFormatter, with the
 * same results: a null date gives an empty string, and empty or unparsable text gives null.
 */
package com.lantedor.widget.wheelview;

import java.util.Date;

/**
 * Date helpers of the wheel pickers, reached as WheelDateUtils.DateFormatter.
 */
public class WheelDateUtils {

    public static class DateFormatter {

        public static String formatDate(Date date, String pattern) {
            return com.lantedor.widget.wheelview.DateFormatter.formatDate(date, pattern);
        }

        public static Date timeToData(String text, String pattern) {
            return com.lantedor.widget.wheelview.DateFormatter.timeToData(text, pattern);
        }
    }
}
