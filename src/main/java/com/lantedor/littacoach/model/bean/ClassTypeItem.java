package com.lantedor.littacoach.model.bean;

import com.lantedor.widget.wheelview.WheelItem;

/**
 * One class type (trial, official) as a row of the wheel picker.
 */
public class ClassTypeItem extends WheelItem {
    private final int type;
    private final String name;

    public ClassTypeItem(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getDisplayNameAb() {
        return name;
    }
}
