/*
 * Maps integer action codes to named actions, each with a description. createWithCode scans the
 * constants and falls back to ACTION_NONE for an unknown code, such as 6 or 8, which have no
 * constant.
 */
package com.renmera.net.api;

public enum ErrorActionEnum {
    ACTION_NONE(0, "无动作"),
    ACTION_RE_LOGIN(1, "重新登录"),
    ACTION_CLOSE_APP(2, "危险用户需要关闭App"),
    ACTION_NEED_UPDATA_APP(3, "强制升级，通过接口弹强制升级，升级文案显示resultmessage中的文案内容"),
    ACTION_SHOW_DIALOG_TIPS(4, "需要提示用户，模态对话框，点击确定的时候关闭当前界面"),
    ACTION_TOAST(5, "弹出Toast"),
    ACTION_RISK_CONTROL(7, "风控拦截"),
    ACTION_RISK_CONTROL_VOICE_VERIFY(9, "风控语音校验");

    private int code;
    private String desc;

    ErrorActionEnum(int code, String desc) {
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
     * Overloads rather than overrides Object.equals: it compares the code only, and a null Integer
     * gives false.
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
     * Example: 7 returns ACTION_RISK_CONTROL, while -1 returns ACTION_NONE.
     */
    public static ErrorActionEnum createWithCode(int code) {
        ErrorActionEnum[] errorActionEnums = ErrorActionEnum.values();
        for (ErrorActionEnum errorActionEnum : errorActionEnums) {
            if (errorActionEnum.equals(code)) {
                return errorActionEnum;
            }
        }
        return ACTION_NONE;
    }
}
