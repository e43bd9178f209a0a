/*
 * Holds the six String fields of a push message as getter/setter pairs with no logic. Every field
 * is null until set, and nothing here parses ext or checks the values of message_type or
 * send_type.
 */
package com.lantedor.littacoach.model.bean;

public class PushMessage {
    private String content;
    private String ext;
    /**
     * The accessors keep the underscore of these field names, as getMessage_type and getSend_type,
     * so code must call them by those exact names.
     */
    private String message_type;
    private String msgid;
    private String send_type;
    private String title;

    public String getContent() {
        return content;
    }

    public String getExt() {
        return ext;
    }

    public String getMessage_type() {
        return message_type;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getSend_type() {
        return send_type;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
