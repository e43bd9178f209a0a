/*
 * Warns the user and reports a tracking event when a screenshot is detected, and keeps one static
 * ScreenShotCallbacks instance for listening. Callers register a listener with
 * setScreenShotByContext and stop it with stopManagerListen.
 */
package com.lantedor.littacoach.ui.comment.screenshot;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;

import java.util.List;

public class ScreenshotMonitor {

    private static ScreenShotCallbacks manager;

    /**
     * 判断程序是否在后台运行
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        // The first process named like the package decides: foreground importance means not
        // background, any other importance means background, and no match returns false.
        for (RunningAppProcessInfo ti : tasks) {
            if (ti.processName.equals(context.getPackageName())) {
                if (ti.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 监听到截屏后发送的Toast
     */
    public static void onToastAndReport(String current_page, String footprint, String order_pays) {
        // The warning and report are skipped while the app is in the background.
        if (isBackground(LantedorApplication.sAppContext)) {
            return;
        }
        ToastUtils.showLongMessage("涉及用户隐私，请不要进行任何截图及录屏操作");
        LantedorSensorsDataApi.getInstance().trackXPlanScreenshotReport(current_page, footprint, order_pays);
    }

    public static void setScreenShotByContext(ScreenShotCallbacks.ScreenShotListener l) {
        // The manager is created once and reused, and each call replaces the listener and starts
        // listening again.
        if (null == manager) {
            manager = ScreenShotCallbacks.newInstance();
        }
        manager.setListener(l);
        manager.startListen();
    }

    public static void stopManagerListen() {
        if (null != manager) {
            manager.stopListen();
            // The instance is kept for reuse, but its listener is cleared.
            manager.setListener(null);
        }
    }
}
