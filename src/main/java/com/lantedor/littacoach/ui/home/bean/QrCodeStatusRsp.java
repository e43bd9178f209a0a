/*
 * Carries a QR code status reply: data holds a DataBean in which codeExpired is the only boolean.
 * Every other value, including times, counts and the finish fields, is kept as text. Nothing here
 * parses or checks those strings, so callers convert them and handle null when a value was never
 * set.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.io.Serializable;

public class QrCodeStatusRsp extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean declares no serialVersionUID, so Java derives one from its members. Adding or
     * renaming a field changes that value, and copies serialized before the change then fail with
     * InvalidClassException.
     */
    public static class DataBean implements Serializable {

        /**
         * Primitive boolean, so an unset value reads false, the same as a code reported as not
         * expired.
         */
        private boolean codeExpired;
        /**
         * Durations, counts and times are strings: defaultTrainDuration, rightsNum and the time
         * fields need parsing. For example, Integer.parseInt on rightsNum throws on null or empty
         * text.
         */
        private String defaultTrainDuration;
        /**
         * The four finish fields are strings, not booleans, so a check compares text, and null
         * counts as a state of its own.
         */
        private String finishSignComplete;
        private String finishSignIn;
        private String finishSportSelf;
        private String finishTrainingPlan;
        private String goodsName;
        private String realStartTime;
        private String rightsNum;
        private String roomStatus;
        private String startTime;

        public String getDefaultTrainDuration() {
            return defaultTrainDuration;
        }

        public String getFinishSignComplete() {
            return finishSignComplete;
        }

        public String getFinishSignIn() {
            return finishSignIn;
        }

        public String getFinishSportSelf() {
            return finishSportSelf;
        }

        public String getFinishTrainingPlan() {
            return finishTrainingPlan;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getRealStartTime() {
            return realStartTime;
        }

        public String getRightsNum() {
            return rightsNum;
        }

        public String getRoomStatus() {
            return roomStatus;
        }

        public String getStartTime() {
            return startTime;
        }

        /**
         * The only accessor using the is prefix, matching its primitive boolean field.
         */
        public boolean isCodeExpired() {
            return codeExpired;
        }

        public void setCodeExpired(boolean codeExpired) {
            this.codeExpired = codeExpired;
        }

        public void setDefaultTrainDuration(String defaultTrainDuration) {
            this.defaultTrainDuration = defaultTrainDuration;
        }

        public void setFinishSignComplete(String finishSignComplete) {
            this.finishSignComplete = finishSignComplete;
        }

        public void setFinishSignIn(String finishSignIn) {
            this.finishSignIn = finishSignIn;
        }

        public void setFinishSportSelf(String finishSportSelf) {
            this.finishSportSelf = finishSportSelf;
        }

        public void setFinishTrainingPlan(String finishTrainingPlan) {
            this.finishTrainingPlan = finishTrainingPlan;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setRealStartTime(String realStartTime) {
            this.realStartTime = realStartTime;
        }

        public void setRightsNum(String rightsNum) {
            this.rightsNum = rightsNum;
        }

        public void setRoomStatus(String roomStatus) {
            this.roomStatus = roomStatus;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
