/*
 * Carries one page of class records: a list of ClassRecord entries plus a PageInfo, on top of
 * whatever BaseResponse supplies. ClassRecord is a flat holder whose fields are all Strings,
 * including its start and end times, so sorting or comparing records by time needs parsing first.
 */
package com.lantedor.littacoach.model.bean;

import java.util.List;

public class ClassRecordListResponse extends BaseResponse {
    /**
     * data and page are set separately and either may be null. Nothing ties the size of the list
     * to the page information.
     */
    private List<ClassRecord> data;
    private PageInfo page;

    public List<ClassRecord> getData() {
        return data;
    }

    public PageInfo getPage() {
        return page;
    }

    public void setData(List<ClassRecord> data) {
        this.data = data;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }

    public static class ClassRecord {
        /**
         * classType and classTypeName are independent fields, so updating the type does not update
         * its name.
         */
        private String classType;
        private String classTypeName;
        private String coachId;
        private String comment;
        /**
         * Kept as text. For example "9:00" sorts after "10:00" in a String comparison, so order by
         * time only after parsing.
         */
        private String endTime;
        private String planName;
        private String roomNo;
        /**
         * A String here, while ClassReservationResponse.ReservationInfo keeps its startTime as a
         * long, so moving a value between them needs an explicit conversion.
         */
        private String startTime;
        private String title;
        /**
         * coachId and userId are plain Strings, with no check that they are set or non-empty.
         */
        private String userId;

        public String getClassType() {
            return classType;
        }

        public String getClassTypeName() {
            return classTypeName;
        }

        public String getCoachId() {
            return coachId;
        }

        public String getComment() {
            return comment;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getPlanName() {
            return planName;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public String getUserId() {
            return userId;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public void setClassTypeName(String classTypeName) {
            this.classTypeName = classTypeName;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
