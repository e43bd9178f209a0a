package com.lantedor.littacoach.ui.home;

/**
 * Class types as the server numbers them (see HomeConstants.CLASS_TYPE_PREVIEW / CLASS_TYPE_FORMAL).
 */
public enum ClassType {
    CLASS_TYPE_TRIAL(1, "体验课"),
    CLASS_TYPE_OFFICIAL(2, "正式课");

    private final int value;
    private final String name;

    ClassType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
