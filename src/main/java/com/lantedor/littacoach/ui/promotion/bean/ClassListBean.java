/*
 * Holds a response whose data is a list of ClassItem entries, each a plain set of text fields plus
 * one selection flag, with getters and setters that store and return values unchanged.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import java.util.List;

public class ClassListBean extends BaseResponse {
    private List<ClassItem> data;

    public List<ClassItem> getData() {
        return data;
    }

    public void setData(List<ClassItem> data) {
        this.data = data;
    }

    public static class ClassItem {
        /**
         * actionSum and duration are text, so arithmetic or sorting by value needs parsing first;
         * compared as text, "10" sorts before "9".
         */
        private String actionSum;
        private String className;
        private String duration;
        /**
         * Primitive boolean, so it reads false until setIsSelect(true) runs; its accessors are
         * named getIsSelect and setIsSelect.
         */
        private boolean isSelect;
        private String roomId;
        private String titleImg;

        public String getActionSum() {
            return actionSum;
        }

        public String getClassName() {
            return className;
        }

        public String getDuration() {
            return duration;
        }

        public boolean getIsSelect() {
            return isSelect;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public void setActionSum(String actionSum) {
            this.actionSum = actionSum;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setTitleImg(String titleImg) {
            this.titleImg = titleImg;
        }
    }
}
