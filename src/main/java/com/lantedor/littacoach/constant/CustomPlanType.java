/*
 * Course types, each tied to the int code that getValue returns: system 1, personalised 2, coach
 * 3.
 */
package com.lantedor.littacoach.constant;

/**
 * 称责：CustomPlanType,课程类型:系统课程,个性化,教练课程
 */

public enum CustomPlanType {
    /**
     * 系统课程
     */
    TYPE_SYSTEM(1, "系统课程"),
    /**
     * 个性化
     */
    TYPE_CUSTOM(2, "个性化模式"),
    /**
     * 教练课程
     */
    TYPE_SPECIAL(3, "教练课程");

    /**
     * The int code that stands for this type; the Chinese description passed in is not kept.
     */
    private int value;

    CustomPlanType(int value, String describe) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
