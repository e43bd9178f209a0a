/*
 * Turns activity lifecycle callbacks into automatic logging. Creating an activity feeds
 * ActivityTrack and emits a one-time app-on event. Resume and pause emit page enter and exit
 * events, taken either from the Logable annotation plus two fields read by reflection, or from the
 * class's canonical name marked as codeless. Start and stop keep a count of visible activities,
 * and each move between zero and one emits a foreground or background event. The main activity and
 * the web view activity are left out of tracking and page events, classes in filterList only out
 * of page events, and destroying the main activity emits app off.
 */
package com.renmera.log.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.renmera.log.LeoLog;
import com.renmera.log.LeoLogSdk;
import com.renmera.log.annotation.Logable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * ActivityLifeCallbackImpl
 **/
public class AutoLogActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityLifeCallbacks";
    private static final boolean debug = false;
    private static final Map<String, String> logableMapper = new HashMap<>();
    private int mCreatedActivityCount = 0;
    /**
     * Number of activities between onActivityStarted and onActivityStopped. It goes from 0 to 1 on
     * the first start and back to 0 when the last visible one stops.
     */
    private int mVisibleActivityCount = 0;
    /**
     * Exact class names, as returned by getName, whose resume and pause produce no page events.
     * These activities are still recorded in ActivityTrack unless they are the main or web view
     * page.
     */
    private static final List<String> filterList = new ArrayList<>();
    /**
     * Cleared after the first onActivityCreated, so logAppOn fires at most once per instance.
     */
    private boolean appStartFlag = true;

    static {
        logableMapper.put("com.qiyukf.unicorn.ui.activity.ServiceMessageActivity", "MessageCentre");
        filterList.add("com.renmera.business.act.LookPictureAct");
        filterList.add("com.yanzhenjie.permission.bridge.BridgeActivity");
        filterList.add("com.renmera.photoselector.activity.GalleryActivityForGlide");
        filterList.add("com.common.business.map.MapActivity");
        filterList.add("com.renmera.im.activity.ConversationActivity");
        filterList.add("com.renmera.exerciseplan.feature.coldstart.activity.NewWelfareActivity");
        filterList.add("com.common.business.customreceive.CustomReceiveActivity");
        filterList.add("com.pingplusplus.android.PaymentActivity");
        filterList.add("com.renmera.fitness.wxapi.WXEntryActivity");
        filterList.add("com.renmera.sns.activity.CircleBrowseBigPicActivity");
        filterList.add("com.renmera.im.activity.ConversationActivity");
        filterList.add("com.renmera.exerciseplan.share.TodayMovementShareActivity");
    }


    @Nullable
    private Object getFieldValue(Object object, Class<? extends Activity> clazz, String name) {
        try {
            if (!TextUtils.isEmpty(name)) {
                Field field = clazz.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否是主页
     *
     * @param activity 当前activity
     * @return 布尔值
     */
    private boolean isMainActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        String clsName = activity.getClass().getName();
        return ("com.renmera.fitness.main.MainActivity".equals(clsName));
    }

    /**
     * 是否主页或者webview页面
     *
     * @param activity 当前activity
     * @return 布尔值
     */
    private boolean isUnnecessaryBuriedPage(Activity activity) {
        return (isMainActivity(activity) ||  isWebViewActivity(activity));
    }

    /**
     * 是否是webview页面
     *
     * @param activity 当前activity
     * @return 布尔值
     */
    private boolean isWebViewActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        String clsName = activity.getClass().getName();
        return ("com.renmera.webview.page.WebviewActivity".equals(clsName));
    }

    /**
     * Activity 创建
     *
     * @param activity 当前activity。
     * @param bundle   bundle
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        log("onActivityCreated---" + activity);
        if (!isUnnecessaryBuriedPage(activity)) {
            ActivityTrack.getInstance().onPageCreate(activity);
        }
        if (appStartFlag) {
            if (LeoLogSdk.getLogOption().isAutoAppLifeLog()) {
                LeoLog.logAppOn();
            }
            // The flag is cleared even when auto app-life logging is off at that moment, so
            // turning the option on later never produces an app-on event.
            appStartFlag = false;
        }


        mCreatedActivityCount++;
    }

    /**
     * Activity 恢复
     *
     * @param activity 当前activity
     */
    @Override
    public void onActivityResumed(Activity activity) {
        log("onActivityResumed---" + activity);
        if (!isUnnecessaryBuriedPage(activity)) {

            if (!filterList.contains(activity.getClass().getName())) {

                Class<? extends Activity> mClazz = activity.getClass();
                Logable logable = mClazz.getAnnotation(Logable.class);
                if (logable != null) {
                    String arg = "";
                    // The annotation's arg names a field whose value is turned into a string. A
                    // null or missing field leaves arg as the empty string.
                    Object argProperty = getFieldValue(activity, mClazz, logable.arg());
                    if (argProperty != null) {
                        arg = argProperty.toString();
                    }
                    Object argsProperties = getFieldValue(activity, mClazz, logable.args());


                    JSONObject argsPro = null;
                    // Only a JSONObject field value is passed on as extras. Any other type, or
                    // null, sends null.
                    if (argsProperties instanceof JSONObject) {
                        argsPro = (JSONObject) argsProperties;
                    }
                    LeoLog.logPageEnter(logable.id(), "0", arg, argsPro);
                } else {
                    // Without the annotation, the page is identified by its canonical class name
                    // and flagged as codeless.
                    LeoLog.pageEnter(mClazz.getCanonicalName()).markCodelessLog().log();
                }

            }

        }
    }

    /**
     * Activity 暂停
     *
     * @param activity 当前activity
     */
    @Override
    public void onActivityPaused(Activity activity) {
        log("onActivityPaused---" + activity);

        if (!isUnnecessaryBuriedPage(activity)) {

            if (!filterList.contains(activity.getClass().getName())) {

                Class<? extends Activity> mClazz = activity.getClass();
                Logable logable = mClazz.getAnnotation(Logable.class);
                if (logable != null) {
                    String arg = "";
                    Object argProperty = getFieldValue(activity, mClazz, logable.arg());
                    if (argProperty != null) {
                        arg = argProperty.toString();
                    }
                    Object argsProperties = getFieldValue(activity, mClazz, logable.args());


                    JSONObject argsPro = null;
                    if (argsProperties instanceof JSONObject) {
                        argsPro = (JSONObject) argsProperties;
                    }
                    // Mirrors the enter event in onActivityResumed with the same id, arg and
                    // extras, so each visit is logged as a matching enter and exit pair.
                    LeoLog.logPageExit(logable.id(), "0", arg, argsPro);

                } else {
                    LeoLog.pageExit(mClazz.getCanonicalName()).markCodelessLog().log();
                }

            }
        }
    }


    /**
     * Activity 保存InstanceState
     *
     * @param activity 当前activity
     * @param bundle   bundle
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * Activity 被销毁
     *
     * @param activity 当前activity
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        log("onActivityDestroyed---" + activity);
        // Runs for every activity, including main and web view ones that were never added on
        // create. ActivityTrack ignores names that have no live entry.
        ActivityTrack.getInstance().onPageDestroy(activity);
        mCreatedActivityCount--;

        if (isMainActivity(activity)) {
            // Unlike the app-on, foreground and background events, this call is not gated on
            // isAutoAppLifeLog.
            LeoLog.logAppOff();
        }
    }

    /**
     * ActivityStarted
     *
     * @param activity 当前activity
     */
    @Override
    public void onActivityStarted(Activity activity) {
        log("onActivityStarted---" + activity);


        // Example: A starts (0 to 1, foreground logged), B starts (2), A stops (1), B stops (0,
        // background logged). Moving between activities logs nothing as long as the count never
        // reaches zero.
        if (mVisibleActivityCount == 0 && LeoLogSdk.getLogOption().isAutoAppLifeLog()) {
            LeoLog.logAppForeground();
        }
        mVisibleActivityCount++;
    }

    /**
     * ActivityStopped
     *
     * @param activity 当前activity
     */
    @Override
    public void onActivityStopped(Activity activity) {
        log("onActivityStopped---" + activity);


        mVisibleActivityCount--;
        if (mVisibleActivityCount == 0 && LeoLogSdk.getLogOption().isAutoAppLifeLog()) {
            LeoLog.logAppBackground();
        }
    }

    /**
     * Empty, so none of the callbacks' diagnostic messages are output.
     */
    private void log(String message) {
    }
}
