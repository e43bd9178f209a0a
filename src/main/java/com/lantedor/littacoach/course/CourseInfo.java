/*
 * Holds course data while it is being set up: a type, an identifier and the list of selected
 * actions. Fields are read and written through plain getters and setters.
 */
package com.lantedor.littacoach.course;

import com.lantedor.littacoach.ui.course.bean.CourseActionRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 暂存课程的信息
 */
public class CourseInfo {

    /**
     * 课程类型
     */
    private String courseType;

    private String courseIdent;

    /**
     * Starts as an empty list, so the getter returns non-null until null is set. The setter stores
     * the caller's list reference itself, so later changes to that list show up here.
     */
    public List<CourseActionRsp.CourseActionBean> selectActionList = new ArrayList<>();

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCourseIdent() {
        return courseIdent;
    }

    public void setCourseIdent(String courseIdent) {
        this.courseIdent = courseIdent;
    }

    public List<CourseActionRsp.CourseActionBean> getSelectActionList() {
        return selectActionList;
    }

    public void setSelectActionList(List<CourseActionRsp.CourseActionBean> selectActionList) {
        this.selectActionList = selectActionList;
    }
}
