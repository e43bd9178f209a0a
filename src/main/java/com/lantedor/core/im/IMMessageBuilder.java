/*
 * Builds JSON message strings for one room. Each public method fixes a numeric code and a type and
 * passes them to buildRequest, together with the room ID and a body object. buildRequest wraps
 * them in a shared envelope and returns its text. Most bodies are empty; only the battery,
 * countdown and sync-countdown builders fill theirs. No state is kept between calls, so the
 * builders can be called in any order.
 */
package com.lantedor.core.im;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * im 消息构建
 */
public class IMMessageBuilder {
    private static final String TAG = "IMMessageRequest";


    public static String CoachLowNet(String roomId) {
        return buildRequest(roomId, 3002, "1", new JSONObject());
    }

    public static String audioMedia(String roomId) {
        return buildRequest(roomId, 4002, "1", new JSONObject());
    }

    public static String audioVoiceCall(String roomId) {
        return buildRequest(roomId, 4001, "1", new JSONObject());
    }

    /**
     * Every envelope gets code, version "1.0", type, body and roomID. If a put throws, the trace
     * is printed and later keys are skipped, but the partial object is still serialized, so a
     * string is returned either way. Under org.json a null roomId leaves roomID out rather than
     * writing null.
     */
    private static String buildRequest(String roomId, int code, String type, JSONObject jsonObject) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("version", "1.0");
            json.put("type", type);
            json.put("body", jsonObject);
            json.put("roomID", roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * 取消倒数消息
     */
    public static String cancelCountDownMessage(String roomId) {
        return buildRequest(roomId, 2008, "1", new JSONObject());
    }

    /**
     * 教练上线消息（发给 operator）
     */
    public static String coachOnlineToOperator(String roomId) {
        return buildRequest(roomId, 2011, "1", new JSONObject());
    }

    /**
     * 创建电量消息
     */
    public static String createBatteryMessage(String roomId, String battery) {
        JSONObject body = new JSONObject();
        try {
            body.put("battery", battery);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only this builder uses type "0"; all others pass "1". battery is a String, so "80" is
        // written as the quoted "battery":"80".
        return buildRequest(roomId, 1000, "0", body);
    }

    /**
     * 关闭子流消息
     */
    public static String createCloseSubStreamMessage(String roomId) {
        return buildRequest(roomId, 2002, "1", new JSONObject());
    }

    /**
     * 创建倒数消息
     */
    public static String createCountDownMessage(String roomId, int second) {
        JSONObject body = new JSONObject();
        try {
            // second is written as a JSON number, so 5 gives body {"second":5}.
            body.put("second", second);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(roomId, 2006, "1", body);
    }

    /**
     * 创建结束上课消息
     */
    public static String createEndClassMessage(String roomId) {
        return buildRequest(roomId, 2004, "1", new JSONObject());
    }

    /**
     * 创建打开子流消息
     */
    public static String createOpenSubStreamMessage(String roomId) {
        return buildRequest(roomId, 2000, "1", new JSONObject());
    }

    /**
     * 创建同步倒数消息
     */
    public static String createSyncCountDownMessage(String roomId, int total, int second) {
        JSONObject body = new JSONObject();
        try {
            // second feeds currentTime and total feeds totalTime, so
            // createSyncCountDownMessage("r1", 60, 10) gives body
            // {"currentTime":10,"totalTime":60} under code 2022.
            body.put("currentTime", second);
            body.put("totalTime", total);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(roomId, 2022, "1", body);
    }

    /**
     * 创建精彩度
     */
    public static String createWonderfulMessage(String roomId) {
        return buildRequest(roomId, 2010, "1", new JSONObject());
    }

    /**
     * 相约打卡
     */
    public static String takePhotoTogether(String roomId) {
        return buildRequest(roomId, 5001, "1", new JSONObject());
    }

    public static String userLowAudioBitrate(String roomId) {
        return buildRequest(roomId, 3003, "1", new JSONObject());
    }

    public static String userLowVideoBitrate(String roomId) {
        return buildRequest(roomId, 3001, "1", new JSONObject());
    }
}
