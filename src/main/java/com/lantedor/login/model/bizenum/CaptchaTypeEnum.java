/*
 * Maps each captcha purpose to an integer code, and createWithCode maps a code back to its
 * constant.
 */
package com.lantedor.login.model.bizenum;

@SuppressWarnings("unused")
public enum CaptchaTypeEnum {
    /**
     * 默认
     */
    STATUS_NONE(-1),
    /**
     * 登录验证码
     */
    CAPTCHA_LOGIN(1),
    /**
     * 注册
     */
    REGISTER(2),
    /**
     * 找回密码
     */
    FIND_PASSWORD(3),
    /**
     * 变更手机号（旧手机号）
     */
    MODIFY_PHONE_NUM_OLD(4),
    /**
     * 变更手机号（新手机号）
     */
    MODIFY_PHONE_NUM_NEW(5),
    /**
     * 填写资料
     */
    FILL_INFO(6),
    /**
     * 领取优惠券
     */
    GET_COUPON(7);

    private Integer mCode = 0;

    CaptchaTypeEnum() {
    }

    CaptchaTypeEnum(Integer t) {
        mCode = t;
    }

    public Integer getCode() {
        return mCode;
    }

    /**
     * 通过type生成对应的实例，使用时尽量使用【枚举值】
     */
    public static CaptchaTypeEnum createWithCode(int code) {
        for (CaptchaTypeEnum item : values()) {
            // mCode is an Integer, and comparing it with an int unboxes it, so this compares
            // numbers, not references.
            if (item.mCode == code) {
                return item;
            }
        }
        // Any code that matches no constant, e.g. 9, falls back to STATUS_NONE, the same as code
        // -1.
        return STATUS_NONE;
    }
}
