// Stand-in for the logger that ships (under this obfuscated name) inside Alibaba's EMAS/Sophix
// SDK: d(String) writes a debug line.
package com.alibaba.sdk.android.tbrest.d;

import android.util.Log;

public class f {
    public static void d(String msg) {
        Log.d("tbrest", String.valueOf(msg));
    }
}
