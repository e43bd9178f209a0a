/*
 * A commented action with id, name and text, whose equality and hash depend on actionId alone. Two
 * entries with the same id but different names or content are therefore equal, and sets or list
 * removals treat them as one.
 */
package com.lantedor.littacoach.ui.course.bean;

import java.util.Objects;

public class CommentAction {
    private String actionId;
    private String actionName;
    private String content;

    public String getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public String getContent() {
        return content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a subclass instance is never equal to a CommentAction even
        // with the same id.
        if (o == null || o.getClass() != CommentAction.class) return false;
        CommentAction that = (CommentAction) o;
        // Objects.equals makes two null ids equal.
        return Objects.equals(actionId, that.actionId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field equals compares, keeping the two consistent for hash-based
        // collections.
        return Objects.hash(actionId);
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "CommentActionBean{" +
                "actionId='" + actionId + '\'' +
                ", actionName='" + actionName + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
