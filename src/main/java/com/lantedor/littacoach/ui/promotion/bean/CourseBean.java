/*
 * Holds a response whose data is a single CourseInfo carrying two text fields, courseIdent and
 * courseType, with plain accessors.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class CourseBean extends BaseResponse {
    /**
     * Null until set, so getData().getCourseType() needs a null check on getData() first.
     */
    private CourseInfo data;

    public CourseInfo getData() {
        return data;
    }

    public void setData(CourseInfo data) {
        this.data = data;
    }

    public static class CourseInfo {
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
