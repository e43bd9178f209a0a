/*
 * Limits EditText input to a decimal number with at most two digits after the point and a length
 * cap, maxLength, which defaults to 8. While there is no point, the text may hold only maxLength
 * minus 3 characters. Returning "" rejects an edit, null accepts it, and a shorter subsequence
 * keeps only what fits.
 */
package com.lantedor.littacoach.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class DecimalInputFilter2 implements InputFilter {

    private int maxLength = 8;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 首字符 “.”
        if (dstart == 0 && source.equals(".")) {
            if (dest.toString().contains(".")) {
                return "";
            }
            // A "." typed at the start becomes "0.", unless the text already has a point.
            return "0.";
        }

        // 首字符为 “0”
        if (dest.toString().length() > 0 && dstart == 0 && source.equals("0")) {
            return "";
        }

        // 首字符为 “0” 允许输入一位 “.”
        if (dest.toString().startsWith("0") && dstart == 1 && !source.toString().contains(".")) {
            // After a leading 0, position 1 accepts only input containing ".": "0" then "5" is
            // rejected, while "0" then "." gives "0.".
            return "";
        }

        // 小数点之后的位数
        if (dest.toString().contains(".") && dest.toString().substring(dest.toString().indexOf(".")).length() > 2 && dstart > dest.toString().indexOf(".")) {
            return "";
        }

        // 在小数点位置的空输入保留 “.”
        if (dest.toString().length() > maxLength - 2 && dstart == dest.toString().indexOf(".")    && TextUtils.isEmpty(source)) {
            return ".";
        }

        int destSize = maxLength;
        // With the default 8, "12345" plus "6" gives keep = 5 - 5 = 0, so the sixth integer digit
        // is rejected.
        if (!dest.toString().contains(".") && !source.toString().contains(".")) {
            destSize = maxLength - 3;
        }
        int keep = destSize - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        }
        else if (keep >= end - start) {
            return null; // keep original
        }
        else {
            keep += start;
            // Trimming must not split a surrogate pair, so the cut moves back one char, and
            // nothing is kept if that reaches start.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }

            return source.subSequence(start, keep);

        }
    }

    public DecimalInputFilter2() {
    }

    public DecimalInputFilter2(int maxLength) {
        this.maxLength = maxLength;
    }
}
