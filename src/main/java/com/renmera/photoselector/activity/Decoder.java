package com.renmera.photoselector.activity;

import android.util.Base64;

/**
 * Base64 for the picker's "base64" result mode.
 */
public class Decoder {

    public static class Base64Encoder {
        public String encode(byte[] data) {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }
    }
}
