/*
 * Lists three appointment sources, each carrying the string code "1", "2" or "3" that getValue
 * returns.
 */
package com.lantedor.littacoach.ui.home;

public enum AppointType {
    TYPE_WW("侧边栏约课", "1"),
    TYPE_LANTEDOR("后台预约", "2"),
    TYPE_AUTO("教练自主约课", "3");

    private String value;

    AppointType(String type, String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
