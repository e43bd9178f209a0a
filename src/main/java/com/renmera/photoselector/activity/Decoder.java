package com.renmera.photoselector.activity;

import android.util.Base64;

/**
 * Base64 for the picker's "base64" result mode.
 */
class Decoder {

    static class Base64Encoder {
        String encode(byte[] data) {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }
    }
}
