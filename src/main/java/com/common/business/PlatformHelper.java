package com.common.business;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Platform-wide settings: the client code the backend knows this app by (also the tail of its
 * router scheme) and the start of the X5 web kernel.
 */
public class PlatformHelper {
    public static final String APP_KEY = "coach";

    public static void initX5Web(Context context) {
        QbSdk.initX5Environment(context, null);
    }
}
