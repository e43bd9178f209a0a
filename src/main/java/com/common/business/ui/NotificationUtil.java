/*
 * Reports whether the user allows notifications for the app, via the compat manager.
 */
package com.common.business.ui;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtil {

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

}
