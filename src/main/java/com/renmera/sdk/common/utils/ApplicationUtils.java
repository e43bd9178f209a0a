/*
 * Gets the running Application by calling ActivityThread's static currentApplication through
 * reflection, and returns null on any failure instead of throwing.
 */
package com.renmera.sdk.common.utils;

import android.app.Application;

import java.lang.reflect.Method;

/**
 * The running Application, read from the framework's ActivityThread.
 */
public class ApplicationUtils {
    public static Application getApplicationByReflect() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThread.getMethod("currentApplication");
            // The receiver is null because the method is static.
            return (Application) currentApplication.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
