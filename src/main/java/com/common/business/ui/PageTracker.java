package com.common.business.ui;

import android.app.Activity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.util.Map;

/**
 * Page time and custom events, sent to Sensors Data: a page is timed from onPageStart to
 * onPageEnd under its name (the activity's class name unless one is given).
 */
public class PageTracker {

    public static void onPageStart(Activity activity, String pageName) {
        SensorsDataAPI.sharedInstance().trackTimerStart(name(activity, pageName));
    }

    public static void onPageEnd(Activity activity, String pageName) {
        SensorsDataAPI.sharedInstance().trackTimerEnd(name(activity, pageName), new JSONObject());
    }

    public static void writeEvent(String eventId, Map<String, String> attributes) {
        JSONObject properties = attributes == null ? new JSONObject() : new JSONObject(attributes);
        SensorsDataAPI.sharedInstance().track(eventId, properties);
    }

    private static String name(Activity activity, String pageName) {
        return pageName != null ? pageName : activity.getClass().getSimpleName();
    }
}
