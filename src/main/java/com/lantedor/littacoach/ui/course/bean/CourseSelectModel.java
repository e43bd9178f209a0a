package com.lantedor.littacoach.ui.course.bean;

import java.io.Serializable;

/**
 * One choice of the equity and method dialogs: its name, a tail after the name, a description, the
 * rights check type it stands for, and whether it is chosen.
 */
public class CourseSelectModel implements Serializable {
    private String name;
    private String nameTail;
    private String description;
    private int rightsCheckType;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameTail() {
        return nameTail;
    }

    public void setNameTail(String nameTail) {
        this.nameTail = nameTail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getRightsCheckType() {
        return rightsCheckType;
    }

    public void setRightsCheckType(int rightsCheckType) {
        this.rightsCheckType = rightsCheckType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
