package com.renmera.screenadaptation.compat;

import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Dark status bar icons on Meizu's Flyme, which has its own window flag for them.
 */
public class FlymeStatusBarHelper {

    /**
     * Sets or clears Flyme's MEIZU_FLAG_DARK_STATUS_BAR_ICON in the window's meizuFlags. Returns
     * false on other systems, where the fields do not exist.
     */
    public static boolean setStatusBarDarkIcon(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, dark ? (value | bit) : (value & ~bit));
            window.setAttributes(lp);
            AdaptationLog.log("Flyme状态栏图标深色=" + dark);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
