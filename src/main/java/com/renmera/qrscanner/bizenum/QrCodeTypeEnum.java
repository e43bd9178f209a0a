/*
 * Maps numeric and text business codes for scanned QR types to enum values, and returns NONE when
 * nothing matches.
 */
package com.renmera.qrscanner.bizenum;

/**
 * 二维码业务类型
 */

public enum QrCodeTypeEnum {

    NONE(-1, ""),
    TYPE_OPEN_GATE(0, "开门"),
    TYPE_RUNNING(1, "跑步机"),
    TYPE_LOCKER(2, "储物柜"),
    TYPE_H5(3, "H5回调"),
    /**
     * Shares code 3 with TYPE_H5, so createWithCode(3) always returns TYPE_H5 because values() is
     * searched in declaration order.
     */
    TYPE_H5_OR_RN(3, "H5或者RN回调");
    private int code;

    private String desc;

    QrCodeTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static QrCodeTypeEnum createWithCode(int code) {
        for (QrCodeTypeEnum qcte : QrCodeTypeEnum.values()) {
            // The int argument binds to the equals(int) overload rather than Object.equals, so the
            // numeric codes are compared.
            if (qcte.equals(code))
                return qcte;
        }
        return NONE;
    }

    /**
     * A null desc matches nothing and yields NONE, while an empty string matches NONE itself.
     */
    public static QrCodeTypeEnum createWithDesc(String desc) {
        for (QrCodeTypeEnum qcte : QrCodeTypeEnum.values()) {
            if (qcte.getDesc().equals(desc))
                return qcte;
        }
        return NONE;
    }

    /**
     * A null Integer gives false; any other value is unboxed and compared by its code.
     */
    public boolean equals(Integer code) {
        if (code == null)
            return false;
        return equals(code.intValue());
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public boolean equals(int code) {
        return this.code == code;
    }
}
