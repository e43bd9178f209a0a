/*
 * Changes the bars of an activity's window: it makes them transparent, paints the status bar a
 * color, or switches the status bar icons between dark and light. The icon switch tries reflective
 * vendor hooks in a fixed order and falls back to the platform flag. Its return code tells which
 * path worked. The color setter that takes a light/dark flag runs that switch first and paints
 * only when some path succeeded. Each public method does nothing below API 21.
 */
package com.renmera.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * 修改状态栏为全透明
     *
     * @param activity
     */
    @TargetApi(20)
    public static void transparencyBar(Activity activity) {
        // The method is annotated for API 20, but the body runs only on API 21 and later, where
        // the bar color setters exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // The layout flags let content extend under both bars. The translucent flags are
            // cleared above so that the transparent colors set below take effect.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 修改状态栏颜色，
     *
     * @param activity
     * @param trueLightFalseDark true->浅色，false->深色
     */
    public static void setStatusBarColor(Activity activity, int colorInt, boolean trueLightFalseDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int mode = StatusBarLightMode(activity, trueLightFalseDark);
            // On API 21 and 22, when no vendor hook works, the mode is 0 and the color is not
            // applied.
            if (mode > 0) {
                setStatusBarColor(activity, colorInt);
            }
        }

    }

    /**
     * 修改状态栏颜色
     *
     * @param activity
     */
    public static void setStatusBarColor(Activity activity, int colorInt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colorInt);
        }
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up by reflection. If either is missing, the exception is
                // swallowed and false is returned, and the caller reads that as this hook not
                // applying.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // Only the one bit changes. For example, flags 0b0100 with bit 0b0001 become
                    // 0b0101 when dark, and stay 0b0100 otherwise.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed params must be written back for the window to use them.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置状态栏字体图标为深色
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags takes a value and a mask, and only bits in the mask change.
                // Passing the flag as both arguments sets it, and passing 0 with the flag as the
                // mask clears it.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 修改状态栏字体为深色
     *
     * @param activity
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return 0->未知，1->MIUI, 2->Flyme, 3->ZUK ,4->other
     */
    public static int StatusBarLightMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        int result = 0;
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
            return result;
        }
        // Order matters here: the first hook that succeeds decides the result and the later paths
        // are skipped. zukSetStatusBarLightMode and the platform flag are tried only on API 23 and
        // later.
        if (MIUISetStatusBarLightMode(window, dark)) {
            result = 1;
        } else if (FlymeSetStatusBarLightMode(window, dark)) {
            result = 2;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (zukSetStatusBarLightMode(window, dark)) {
                result = 3;
            } else {
                View decorView = window.getDecorView();
                // Reading the current flags and writing them back keeps the other visibility bits,
                // such as the layout flags set by transparencyBar.
                int vis = decorView.getSystemUiVisibility();
                if (dark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
                result = 4;
            }
        }
        return result;
    }

    private static boolean zukSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                // The method is looked up on the runtime window class. If it is absent, the
                // exception is swallowed and false lets the caller fall back to the platform flag.
                Method extraFlagField = clazz.getMethod("setStatusBarIconColor", int.class);
                extraFlagField.invoke(window, dark ? Color.BLACK : Color.WHITE);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }
}
