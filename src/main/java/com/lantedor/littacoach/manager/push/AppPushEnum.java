package com.lantedor.littacoach.manager.push;

/**
 * Push kinds that MainActivity's "tab_index" extra can carry besides the tab indexes (0..4) and
 * the message (-1) and note (-2) values. A new-homework push opens the homework route; its type is
 * outside the tab range, so the tab then falls back to home.
 */
public enum AppPushEnum {
    NEW_HOMEWORK(5);

    private final int type;

    AppPushEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
