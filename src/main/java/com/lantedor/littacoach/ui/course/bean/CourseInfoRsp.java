/*
 * Holds one course's details and start time as a response payload: CourseInfoRsp wraps a single
 * CourseInfoBean whose fields are all strings with plain accessors.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * 课程信息和开课时间
 */
public class CourseInfoRsp extends BaseResponse {


    /**
     * Null until set; getData hands it back as is.
     */
    private CourseInfoBean data;

    public CourseInfoBean getData() {
        return data;
    }

    public void setData(CourseInfoBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, including dates and modes, so any parsing or comparison of values
     * is left to callers.
     */
    public static class CourseInfoBean {
        /**
         * autoCategoryMode and category are stored side by side with no link between them enforced
         * here.
         */
        private String autoCategoryMode;
        private String category;
        private String courseIdent;
        private String courseName;
        /**
         * The date and the date-time are kept as two separate strings; nothing here derives one
         * from the other or checks that they agree.
         */
        private String startDate;
        private String startDateTime;
        /**
         * trainingManner, trainingMode and trainingModeDesc are three independent strings, with no
         * link enforced between the mode and its description.
         */
        private String trainingManner;
        private String trainingMode;
        private String trainingModeDesc;

        public String getAutoCategoryMode() {
            return autoCategoryMode;
        }

        public String getCategory() {
            return category;
        }

        public String getCourseIdent() {
            return courseIdent;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStartDateTime() {
            return startDateTime;
        }

        public String getTrainingManner() {
            return trainingManner;
        }

        public String getTrainingMode() {
            return trainingMode;
        }

        public String getTrainingModeDesc() {
            return trainingModeDesc;
        }

        public void setAutoCategoryMode(String autoCategoryMode) {
            this.autoCategoryMode = autoCategoryMode;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCourseIdent(String courseIdent) {
            this.courseIdent = courseIdent;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStartDateTime(String startDateTime) {
            this.startDateTime = startDateTime;
        }

        public void setTrainingManner(String trainingManner) {
            this.trainingManner = trainingManner;
        }

        public void setTrainingMode(String trainingMode) {
            this.trainingMode = trainingMode;
        }

        public void setTrainingModeDesc(String trainingModeDesc) {
            this.trainingModeDesc = trainingModeDesc;
        }
    }
}
