/*
 * Parses text into numbers, booleans or strings after removing every comma, so "1,234" reads as
 * 1234. The generic convert returns null for empty text, parse failures or unsupported classes,
 * while the typed overloads return the caller's default instead.
 */
package com.common.business.ui;

import android.text.TextUtils;

public class TypeConverter {
    /**
     * 类型转换
     */
    @SuppressWarnings("unchecked")
    public static <T> T convert(String str, Class<T> cls) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            String value = str.replace(",", "");
            // isAssignableFrom also matches supertypes, so Object.class or Serializable.class
            // takes this first Boolean branch; the branch order decides the result for such
            // classes.
            if (cls.isAssignableFrom(Boolean.class)) {
                // Any text other than "true", ignoring case, gives false rather than an error.
                return (T) Boolean.valueOf(Boolean.parseBoolean(value));

            } else if (cls.isAssignableFrom(Integer.class)) {
                return (T) Integer.valueOf(Integer.parseInt(value));

            } else if (cls.isAssignableFrom(Long.class)) {
                return (T) Long.valueOf(Long.parseLong(value));

            } else if (cls.isAssignableFrom(Float.class)) {
                return (T) Float.valueOf(Float.parseFloat(value));

            } else if (cls.isAssignableFrom(Double.class)) {
                return (T) Double.valueOf(Double.parseDouble(value));

            } else if (cls.isAssignableFrom(String.class)) {
                return (T) String.valueOf(value);
            }
        } catch (Exception ignore) {
        }

        return null;
    }

    /**
     * The overload is chosen by the default's type: convert("1,5", 0.0) gives 15.0, and
     * convert("x", 7) picks the int version and gives 7.
     */
    public static double convert(String str, double defaultValue) {
        if (!TextUtils.isEmpty(str)) {
            try {
                String value = str.replace(",", "");
                return Double.parseDouble(value);
            } catch (Exception ignore) {
            }
        }
        return defaultValue;
    }

    public static int convert(String str, int defaultValue) {
        if (!TextUtils.isEmpty(str)) {
            try {
                String value = str.replace(",", "");
                return Integer.parseInt(value);
            } catch (Exception ignore) {
            }
        }
        return defaultValue;
    }


    public static long convert(String str, long defaultValue) {
        if (!TextUtils.isEmpty(str)) {
            try {
                String value = str.replace(",", "");
                return Long.parseLong(value);
            } catch (Exception ignore) {
            }
        }
        return defaultValue;
    }

}
