/*
 * Wraps a rights response whose data holds applet code, completion text, goods name, rights count
 * and room id. Every field is a String with no defaults. The rights count is text and needs
 * parsing before use as a number. The data object and any field may be null when the response
 * omits them.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class RightsRsp extends BaseResponse {

    /**
     * Plain holder; setters store values as given, with no checks or trimming.
     */
    public static class RightsData {
        private String appletCode;
        private String completeText;
        private String goodsName;
        /**
         * Held as text, not a number; parse it with a fallback for null or bad input.
         */
        private String rightsNum;
        private String roomId;

        public String getAppletCode() {
            return appletCode;
        }

        public String getCompleteText() {
            return completeText;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getRightsNum() {
            return rightsNum;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setAppletCode(String appletCode) {
            this.appletCode = appletCode;
        }

        public void setCompleteText(String completeText) {
            this.completeText = completeText;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setRightsNum(String rightsNum) {
            this.rightsNum = rightsNum;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }
    }

    /**
     * Null when the response carries no rights data; check it before reading fields.
     */
    private RightsData data;

    public RightsData getData() {
        return data;
    }

    public void setData(RightsData data) {
        this.data = data;
    }
}
