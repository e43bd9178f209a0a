/*
 * Models an attendance response: a list of per-user attendance entries, each carrying schedule,
 * user, homework and training details plus two optional nested records for a manual-repeat summary
 * and an AI video. The types only hold values through plain getters and setters. Nothing is
 * validated, defaulted or computed, so every field stays null until its setter is called, and
 * callers must check for null before use.
 */
package com.lantedor.littacoach.ui.course.bean;

import java.util.List;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * Adds the attendance list to the fields inherited from BaseResponse.
 */
public class CourseAttendanceBean extends BaseResponse {

    private List<AttendanceItem> data;

    /**
     * Returns the stored list itself, not a copy, so edits made through the returned list change
     * this bean's data.
     */
    public List<AttendanceItem> getData() {
        return data;
    }

    public void setData(List<AttendanceItem> data) {
        this.data = data;
    }

    /**
     * One attendance entry. Numeric and flag fields use Integer and Boolean rather than int and
     * boolean, so a missing value is null, and unboxing a getter such as getRoomId() straight into
     * an int throws NullPointerException in that case.
     */
    public static  class AttendanceItem{

        private String classStartTime;
        private String courseAttendMethod;
        private Integer courseAttendScene;
        /**
         * getHasCoachVoiceComment() can return null as well as true or false, so test it with
         * Boolean.TRUE.equals(...) rather than unboxing it in an if.
         */
        private Boolean hasCoachVoiceComment;
        private ManualRepeatInfo manualRepeat;
        private Integer roomId;
        private Integer userId;
        private String wxNickName;
        private String wxUserHeadImg;
        /**
         * The status code and homeworkStatusName below are set independently, and nothing here
         * keeps the two consistent.
         */
        private Integer homeworkStatus;
        /**
         * Declared as Object, so a value of any type can be stored here, and callers must check
         * its runtime type before casting.
         */
        private Object homeworkStatusName;
        private AiVideoTraining aiVideoTraining;

        public String getClassStartTime() {
            return classStartTime;
        }

        public void setClassStartTime(String classStartTime) {
            this.classStartTime = classStartTime;
        }

        public String getCourseAttendMethod() {
            return courseAttendMethod;
        }

        public void setCourseAttendMethod(String courseAttendMethod) {
            this.courseAttendMethod = courseAttendMethod;
        }

        public Integer getCourseAttendScene() {
            return courseAttendScene;
        }

        public void setCourseAttendScene(Integer courseAttendScene) {
            this.courseAttendScene = courseAttendScene;
        }

        public Boolean getHasCoachVoiceComment() {
            return hasCoachVoiceComment;
        }

        public void setHasCoachVoiceComment(Boolean aBoolean) {
            this.hasCoachVoiceComment = aBoolean;
        }

        public ManualRepeatInfo getManualRepeat() {
            return manualRepeat;
        }

        public void setManualRepeat(ManualRepeatInfo manualRepeat) {
            this.manualRepeat = manualRepeat;
        }

        public Integer getRoomId() {
            return roomId;
        }

        public void setRoomId(Integer roomId) {
            this.roomId = roomId;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getWxNickName() {
            return wxNickName;
        }

        public void setWxNickName(String wxNickName) {
            this.wxNickName = wxNickName;
        }

        public String getWxUserHeadImg() {
            return wxUserHeadImg;
        }

        public void setWxUserHeadImg(String wxUserHeadImg) {
            this.wxUserHeadImg = wxUserHeadImg;
        }
        public Integer getHomeworkStatus() {
            return homeworkStatus;
        }

        public void setHomeworkStatus(Integer homeworkStatus) {
            this.homeworkStatus = homeworkStatus;
        }

        public Object getHomeworkStatusName() {
            return homeworkStatusName;
        }

        public void setHomeworkStatusName(Object homeworkStatusName) {
            this.homeworkStatusName = homeworkStatusName;
        }

        public AiVideoTraining getAiVideoTraining() {
            return aiVideoTraining;
        }

        public void setAiVideoTraining(AiVideoTraining aiVideoTraining) {
            this.aiVideoTraining = aiVideoTraining;
        }

        /**
         * Holds the cover image and highlight video addresses as raw strings, and neither is
         * checked for format or presence.
         */
        public static class AiVideoTraining {
            private String coverUrl;
            private String highlightsVideoUrl;

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getHighlightsVideoUrl() {
                return highlightsVideoUrl;
            }

            public void setHighlightsVideoUrl(String highlightsVideoUrl) {
                this.highlightsVideoUrl = highlightsVideoUrl;
            }
        }


        /**
         * Every field is kept as a String, including count-like ones such as actionNum, kcal and
         * trainingMinute. Any arithmetic needs parsing first, and Integer.parseInt throws
         * NumberFormatException on null or non-numeric text.
         */
        public static class ManualRepeatInfo {

            private String actionNum;
            private String icon;
            private String kcal;
            private String text;
            private String title;
            private String trainingMinute;

            public String getActionNum() {
                return actionNum;
            }

            public void setActionNum(String actionNum) {
                this.actionNum = actionNum;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getKcal() {
                return kcal;
            }

            public void setKcal(String kcal) {
                this.kcal = kcal;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTrainingMinute() {
                return trainingMinute;
            }

            public void setTrainingMinute(String trainingMinute) {
                this.trainingMinute = trainingMinute;
            }
        }
    }


}
