/*
 * Wraps a single ReservationInfo on top of BaseResponse. ReservationInfo combines numeric
 * category, room and start-time values with several text fields, and it has no logic beyond its
 * getter/setter pairs.
 */
package com.lantedor.littacoach.model.bean;

public class ClassReservationResponse extends BaseResponse {
    private ReservationInfo data;

    public ReservationInfo getData() {
        return data;
    }

    public void setData(ReservationInfo data) {
        this.data = data;
    }

    public static class ReservationInfo {
        /**
         * cancelWarn, confirmWarn and startTimeWarn are separate text fields that stay null unless
         * set, so any of them can be missing on its own.
         */
        private String cancelWarn;
        private int category;
        private String confirmWarn;
        private String remark;
        /**
         * An int here but a String in CourseDetailResponse.ClassCourseInfo, so the same room id
         * needs conversion between the two.
         */
        private int roomId;
        /**
         * A long that reads 0L when unset, unlike the String start times in ClassRecord and
         * ClassCourseInfo.
         */
        private long startTime;
        private String startTimeWarn;

        public String getCancelWarn() {
            return cancelWarn;
        }

        public int getCategory() {
            return category;
        }

        public String getConfirmWarn() {
            return confirmWarn;
        }

        public String getRemark() {
            return remark;
        }

        public int getRoomId() {
            return roomId;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getStartTimeWarn() {
            return startTimeWarn;
        }

        public void setCancelWarn(String cancelWarn) {
            this.cancelWarn = cancelWarn;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setConfirmWarn(String confirmWarn) {
            this.confirmWarn = confirmWarn;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStartTimeWarn(String startTimeWarn) {
            this.startTimeWarn = startTimeWarn;
        }
    }
}
