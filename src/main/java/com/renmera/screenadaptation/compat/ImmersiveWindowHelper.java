/*
 * Sets an activity window to draw behind the status bar and a display cutout, then picks the bar
 * color and icon tint by API level and the DeviceBrandUtils vendor checks.
 * fitImmersionAndCutoutScreen asks NotchAdapter about a notch and sets the cutout mode on API 28
 * and up. On Lollipop and up it then lays content out full screen and colors the bar. For dark
 * icons it calls setWindowLightBar, which routes by vendor. That goes to FlymeStatusBarHelper, the
 * system light-status flag on API 23 and up, or MiuiStatusBarHelper.
 */
package com.renmera.screenadaptation.compat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renmera.screenadaptation.NotchAdapter;

public class ImmersiveWindowHelper {

    /**
     * 沉浸式状态栏和刘海屏的全屏适配
     *
     * @param activity
     * @param darkStatusbar 是否为黑色的状态栏
     */
    public static void fitImmersionAndCutoutScreen(Activity activity, boolean darkStatusbar) {
        final Window window = activity.getWindow();
        // Cutout attributes are touched only when NotchAdapter reports a notch.
        if (NotchAdapter.getInstance().hasNotchInScreen(activity)) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // 适配刘海屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                //允许应用延伸到“刘海区域”: LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES (在竖屏时，内容将延伸到刘海区域)
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            // Writing the params back applies the cutout mode; below API 28 they are written back
            // unchanged.
            window.setAttributes(lp);
        }

        // 沉浸式适配
        // 5.0以上设置沉浸式，用不同的状态栏背景来区分是否为黑色的状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A translucent-status flag would override the color given to setStatusBarColor, so it
            // is cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Lets content draw under the status bar; this replaces the whole visibility value,
            // and setWindowLightBar later ORs its bit into it.
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // setStatusBarColor only takes effect with this flag set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // Three outcomes: white bar with dark icons, black bar when dark icons are
            // unsupported, or a transparent bar showing content beneath.
            if (darkStatusbar) {
                //如果设备支持夜间模式，设置为白色状态栏，并且把图标和字体设置为深色
                if (isPhoneSupportDarkMode()) {
                    window.setStatusBarColor(Color.WHITE);
                    setWindowLightBar(activity, true);
                } else {//设置黑色的状态栏
                    window.setStatusBarColor(Color.BLACK);
                }
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } else if (DeviceBrandUtils.isOppo()) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(lp);
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the resource is missing, and getDimensionPixelSize(0) then
        // throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 手机是否支持夜间模式
     * android6.0支持
     * 指定品牌
     *
     * @return true, 支持, 反之亦然
     */
    public static boolean isPhoneSupportDarkMode() {
        // API 23 and up is always true whatever the brand; below that only the isOppo or isXiaomi
        // checks can make it true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        } else if (DeviceBrandUtils.isOppo() || DeviceBrandUtils.isXiaomi()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置WindowManager状态栏字体图标颜色，（亮色是黑色，暗色是白色）
     *
     * @param activity
     * @param dark     状态栏字体是否是深色
     */
    public static void setWindowLightBar(Activity activity, boolean dark) {
        // A null activity or unsupported device returns without changing the window.
        if (activity == null) {
            return;
        }

        if (!isPhoneSupportDarkMode()) {
            return;
        }

        Window window = activity.getWindow();
        // This check comes before the API check, so an isMeiZu device never uses the system flag,
        // even on API 23 and up.
        if (DeviceBrandUtils.isMeiZu()) {
            FlymeStatusBarHelper.setStatusBarDarkIcon(window, dark);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                View decorView = window.getDecorView();
                int systemUiVisibility = decorView.getSystemUiVisibility();
                // Only the light-status bit changes; for example 0x500 (stable | fullscreen)
                // becomes 0x2500 when dark, and stays 0x500 otherwise.
                int dView = dark ? (systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                        : (systemUiVisibility & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
                decorView.setSystemUiVisibility(dView);
                // On isXiaomi devices the vendor flag is set as well as the system bit.
                if (DeviceBrandUtils.isXiaomi()) {//小米机型额外设置MIUI的深色状态栏
                    MiuiStatusBarHelper.setStatusBarDarkMode(dark, activity);
                }
                AdaptationLog.log("设置状态栏反色,>=6.0系统是正常的");
            } catch (Exception e) {
                e.printStackTrace();
                AdaptationLog.log("设置状态栏反色，走到catch逻辑");
            }
        } else {
            // Below API 23 only isOppo or isXiaomi get here; the isOppo path acts only on API 22
            // with a model name containing "ColorOS3.0".
            if (DeviceBrandUtils.isOppo()) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
                        && Build.MODEL.contains("ColorOS3.0")) {
                    //oppo 5.1系统设置状态栏深色字体（ColorOS使用的系统UI标志位0x10）
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.getDecorView().setSystemUiVisibility(16);
                    AdaptationLog.log("设置状态栏反色,<6.0系统,OPPO设置反色");
                }
            } else if (DeviceBrandUtils.isXiaomi()) {
                MiuiStatusBarHelper.setStatusBarDarkMode(dark, activity);
                AdaptationLog.log("设置状态栏反色,<6.0系统,小米设置反色");
            } else {
                // Only logs; the window is left as it was.
                AdaptationLog.log("设置状态栏反色，<6.0系统,其他机型设置反色");
            }
        }
    }

}
