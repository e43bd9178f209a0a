package com.lantedor.littacoach.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a price field to a decimal number with at most integerDigits digits before the point and
 * decimalDigits after it; an input that would break that is refused.
 */
public class DecimalInputFilter implements InputFilter {
    private final int decimalDigits;
    private final int integerDigits;

    public DecimalInputFilter(int decimalDigits, int integerDigits) {
        this.decimalDigits = decimalDigits;
        this.integerDigits = integerDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (result.startsWith(".")) {
            // a leading point reads as "0."
            return dstart == 0 && "."
                    .contentEquals(source.subSequence(start, end)) && decimalDigits > 0 ? "0." : "";
        }
        int point = result.indexOf('.');
        if (point >= 0 && (decimalDigits == 0 || result.indexOf('.', point + 1) >= 0)) {
            return "";
        }
        String intPart = point >= 0 ? result.substring(0, point) : result;
        String decPart = point >= 0 ? result.substring(point + 1) : "";
        if (intPart.length() > integerDigits || decPart.length() > decimalDigits) {
            return "";
        }
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if (c != '.' && (c < '0' || c > '9')) {
                return "";
            }
        }
        return null;
    }
}
