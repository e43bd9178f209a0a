/*
 * Gives each user-check rule a string code and a description; getCode returns the code, e.g. "2"
 * for CHECK_HAS_NO_USER.
 */
package com.lantedor.login.model.bizenum;

@SuppressWarnings("unused")
public enum  CheckUserTypeEnum {
    /**
     * 默认 不限制
     */
    STATUS_NONE("-1",""),
    /**
     * 不限制
     */
    CHECK_NO("0",  "不校验"),
    /**
     * 必须有用户
     */
    CHECK_HAS_USER("1",  "必须有用户"),
    /**
     * 必须没有用户
     */
    CHECK_HAS_NO_USER("2",  "必须没有用户");

    private String mCode;
    private String mDesc;

    CheckUserTypeEnum(String code, String desc) {
        this.mCode = code;
        this.mDesc = desc;
    }

    public String getCode() {
        return mCode;
    }
}
