/*
 * Measures start-up phases by storing the first timestamp seen for each of four point keys in a
 * static map. launcherLogClick then logs the gaps between consecutive points and the total span.
 * setIsDirtyData(true) clears the points and stops further marking.
 */
package com.lantedor.littacoach.utils;

import com.renmera.sdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class LaunchTimeUtils {
    public static final String LK_PREMAIN_POINTKEY = "LKPreMainPointKey";
    public static final String LK_LAUNCHBE_FOREPOINTKEY = "LKLaunchBeforePointKey";
    public static final String LK_LAUNCH_AFTERPOINTKEY = "LKLaunchAfterPointKey";
    public static final String LK_FIRST_VIEW_DID_RENDERPOINTKEY = "LKFirstViewDidRenderPointKey";


    //主入口launch加载时间
    public static final String LK_PRE_MAIN_DURATIONKEY = "LKPreMainDurationKey";
    //应用内第一个launch加载时间
    public static final String LK_LAUNCH_DURATIONKEY = "LKLaunchDurationKey";
    //第一个UI渲染时间
    public static final String LK_FIRST_VIEW_RENDER_DURATIONKEY = "LKFirstViewRenderDurationKey";
    //总耗时
    public static final String LK_LAUNCH_TOTAL_DURATIONKEY = "LKLaunchTotalDurationKey";


    private static HashMap<String, Long> sCalTimeMap = new HashMap<>();
    private static boolean isDirtyData = false;


    public static void beginTimeCalculate(String key) {
        if (isDirtyData) {
            //启动日志不可用
            return;
        }
        long startTime = System.currentTimeMillis();
        // Only the first mark counts; marking a key again keeps the earlier time.
        if (!sCalTimeMap.containsKey(key)) {
            sCalTimeMap.put(key, startTime);
        }
    }

    public static void clearStartTimeCalculate() {
        if (isDirtyData) {
            return;
        }
        clearTimeCalculate(LK_PREMAIN_POINTKEY);
        clearTimeCalculate(LK_LAUNCHBE_FOREPOINTKEY);
        clearTimeCalculate(LK_LAUNCH_AFTERPOINTKEY);
        clearTimeCalculate(LK_FIRST_VIEW_DID_RENDERPOINTKEY);
    }

    public static void clearTimeCalculate(String key) {
        if (sCalTimeMap.containsKey(key)) {
            sCalTimeMap.remove(key);
        }
    }

    public static Long getTime(String key) {
        if (sCalTimeMap.containsKey(key)) {
            return sCalTimeMap.get(key);
        }
        // An unmarked point reads as 0, so its durations become raw or negative values: if
        // launch-after is never marked and launch-before is 5000, the launch duration logs -5000.
        return 0l;
    }

    public static boolean isIsDirtyData() {
        return isDirtyData;
    }

    public static void setIsDirtyData(boolean isDirtyData) {
        LogUtils.e("mainactivity", "设置数据不可用  LaunchTimeUtils" + isDirtyData);
        // Points are cleared before the flag is set because clearStartTimeCalculate returns early
        // once isDirtyData is true.
        if (isDirtyData) {
            clearStartTimeCalculate();
        }
        LaunchTimeUtils.isDirtyData = isDirtyData;
    }

    public static void launcherLogClick() {
        Map<String, String> dbMap = new HashMap<>();
        // Each duration is a later point minus an earlier one: pre-main at 1000 and launch-before
        // at 1300 log 300.
        dbMap.put(LaunchTimeUtils.LK_PRE_MAIN_DURATIONKEY, (getTime(LaunchTimeUtils.LK_LAUNCHBE_FOREPOINTKEY) - getTime(LaunchTimeUtils.LK_PREMAIN_POINTKEY)) + "");
        dbMap.put(LaunchTimeUtils.LK_LAUNCH_DURATIONKEY, (getTime(LaunchTimeUtils.LK_LAUNCH_AFTERPOINTKEY) - getTime(LaunchTimeUtils.LK_LAUNCHBE_FOREPOINTKEY)) + "");
        dbMap.put(LaunchTimeUtils.LK_FIRST_VIEW_RENDER_DURATIONKEY, (getTime(LaunchTimeUtils.LK_FIRST_VIEW_DID_RENDERPOINTKEY) - getTime(LaunchTimeUtils.LK_LAUNCH_AFTERPOINTKEY)) + "");
        dbMap.put(LaunchTimeUtils.LK_LAUNCH_TOTAL_DURATIONKEY, (getTime(LaunchTimeUtils.LK_FIRST_VIEW_DID_RENDERPOINTKEY) - getTime(LaunchTimeUtils.LK_PREMAIN_POINTKEY)) + "");
        LogUtils.e("mainactivity", "LaunchTimeUtils" + dbMap.toString() + " \n" + getTime(LK_LAUNCHBE_FOREPOINTKEY) + " \n " + getTime(LK_PREMAIN_POINTKEY));

    }

}
