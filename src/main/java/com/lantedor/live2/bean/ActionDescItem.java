package com.lantedor.live2.bean;

import androidx.annotation.NonNull;

/**
 * One key point of an action (title and description) as a plain row of the reading area.
 */
public class ActionDescItem implements com.lantedor.live2.widget.ActionItem {

    private String title;
    private String desc;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @NonNull
    @Override
    public String descTitle() {
        return title == null ? "" : title;
    }

    @NonNull
    @Override
    public String descContent() {
        return desc == null ? "" : desc;
    }

    @Override
    public int getActionType() {
        return 1;
    }
}
