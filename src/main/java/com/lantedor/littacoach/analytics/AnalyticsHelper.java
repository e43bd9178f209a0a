/*
 * Sends tracking events. Every call writes to PageTracker. When a non-empty attribute map is
 * given, the attributes are also copied into a JSONObject and logged through LeoLog, either as a
 * business event or as an element click. The onAnalyticsEvent overloads turn a banner or scene-ad
 * bean into such a string map and pass it to onClickEvent or onEvent. A null or empty map falls
 * back to the single-argument onEvent, which writes to PageTracker with null attributes and writes
 * nothing to LeoLog.
 */
package com.lantedor.littacoach.analytics;

import androidx.annotation.NonNull;

import com.common.business.bean.common.BannerResult;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.ui.PageTracker;
import com.renmera.log.LeoLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 打点帮助类
 **/
public class AnalyticsHelper {


    /**
     * 事件（点击不需要属性）
     * @param eventName 事件ID
     */
    public static void onEvent(String eventName) {
        // Null attributes go to PageTracker here, and no LeoLog entry is produced for
        // attribute-less events.
        PageTracker.writeEvent(eventName, null);
    }



    /**
     * 事件（带属性）
     * @param eventId 事件ID
     * @param attributes Key-Value健值对
     */
    public static void onEvent(String eventId, HashMap<String, String> attributes) {
        // A null or empty map delegates to the attribute-less overload, so LeoLog never receives
        // an empty payload.
        if (attributes == null || attributes.size() <= 0) {
            onEvent(eventId);
            return;
        }
        // PageTracker is written before the JSON is built, so the tracker record is kept even if
        // building the JSON throws below.
        PageTracker.writeEvent(eventId, attributes);
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : attributes.keySet()) {
                // With org.json, putting a null value removes the key, so a null attribute value
                // is missing from the LeoLog payload. A null key throws JSONException, which skips
                // the LeoLog call entirely.
                jsonObject.put(key, attributes.get(key));
            }
            // Business events are logged with an empty page name.
            LeoLog.logBusiness(eventId, "", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 事件（点击带属性）
     * @param eventId 事件ID
     * @param attributes Key-Value健值对
     */
    public static void onClickEvent(String eventId, HashMap<String, String> attributes) {
        if (attributes == null || attributes.size() <= 0) {
            onEvent(eventId);
            return;
        }
        PageTracker.writeEvent(eventId, attributes);
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : attributes.keySet()) {
                jsonObject.put(key, attributes.get(key));
            }
            // This is the same flow as onEvent with attributes, except the record goes to LeoLog
            // as an element click with an empty page name.
            LeoLog.logElementClick(eventId, "", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the JSON in one step from the map. Any failure yields an empty object instead of an
     * exception.
     */
    private static JSONObject toJson(@NonNull Map<String, String> attributes) {
        try {
            return new JSONObject(attributes);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * The map always gets five entries, even if the getters return null, so the empty-map fallback
     * in onClickEvent cannot trigger from here. Keys use the "cid", "location" and "sceneCode"
     * spelling.
     */
    public static void onAnalyticsEvent(BannerResult.DataBean dataBean, String pos, String sceneCode) {
        if (dataBean == null) {
            return;
        }

        HashMap<String, String> analyticsMap = new HashMap<>();
        analyticsMap.put("cid", dataBean.getId());
        analyticsMap.put("name", dataBean.getBannerActivity());
        analyticsMap.put("url", dataBean.getBannerPhotoUrl());
        analyticsMap.put("location", pos);
        analyticsMap.put("sceneCode", sceneCode);
        onClickEvent(AnalyticsEvents.AD_BANNER_INFO, analyticsMap);
    }

    /**
     * Unlike the overload above, this one uses the keys "id", "ad_pos" and "scene_code", and
     * passes pageName through to LeoLog.
     */
    public static void onAnalyticsEvent(BannerResult.DataBean dataBean, String pageName, String pos, String sceneCode) {
        if (dataBean == null) {
            return;
        }

        HashMap<String, String> analyticsMap = new HashMap<>();
        analyticsMap.put("id", dataBean.getId());
        analyticsMap.put("name", dataBean.getBannerActivity());
        analyticsMap.put("url", dataBean.getBannerPhotoUrl());
        analyticsMap.put("ad_pos", pos);
        analyticsMap.put("scene_code", sceneCode);
        onClickEvent(AnalyticsEvents.AD_BANNER_INFO, pageName, analyticsMap);
    }

    /**
     * Uses the same key names as the first banner overload, but sends AD_PICTURE_INFO through
     * onEvent, so it is logged as a business event.
     */
    public static void onAnalyticsEvent(SceneAdvertisementResult.DataBean dataBean, String pos, String sceneCode) {
        if (dataBean == null) {
            return;
        }

        HashMap<String, String> analyticsMap = new HashMap<>();
        analyticsMap.put("cid", dataBean.getId());
        analyticsMap.put("name", dataBean.getName());
        analyticsMap.put("url", dataBean.getPictureUrl());
        analyticsMap.put("location", pos);
        analyticsMap.put("sceneCode", sceneCode);
        onEvent(AnalyticsEvents.AD_PICTURE_INFO, analyticsMap);
    }

    /**
     * 事件（点击带属性）
     *
     * @param eventId    事件ID
     * @param attributes Key-Value健值对
     */
    public static void onClickEvent(String eventId, String pageName, HashMap<String, String> attributes) {
        // When the map is null or empty, pageName is dropped, because the fallback overload takes
        // only the event ID.
        if (attributes == null || attributes.size() <= 0) {
            onEvent(eventId);
            return;
        }
        PageTracker.writeEvent(eventId, attributes);
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : attributes.keySet()) {
                jsonObject.put(key, attributes.get(key));
            }
            LeoLog.logElementClick(eventId, pageName, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

}
