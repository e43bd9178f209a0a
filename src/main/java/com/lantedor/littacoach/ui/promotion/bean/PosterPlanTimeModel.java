package com.lantedor.littacoach.ui.promotion.bean;

/**
 * One editable text of a poster: its name ("训练时长", "训练日期") and the value drawn on the poster.
 */
public class PosterPlanTimeModel {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
