/*
 * Mutable holder for a dialog's title, body text, cancel and confirm labels, an int flag and one
 * untyped extra object, with a getter and setter per field and no validation.
 */
package com.renmera.net.model;

public class DialogData {

    private String title;
    private String content;
    private String cancelText;
    private String confirmText;
    /**
     * Stays 0 until setIfJump is called, and this class attaches no meaning to any value.
     */
    private int ifJump;
    /**
     * Typed as Object, so readers must cast it to whatever type the writer stored.
     */
    private Object anotherData;
    public String getCancelText() {
        return cancelText;
    }
    public String getConfirmText() {
        return confirmText;
    }
    public String getContent() {
        return content;
    }
    public int getIfJump() {
        return ifJump;
    }
    public String getTitle() {
        return title;
    }
    public Object getAnotherData() {
        return anotherData;
    }
    public void setAnotherData(Object anotherData) {
        this.anotherData = anotherData;
    }
    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }
    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIfJump(int ifJump) {
        this.ifJump = ifJump;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
