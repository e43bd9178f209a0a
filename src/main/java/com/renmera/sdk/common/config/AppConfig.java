package com.renmera.sdk.common.config;

import android.content.Context;

import com.renmera.sdk.common.utils.ApplicationUtils;

/**
 * The sdk's hold of the application context and the debug flag, set by SdkInitializer.init.
 * Before that, the context is the running Application as the platform reports it.
 */
public class AppConfig {
    private static Context sApplicationContext;
    private static boolean sDebug;

    public static void init(Context context, boolean debug) {
        if (context != null) {
            sApplicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        sDebug = debug;
    }

    public static Context getApplicationContext() {
        if (sApplicationContext == null) {
            sApplicationContext = ApplicationUtils.getApplicationByReflect();
        }
        return sApplicationContext;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
