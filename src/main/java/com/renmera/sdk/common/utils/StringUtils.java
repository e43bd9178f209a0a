/*
 * Null-tolerant emptiness tests on any CharSequence, where isNotBlank is simply the negation of
 * isBlank.
 */
package com.renmera.sdk.common.utils;

/**
 * Null-safe string checks. Blank means null, empty or whitespace only.
 */
public class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        // The first non-whitespace character ends the scan with false; an empty sequence never
        // enters the loop, so it counts as blank.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }
}
