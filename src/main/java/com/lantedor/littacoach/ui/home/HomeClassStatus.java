package com.lantedor.littacoach.ui.home;

public enum HomeClassStatus {
    CLASS_STATUS_WAIT_FOR_CLASS("待上课", "1"),
    CLASS_STATUS_WAIT_FOR_CLASS_ING("上课中", "2"),
    CLASS_STATUS_ABNORMAL_FINISH("已完课", "3"),
    CLASS_STATUS_COACH_VOUCHER("教练旷课", "4"),
    CLASS_STATUS_USER_VOUCHER("用户旷课", "5"),
    CLASS_STATUS_CANCEL("已取消", "6"),
    CLASS_STATUS_WAIT_FOR_GET("待领取", "7");
    private String value;

    /**
     * Codes are the strings "1" to "7", so compare getValue() with equals. The label argument is
     * not stored.
     */
    HomeClassStatus(String name, String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
