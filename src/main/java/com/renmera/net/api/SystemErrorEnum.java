package com.renmera.net.api;

/**
 * Codes are the negatives of the matching ErrorActionEnum codes, e.g. -7 here pairs with 7 there.
 * ACTION_TOAST (5) has no counterpart here.
 */
public enum SystemErrorEnum {
    NONE(0, ""),
    ERROR_TOKEN_FAIL(-1, "token失效需要重新登录"),
    ERROR_DANGEROUS_USER(-2, "危险用户需要关闭App"),
    ERROR_NEED_UPDATA_APP(-3, "通过接口弹强制升级，升级文案显示resultmessage中的文案内容"),
    ERROR_SHOW_DIALOG_TIPS(-4, "需要提示用户,模态对话框,点击确定的时候关闭当前界面"),
    ERROR_RISK_CONTROL(-7, "风控拦截"),
    ERROR_RISK_CONTROL_VOICE_VERIFY(-9, "风控语音校验");

    private int code;
    private String desc;

    SystemErrorEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * These are overloads, not overrides of Object.equals. A null Integer never matches.
     */
    public boolean equals(Integer param) {
        if (param == null) {
            return false;
        }
        return equals(param.intValue());
    }

    public boolean equals(int param) {
        return this.code == param;
    }

    /**
     * An unknown code, including any positive one, returns NONE, never null.
     */
    public static SystemErrorEnum createWithCode(int code) {
        SystemErrorEnum[] systemErrorEnums = SystemErrorEnum.values();
        for (SystemErrorEnum systemErrorEnum : systemErrorEnums) {
            if (systemErrorEnum.equals(code)) {
                return systemErrorEnum;
            }
        }
        return NONE;
    }
}
