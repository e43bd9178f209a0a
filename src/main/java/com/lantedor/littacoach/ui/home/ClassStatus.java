/*
 * Lists the states a class can be in, each with a readable label and an integer code exposed
 * through getValue.
 */
package com.lantedor.littacoach.ui.home;

public enum ClassStatus {
    CLASS_STATUS_WAIT_FOR_SCHEDULE("待排课", 0),
    CLASS_STATUS_WAIT_FOR_CLASS_15_("待上课(大于15分钟)", 1),
    CLASS_STATUS_WAIT_FOR_CLASS_0_15("待上课（小于15分钟）", 2),
    CLASS_STATUS_ABNORMAL_FINISH_0_30("未正常结束（上课时长0～30分钟）", 3),
    CLASS_STATUS_ABNORMAL_FINISH_30_45("未正常结束（上课时长[30,45)分钟）", 4),
    CLASS_STATUS_ABSENTEEISM_NO_VOUCHER("旷课(未上传凭证)", 5),
    CLASS_STATUS_ABSENTEEISM_HAD_VOUCHER("旷课(已上传凭证)", 6),
    CLASS_STATUS_CLASS_ALREADY("已上课", 7),
    CLASS_STATUS_HAD_COMMENT("已点评", 8),
    CLASS_STATUS_INVALID("已失效", 9),
    CLASS_STATUS_WAIT_CONFIRM("待用户确认", 10),
    CLASS_STATUS_COACH_VOUCHER("教练未上课", 11);

    /**
     * Codes run from 0 to 11 in declaration order, so each equals its constant's ordinal.
     */
    private int value;

    public int getValue() {
        return value;
    }

    ClassStatus(String description, int value) {
        this.value = value;
    }
}
