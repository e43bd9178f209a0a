/*
 * Serializable holder for the data used to book a class: the user, course id and type codes,
 * training mode and manner, the start time, the chosen actions (as Long ids and as full action
 * rows), an address, rights-check fields and a message id. It has only plain getters and setters;
 * formalType is the only field with a non-zero default.
 */
package com.lantedor.littacoach.ui.course.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 预约课程的数据模型填充
 */

public class AppointmentClassBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized bookings readable after compatible changes.
     */
    private static final long serialVersionUID = -8581476052461208214L;
    /**
     * Stored as Long, while ActionRsp rows hold int ids. This list and actionList are set
     * separately, and nothing here keeps them in step.
     */
    private List<Long> actionIds;
    /**
     * Serializing this bean also serializes every row, the list itself and classAddressInfo, so
     * each must be serializable or writing the bean fails.
     */
    private List<ActionRsp.DataBean> actionList;
    private ClassAddressInfoBean classAddressInfo;
    private String classCourseType;
    private int categoryMode;
    private int courseId;
    private int trainingMode;
    private int trainingManner;
    private int courseIdent;
    private int courseType;

    /**
     * Starts at 2, so a booking that never calls setFormalType carries 2 rather than 0.
     */
    private int formalType = 2;
    private String messageId;
    private int rightsCheckType;
    private int rightsNum;
    /**
     * Kept as a plain string; nothing here checks its format.
     */
    private String startDateTime;
    private int userId;

    /**
     * An explicit no-argument constructor, so the bean can be created empty and filled through its
     * setters.
     */
    public AppointmentClassBean() {
    }


    public List<Long> getActionIds() {
        return actionIds;
    }

    public List<ActionRsp.DataBean> getActionList() {
        return actionList;
    }

    public int getCategoryMode() {
        return categoryMode;
    }

    public ClassAddressInfoBean getClassAddressInfo() {
        return classAddressInfo;
    }

    public String getClassCourseType() {
        return classCourseType;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getCourseIdent() {
        return courseIdent;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getFormalType() {
        return formalType;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getRightsCheckType() {
        return rightsCheckType;
    }

    public int getRightsNum() {
        return rightsNum;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public int getTrainingManner() {
        return trainingManner;
    }

    public int getTrainingMode() {
        return trainingMode;
    }

    public int getUserId() {
        return userId;
    }

    public void setActionIds(List<Long> actionIds) {
        this.actionIds = actionIds;
    }

    public void setActionList(List<ActionRsp.DataBean> actionList) {
        this.actionList = actionList;
    }

    public void setCategoryMode(int categoryMode) {
        this.categoryMode = categoryMode;
    }

    public void setClassAddressInfo(ClassAddressInfoBean classAddressInfo) {
        this.classAddressInfo = classAddressInfo;
    }

    public void setClassCourseType(String classCourseType) {
        this.classCourseType = classCourseType;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseIdent(int courseIdent) {
        this.courseIdent = courseIdent;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setFormalType(int formalType) {
        this.formalType = formalType;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setRightsCheckType(int rightsCheckType) {
        this.rightsCheckType = rightsCheckType;
    }

    public void setRightsNum(int rightsNum) {
        this.rightsNum = rightsNum;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setTrainingManner(int trainingManner) {
        this.trainingManner = trainingManner;
    }

    public void setTrainingMode(int trainingMode) {
        this.trainingMode = trainingMode;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
