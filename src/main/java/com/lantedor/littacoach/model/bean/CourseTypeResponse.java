/*
 * Wraps one CourseTypeInfo, which holds two Strings, on top of BaseResponse. data stays null until
 * setData is called.
 */
package com.lantedor.littacoach.model.bean;

public class CourseTypeResponse extends BaseResponse {
    private CourseTypeInfo data;

    public CourseTypeInfo getData() {
        return data;
    }

    public void setData(CourseTypeInfo data) {
        this.data = data;
    }

    public static class CourseTypeInfo {
        /**
         * A String, the same type as courseIdent in CourseDetailResponse.ClassCourseInfo, so the
         * two can be compared with equals.
         */
        private String courseIdent;
        private String courseType;

        public String getCourseIdent() {
            return courseIdent;
        }

        public String getCourseType() {
            return courseType;
        }

        public void setCourseIdent(String courseIdent) {
            this.courseIdent = courseIdent;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }
    }
}
