package com.lantedor.littacoach.ui.course.bean;

import java.io.Serializable;

/**
 * One tab of the action library: the action type code the tab filters by and its shown name.
 */
public class ActionTab implements Serializable {
    private String actionType;
    private String actionName;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }
}
