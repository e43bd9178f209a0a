/*
 * Shows a Toast on the main thread, directly when the caller is already on it and by posting to a
 * main-looper handler otherwise; a null toast is ignored.
 */
package com.renmera.sdk.common.ui.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a built Toast, on the main thread whichever thread asks.
 */
public class ToastDisplayer {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final Toast toast) {
        if (toast == null) {
            return;
        }
        // Comparing loopers tells whether the caller is on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    toast.show();
                }
            });
        }
    }
}
