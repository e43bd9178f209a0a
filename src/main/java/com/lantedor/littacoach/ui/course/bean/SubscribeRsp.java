/*
 * Wraps a subscription status response whose flags arrive as strings. isBind, isSub and isShowSub
 * each turn one flag into a boolean. Each is true only when data exists and that flag is exactly
 * "1"; a null data object, a null flag or any other text reads as false. showGuideText and subUrl
 * are passed through unchanged.
 */
package com.lantedor.littacoach.ui.course.bean;

import android.text.TextUtils;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class SubscribeRsp extends BaseResponse {
    /**
     * All flags are strings; read them through the outer class's boolean helpers, not by comparing
     * here.
     */
    public static class SubscribeData {
        private String bindFlag;
        private String subUrl;
        private String subFlag;
        private String showGuide;
        private String showGuideText;

        public String getBindFlag() {
            return bindFlag;
        }

        public String getShowGuide() {
            return showGuide;
        }

        public String getShowGuideText() {
            return showGuideText;
        }

        public String getSubFlag() {
            return subFlag;
        }

        public String getSubUrl() {
            return subUrl;
        }

        public void setBindFlag(String bindFlag) {
            this.bindFlag = bindFlag;
        }

        public void setShowGuide(String showGuide) {
            this.showGuide = showGuide;
        }

        public void setShowGuideText(String showGuideText) {
            this.showGuideText = showGuideText;
        }

        public void setSubFlag(String subFlag) {
            this.subFlag = subFlag;
        }

        public void setSubUrl(String subUrl) {
            this.subUrl = subUrl;
        }
    }

    private SubscribeData data;

    public SubscribeData getData() {
        return data;
    }

    public boolean isBind() {
        // TextUtils.equals accepts null on either side. A missing bindFlag returns false rather
        // than throwing; "1" gives true and "0" or "true" gives false.
        return data != null && TextUtils.equals(data.getBindFlag(), "1");
    }

    public boolean isShowSub() {
        // Reads the showGuide flag with the same exact "1" rule.
        return data != null && TextUtils.equals(data.getShowGuide(), "1");
    }

    public boolean isSub() {
        // Same rule applied to subFlag.
        return data != null && TextUtils.equals(data.getSubFlag(), "1");
    }

    public void setData(SubscribeData data) {
        this.data = data;
    }
}
