/*
 * Enumerates six edit modes, each with a fixed int code from 0 to 5 and a Chinese label.
 */
package com.lantedor.littacoach.ui.promotion.util;

public enum EditType {

    EDIT(0, "编辑课程/计划"),
    USE_TEMPLATE_ADD(1, "使用模板添加课程/计划"),
    COPY(2, "复制课程/计划副本"),
    SAVE_AS_TEMPLATE(3, "把课程/计划保存为模板"),
    EDIT_TEMPLATE(4, "编辑课程/计划模板"),
    EDIT_AUTH_PLAN(5, "编辑授权计划");

    private int Value;
    private String text;
    EditType(int value, String text) {
        Value = value;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getValue() {
        return Value;
    }

    /**
     * Setters change the single shared constant, so a new value is seen everywhere that constant
     * is used.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setValue(int value) {
        Value = value;
    }
}
