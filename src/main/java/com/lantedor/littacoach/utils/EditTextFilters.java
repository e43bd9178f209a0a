/*
 * Supplies InputFilter setups for EditText fields. One rejects a typed space, one strips spaces
 * and caps the length in characters, and one keeps only Latin letters and CJK ideographs within 12
 * GB18030 bytes. Each setter replaces the field's whole filter array.
 */
package com.lantedor.littacoach.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

/**
 * EditText控件输入过滤器
 */
public class EditTextFilters {
    //昵称可输入中文、字母；GB18030编码下总字节数不超过12
    public static final String NICK_NAME_REGEX = "[^a-zA-Z\u4E00-\u9FA5]";
    private static final int NICK_NAME_LENGTH = 12;

    /**
     * Byte count is the field's bytes, minus those of the replaced range, plus the new text.
     * Letters take 1 byte and common Chinese characters 2, so six Chinese characters fill the
     * limit. An overflowing insertion is dropped whole, not trimmed.
     */
    static InputFilter lengthFilter = (source, start, end, dest, dstart, dend) -> {
        try {
            int sourceLength = source.toString().getBytes("GB18030").length;
            int destLength = dest.toString().getBytes("GB18030").length
                    - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
            if (destLength + sourceLength > NICK_NAME_LENGTH) {
                return "";
            }
            return source;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    };


    /**
     * 禁止EditText输入空格
     *
     * @param editText
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            // Only an insertion equal to one space is blocked; pasted text containing spaces
            // passes.
            if (source.equals(" ")) {
                return "";
            }
            return null;
        };
        editText.setFilters(new InputFilter[]{filter});

    }

    /**
     * 设置EditText的最大长度，并且不能输入空格
     *
     * @param editText
     */
    public static void setEditTextMaxLengthAndNoSpace(EditText editText, int maxLength) {
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            if (source.toString().contains(" ")) {
                return source.toString().replaceAll(" ", "");
            }
            return null;
        };
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxLength)});

    }


    /**
     * 修改昵称限制规则：
     * 1、昵称可输入中文、字母；
     * 2、GB18030编码下总字节数不超过12
     *
     * @param editText
     */
    public static void setNickNameInputLimit(EditText editText) {
        // The regex filter runs first and its output is what lengthFilter measures, so only kept
        // characters count toward the byte limit.
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> source.toString().replaceAll(NICK_NAME_REGEX, "");
        editText.setFilters(new InputFilter[]{inputFilter, lengthFilter});
    }
}
