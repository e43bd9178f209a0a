/*
 * Pairs each action constant with an integer code and description text, and createWithCode turns a
 * code back into its constant.
 */
package com.common.business.bizenum;

/**
 * 微信行为，包括登陆授权，登陆回调用户拒绝，回调确认，回调用户信息
 */
public enum WXActionEnum {
    STATUS_NONE(-1, ""),
    ACTION_USER_CANCEL(1, "您取消了授权"),
    ACTION_AUTH_DENIED(2, "微信拒绝授权"),
    ACTION_OK(3, "微信授权成功"),
    ACTION_WX_LOGIN(4, "微信信息获取成功，发送登录消息"),
    ACTION_WX_BIND(5, "微信信息获取成功，发送绑定消息");

    private Integer mCode = 0;
    private String mDesc;

    WXActionEnum(int code, String desc) {
        this.mCode = code;
        this.mDesc = desc;
    }

    WXActionEnum() {
    }

    /**
     * Linear scan of values(); the codes are unique, so the first match is the only one. An
     * unknown code such as 7 falls back to STATUS_NONE, as does -1.
     */
    public static WXActionEnum createWithCode(int code) {
        for (WXActionEnum wXActionEnum : WXActionEnum.values()) {
            // getCode() returns an Integer, which is unboxed against the int here, so the values
            // compare numerically.
            if (wXActionEnum.getCode() == code) {
                return wXActionEnum;
            }
        }
        return STATUS_NONE;
    }

    public Integer getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }
}
