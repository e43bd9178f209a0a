/*
 * Carries the result of the RTC config request: an int code, a message string and a nested DataDTO
 * holding the settings. Both classes are Serializable beans with package-private fields and public
 * getters and setters. Neither class parses, checks or defaults any value. Every setting in
 * DataDTO is held as text, so the consumer reads it through a getter and converts it itself,
 * handling null and malformed values on its side.
 */
package com.lantedor.core.config;

import java.io.Serializable;

/**
 * 自己 rtc 配置请求结果
 */
public class RtcConfigResp implements Serializable {
    /**
     * Result code; as an int it reads 0 until set, so an unset response cannot be told apart from
     * one whose code was 0.
     */
    int code;
    /**
     * Message text paired with code; null until set.
     */
    String msg;
    /**
     * Settings payload; it stays null until setData is called, so get it with getData() and check
     * it before reaching any setting.
     */
    DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * msg is wrapped in single quotes and data is printed through DataDTO.toString; a null msg or
     * data prints as the text null instead of throwing.
     */
    @Override
    public String toString() {
        return "RtcConfigResp{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Holds every setting as a String, including values that look numeric such as frame rates,
     * bitrates and the IntervalTimeMs value, so "15" stays "15" until a caller parses it, and a
     * bad value fails only at that caller.
     */
    public static class DataDTO implements Serializable {
        /**
         * Capture volume text, kept separate from the main and sub groups below.
         */
        String audioCaptureVolume;
        /**
         * First of five main-stream settings; the sub fields below repeat the same five names in
         * the same order, so the two groups line up field for field.
         */
        String mainVideoResolution;
        String mainVideoFps;
        String mainVideoBitrate;
        String mainMinVideoBitrate;
        String mainEnableAdjustRes;
        /**
         * Sub-stream counterparts of the five main fields above, stored independently, so setting
         * one group leaves the other untouched.
         */
        String subVideoResolution;
        String subVideoFps;
        String subVideoBitrate;
        String subMinVideoBitrate;
        String subEnableAdjustRes;
        /**
         * Four trtc-prefixed settings, kept as raw text with no mapping to any enum or constant
         * here.
         */
        String trtcNetworkQosPreference;
        String trtcAudioRoute;
        String trtcAudioQuality;
        String trtcBeautyLevel;
        /**
         * Switch fields are Strings rather than booleans, so deciding which text means on is left
         * to the code that reads them.
         */
        String poorNetNotifyUserSwitch;
        String poorNetNotifyUserIntervalTimeMs;
        /**
         * The max and min values are independent strings; this class keeps whatever pair it
         * receives.
         */
        String poorUserUpstreamNotifySwitch;
        String poorUserUpstreamMaxBitrate;
        String poorUserUpstreamMinBitrate;
        /**
         * App scene text, held like the other trtc settings as an unparsed string.
         */
        String trtcAppScene;
        String poorUserUpstreamAudioBitrate;

        /**
         * Getters return the stored reference as is, with no default, trimming or conversion, so
         * an unset field comes back null.
         */
        public String getAudioCaptureVolume() {
            return audioCaptureVolume;
        }

        public String getMainEnableAdjustRes() {
            return mainEnableAdjustRes;
        }

        public String getMainMinVideoBitrate() {
            return mainMinVideoBitrate;
        }

        public String getMainVideoBitrate() {
            return mainVideoBitrate;
        }

        public String getMainVideoFps() {
            return mainVideoFps;
        }

        public String getMainVideoResolution() {
            return mainVideoResolution;
        }

        public String getPoorNetNotifyUserIntervalTimeMs() {
            return poorNetNotifyUserIntervalTimeMs;
        }

        public String getPoorNetNotifyUserSwitch() {
            return poorNetNotifyUserSwitch;
        }

        public String getPoorUserUpstreamAudioBitrate() {
            return poorUserUpstreamAudioBitrate;
        }

        public String getPoorUserUpstreamMaxBitrate() {
            return poorUserUpstreamMaxBitrate;
        }

        public String getPoorUserUpstreamMinBitrate() {
            return poorUserUpstreamMinBitrate;
        }

        public String getPoorUserUpstreamNotifySwitch() {
            return poorUserUpstreamNotifySwitch;
        }

        public String getSubEnableAdjustRes() {
            return subEnableAdjustRes;
        }

        public String getSubMinVideoBitrate() {
            return subMinVideoBitrate;
        }

        public String getSubVideoBitrate() {
            return subVideoBitrate;
        }

        public String getSubVideoFps() {
            return subVideoFps;
        }

        public String getSubVideoResolution() {
            return subVideoResolution;
        }

        public String getTrtcAppScene() {
            return trtcAppScene;
        }

        public String getTrtcAudioQuality() {
            return trtcAudioQuality;
        }

        public String getTrtcAudioRoute() {
            return trtcAudioRoute;
        }

        public String getTrtcBeautyLevel() {
            return trtcBeautyLevel;
        }

        public String getTrtcNetworkQosPreference() {
            return trtcNetworkQosPreference;
        }

        /**
         * Setters assign without validation, so any text, including null, is accepted and later
         * returned unchanged by the matching getter.
         */
        public void setAudioCaptureVolume(String audioCaptureVolume) {
            this.audioCaptureVolume = audioCaptureVolume;
        }

        public void setMainEnableAdjustRes(String mainEnableAdjustRes) {
            this.mainEnableAdjustRes = mainEnableAdjustRes;
        }

        public void setMainMinVideoBitrate(String mainMinVideoBitrate) {
            this.mainMinVideoBitrate = mainMinVideoBitrate;
        }

        public void setMainVideoBitrate(String mainVideoBitrate) {
            this.mainVideoBitrate = mainVideoBitrate;
        }

        public void setMainVideoFps(String mainVideoFps) {
            this.mainVideoFps = mainVideoFps;
        }

        public void setMainVideoResolution(String mainVideoResolution) {
            this.mainVideoResolution = mainVideoResolution;
        }

        public void setPoorNetNotifyUserIntervalTimeMs(String poorNetNotifyUserIntervalTimeMs) {
            this.poorNetNotifyUserIntervalTimeMs = poorNetNotifyUserIntervalTimeMs;
        }

        public void setPoorNetNotifyUserSwitch(String poorNetNotifyUserSwitch) {
            this.poorNetNotifyUserSwitch = poorNetNotifyUserSwitch;
        }

        public void setPoorUserUpstreamAudioBitrate(String poorUserUpstreamAudioBitrate) {
            this.poorUserUpstreamAudioBitrate = poorUserUpstreamAudioBitrate;
        }

        public void setPoorUserUpstreamMaxBitrate(String poorUserUpstreamMaxBitrate) {
            this.poorUserUpstreamMaxBitrate = poorUserUpstreamMaxBitrate;
        }

        public void setPoorUserUpstreamMinBitrate(String poorUserUpstreamMinBitrate) {
            this.poorUserUpstreamMinBitrate = poorUserUpstreamMinBitrate;
        }

        public void setPoorUserUpstreamNotifySwitch(String poorUserUpstreamNotifySwitch) {
            this.poorUserUpstreamNotifySwitch = poorUserUpstreamNotifySwitch;
        }

        public void setSubEnableAdjustRes(String subEnableAdjustRes) {
            this.subEnableAdjustRes = subEnableAdjustRes;
        }

        public void setSubMinVideoBitrate(String subMinVideoBitrate) {
            this.subMinVideoBitrate = subMinVideoBitrate;
        }

        public void setSubVideoBitrate(String subVideoBitrate) {
            this.subVideoBitrate = subVideoBitrate;
        }

        public void setSubVideoFps(String subVideoFps) {
            this.subVideoFps = subVideoFps;
        }

        public void setSubVideoResolution(String subVideoResolution) {
            this.subVideoResolution = subVideoResolution;
        }

        public void setTrtcAppScene(String trtcAppScene) {
            this.trtcAppScene = trtcAppScene;
        }

        public void setTrtcAudioQuality(String trtcAudioQuality) {
            this.trtcAudioQuality = trtcAudioQuality;
        }

        public void setTrtcAudioRoute(String trtcAudioRoute) {
            this.trtcAudioRoute = trtcAudioRoute;
        }

        public void setTrtcBeautyLevel(String trtcBeautyLevel) {
            this.trtcBeautyLevel = trtcBeautyLevel;
        }

        public void setTrtcNetworkQosPreference(String trtcNetworkQosPreference) {
            this.trtcNetworkQosPreference = trtcNetworkQosPreference;
        }

        /**
         * Only the three trtc network, route and quality values are wrapped in single quotes; the
         * other fields print bare, and a null field prints as null.
         */
        @Override
        public String toString() {
            return "DataDTO{" +
                    "audioCaptureVolume=" + audioCaptureVolume +
                    ", mainVideoResolution=" + mainVideoResolution +
                    ", mainVideoFps=" + mainVideoFps +
                    ", mainVideoBitrate=" + mainVideoBitrate +
                    ", mainMinVideoBitrate=" + mainMinVideoBitrate +
                    ", mainEnableAdjustRes=" + mainEnableAdjustRes +
                    ", subVideoResolution=" + subVideoResolution +
                    ", subVideoFps=" + subVideoFps +
                    ", subVideoBitrate=" + subVideoBitrate +
                    ", subMinVideoBitrate=" + subMinVideoBitrate +
                    ", subEnableAdjustRes=" + subEnableAdjustRes +
                    ", trtcNetworkQosPreference='" + trtcNetworkQosPreference + '\'' +
                    ", trtcAudioRoute='" + trtcAudioRoute + '\'' +
                    ", trtcAudioQuality='" + trtcAudioQuality + '\'' +
                    ", trtcBeautyLevel=" + trtcBeautyLevel +
                    ", poorNetNotifyUserSwitch=" + poorNetNotifyUserSwitch +
                    ", poorNetNotifyUserIntervalTimeMs=" + poorNetNotifyUserIntervalTimeMs +
                    ", poorUserUpstreamNotifySwitch=" + poorUserUpstreamNotifySwitch +
                    ", poorUserUpstreamMaxBitrate=" + poorUserUpstreamMaxBitrate +
                    ", poorUserUpstreamMinBitrate=" + poorUserUpstreamMinBitrate +
                    '}';
        }
    }
}
