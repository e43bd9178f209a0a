/*
 * Wraps one class record as the data of a BaseResponse subclass, reached through getData and
 * setData. The nested ClassInfo is a plain holder of eight string fields, each with a getter and
 * setter and no checks, so any field that is never set stays null.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class ClassInfoResponse extends BaseResponse {

    /**
     * Null until setData is called; getData returns the stored reference as is, or null.
     */
    private ClassInfo data;

    public ClassInfo getData() {
        return data;
    }

    public void setData(ClassInfo data) {
        this.data = data;
    }

    /**
     * Pure value holder with no validation; setters accept null and any string.
     */
    public static class ClassInfo {
        private String classType;
        private String classTypeName;
        /**
         * Start and end times are kept as raw strings; nothing here parses or orders them, so
         * format and range checks fall to the caller.
         */
        private String endTime;
        private String roomId;
        private String startTime;
        private String templateId;
        private String templateName;
        private String title;

        public String getClassType() {
            return classType;
        }

        public String getClassTypeName() {
            return classTypeName;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public String getTitle() {
            return title;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public void setClassTypeName(String classTypeName) {
            this.classTypeName = classTypeName;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
