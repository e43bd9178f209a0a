/*
 * Toggles a vendor window flag that asks for dark status-bar icons, using reflection. The flag
 * value is read from a hidden class, and the setter is looked up on the window's runtime class.
 * Any failure is printed and leaves the window unchanged.
 */
package com.renmera.screenadaptation.compat;

import android.app.Activity;
import android.view.Window;

import java.lang.reflect.Method;

/**
 * 状态栏帮助类（MIUI）
 */
public class MiuiStatusBarHelper {
    public static void setStatusBarDarkMode(boolean darkmode, Activity activity) {
        // The runtime subclass of Window is used because setExtraFlags is not part of the public
        // Window API.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // A static field, so the object given to getInt is ignored.
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (darkmode) {
                // Dark mode passes the flag as both arguments; the else branch passes 0 first with
                // the same flag second.
                extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(activity.getWindow(), 0, darkModeFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
