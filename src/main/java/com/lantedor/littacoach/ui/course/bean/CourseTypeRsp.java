/*
 * Returns a course's identifier and type as a single response payload.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class CourseTypeRsp extends BaseResponse {


    /**
     * data and both bean fields are public as well as having accessors, so they can be read or
     * written either way with the same effect.
     */
    public CourseTypeBean data;

    public CourseTypeBean getData() {
        return data;
    }

    public void setData(CourseTypeBean data) {
        this.data = data;
    }

    public static class CourseTypeBean {
        public String courseIdent;
        public String courseType;//课程类型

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
