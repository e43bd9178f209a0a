package com.lantedor.littacoach.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.lantedor.littacoach.LantedorApplication;

/**
 * The app's toasts: one shared Toast on the application context, so a new message replaces the
 * one on screen. Empty messages are not shown.
 */
public class ToastUtils {
    private static Toast sToast;

    public static void showMessage(CharSequence message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLongMessage(CharSequence message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence message, int duration) {
        if (TextUtils.isEmpty(message) || LantedorApplication.sAppContext == null) {
            return;
        }
        if (sToast == null) {
            sToast = Toast.makeText(LantedorApplication.sAppContext, message, duration);
        } else {
            sToast.setText(message);
            sToast.setDuration(duration);
        }
        sToast.show();
    }
}
