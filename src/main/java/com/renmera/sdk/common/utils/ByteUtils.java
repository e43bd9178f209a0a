package com.renmera.sdk.common.utils;

/**
 * Byte array to text.
 */
public class ByteUtils {
    /**
     * Lower-case hex, two digits a byte; null gives "".
     */
    public static String byte2HexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
