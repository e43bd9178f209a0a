/*
 * Holds one homework order row as sixteen String fields with field-for-field getters and setters
 * and no logic; HomeworkOrderPageResponse carries a list of these per page.
 */
package com.lantedor.littacoach.ui.comment.bean;

import java.io.Serializable;

/**
 * Every field here also exists in HomeworkOrderBean with the same name and String type. This class
 * has no conversion to that bean, so moving data between them means copying each field by hand.
 * Serializable, as CommentWaitingOrderRsp.WaitingData holds it.
 */
public class HomeworkOrderItem implements Serializable {

    /**
     * No serialVersionUID is declared, so the serialized form depends on the computed default, and
     * changing the field set makes earlier serialized instances unreadable.
     */
    private String status;
    private String commentTime;
    private String planName;
    private String bindCoachId;
    private String category;
    private String roomId;
    private String mtime;
    private String ctime;
    private String bindTime;
    private String title;
    private String classType;
    /**
     * equals and hashCode are not overridden, so two items with the same orderId are unequal
     * objects; dedupe by comparing getOrderId() values.
     */
    private String orderId;
    private String classTypeName;
    /**
     * isDelete is text, not a boolean; compare it with equals and treat null as its own case.
     */
    private String isDelete;
    /**
     * classDuration is text; parse it before arithmetic, and note that Integer.parseInt throws
     * NumberFormatException on null or non-digit text.
     */
    private String classDuration;
    /**
     * endTime has no matching startTime here, unlike HomeworkOrderBean, which also adds
     * statusName, userInfoModel, commentActionModel and unableReasonList among others; code
     * needing those must use the bean.
     */
    private String endTime;

    public String getBindCoachId() {
        return bindCoachId;
    }

    public String getBindTime() {
        return bindTime;
    }

    public String getCategory() {
        return category;
    }

    public String getClassDuration() {
        return classDuration;
    }

    public String getClassType() {
        return classType;
    }

    public String getClassTypeName() {
        return classTypeName;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getCtime() {
        return ctime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getMtime() {
        return mtime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setBindCoachId(String bindCoachId) {
        this.bindCoachId = bindCoachId;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setClassDuration(String classDuration) {
        this.classDuration = classDuration;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setClassTypeName(String classTypeName) {
        this.classTypeName = classTypeName;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
