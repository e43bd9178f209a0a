/*
 * Serializable holder for one message record, with no logic: each getter returns its field as
 * stored and each setter overwrites it without checks or conversion, so any field may be null
 * until set.
 */
package com.lantedor.littacoach.ui.mine.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java computes one from the class shape and adding or removing
 * fields can stop older serialized copies from loading.
 */
public class MessageRsp implements Serializable {
    private String coachId;
    private String content;
    private String jumpUrl;
    private String messageId;
    /**
     * A boxed Number rather than a primitive, so it can be null when the value was never set;
     * callers pick intValue or similar themselves.
     */
    private Number messageStatus;
    /**
     * Kept as plain text; nothing here parses or checks its format.
     */
    private String sendTime;
    private String title;
    private String userId;

    public String getCoachId() {
        return coachId;
    }

    public String getContent() {
        return content;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMessageId() {
        return messageId;
    }

    public Number getMessageStatus() {
        return messageStatus;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageStatus(Number messageStatus) {
        this.messageStatus = messageStatus;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
