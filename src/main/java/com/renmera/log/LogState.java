/*
 * Holds process-wide static state for logging. It keeps a session id with a log id counter that
 * restarts at 1 when the session changes. It also keeps timestamps and derived durations for app
 * foreground and background, process life and the visible page. Each on* method stamps the current
 * time or computes the duration of the phase just ended from the matching earlier stamp.
 */
package com.renmera.log;

import com.renmera.log.infoholder.DeviceInfoHolder;
import com.renmera.sdk.common.utils.DigestUtils;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class LogState {

    private static final String TAG = "LogState";
    /**
     * Starts as the process start time in milliseconds, as text, until updateSession replaces it
     * with a digest.
     */
    private static String sessionId = "" + System.currentTimeMillis();
    private static AtomicLong logId = new AtomicLong(1);

    /*** 距给定时间点的时长，时间点无效时为0*/
    private static long getDuration(long connectTime) {
        // An unset stamp is 0, so for example onAppBackground before any onAppForeground gives a
        // foreground duration of 0 rather than the whole epoch time.
        return connectTime > 0 ? System.currentTimeMillis() - connectTime : 0;
    }

    /*** 获取当前日志id*/
    public static long getLogId() {
        // Returns the value and then increments it: after a session update, the first call gets 1
        // and the next gets 2.
        return logId.getAndIncrement();
    }

    /*** 获取当前用户session id*/
    public static String getSessionId() {
        return sessionId;
    }

    /** ----------------APP进后台，前台，下次进前台启动间隔时间-------------------------- */
    public static class AppBackForeState {
        public static long appForegroundTime;
        public static long appForegroundDuration;
        public static long appBackgroundTime;
        public static long appBackgroundDuration;
    }

    public static void onAppBackground() {
        AppBackForeState.appBackgroundTime = System.currentTimeMillis();
        // The foreground phase that just ended is measured from the last onAppForeground.
        AppBackForeState.appForegroundDuration = getDuration(AppBackForeState.appForegroundTime);
    }

    public static void onAppForeground() {
        AppBackForeState.appForegroundTime = System.currentTimeMillis();
        // The background phase that just ended is measured from the last onAppBackground, giving
        // the gap before returning to the foreground.
        AppBackForeState.appBackgroundDuration = getDuration(AppBackForeState.appBackgroundTime);
    }

    /*** 当前程序进程生存时间*/
    public static class CurrentAppLife {
        public static long appOnTime;
        public static long appAliveDuration;
    }

    public static void onAppOn() {
        CurrentAppLife.appOnTime = System.currentTimeMillis();
    }

    public static void onAppOff() {
        CurrentAppLife.appAliveDuration = getDuration(CurrentAppLife.appOnTime);
    }


    /**
     * --------------------当前点击动作的元素信息-----------
     */
    public static class EventCache {
        public static String element_pre;
        public static String elementscm_pre;
    }

    /** ---------------不同页面间的来源目标页面间的切换时间间隔--------------------------- */

    /*** 当前可见页面*/
    public static class CurrentVisiblePage {
        public static String pageName;
        public static String referPageName;
        public static long enterTime;
        public static long aliveDuration;
    }

    /*** 当前页面进入*/
    public static void onPageEnter(String pageName) {
        CurrentVisiblePage.enterTime = System.currentTimeMillis();
        CurrentVisiblePage.pageName = pageName;
        CurrentVisiblePage.aliveDuration = 0;
        LogUtils.d(TAG, "onPageEnter->pageName:" + CurrentVisiblePage.pageName + " referPageName:" + CurrentVisiblePage.referPageName);
    }

    /*** 当前页面退出*/
    public static void onPageExit(String referPageName) {
        CurrentVisiblePage.referPageName = referPageName;
        // A duration is kept only when the exiting page is the one last entered; exiting another
        // page, or passing null, records 0. referPageName is set first, so the next onPageEnter
        // logs this page as its source.
        if (referPageName != null && referPageName.equals(CurrentVisiblePage.pageName)) {
            CurrentVisiblePage.aliveDuration = getDuration(CurrentVisiblePage.enterTime);
        } else {
            CurrentVisiblePage.aliveDuration = 0;
        }
        LogUtils.d(TAG, "onPageExit->pageName:" + CurrentVisiblePage.pageName);
    }


    public static void updateSession() {
        // A random value, the time and the device id are joined before hashing, then the counter
        // resets so that ids restart within the new session.
        sessionId = DigestUtils.MD5("" + new Random().nextLong() + System.currentTimeMillis() + DeviceInfoHolder.getInstance().getLDID());
        logId.set(1);
    }

}
