/*
 * Holds a course identifier paired with its course type as two plain strings, settable through the
 * constructor or through setters.
 */
package com.lantedor.littacoach.ui.promotion.bean;

public class CourseTypeInfo {

    private String courseIdent;
    private String courseType;

    /**
     * Leaves both fields null; callers must set them before reading.
     */
    public CourseTypeInfo(){

    }

    public CourseTypeInfo(String courseIdent, String courseType) {
        this.courseIdent = courseIdent;
        this.courseType = courseType;
    }

    public String getCourseIdent() {
        return courseIdent;
    }

    public void setCourseIdent(String courseIdent) {
        this.courseIdent = courseIdent;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }
}
