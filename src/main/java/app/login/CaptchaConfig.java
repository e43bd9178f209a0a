/*
 * Captcha settings shared across classes: a resend interval, a key for the last request time, and
 * a mutable tips flag.
 */
package app.login;

public class CaptchaConfig {
    //获取验证码之间最小的时间间隔
    public static final int GET_CAPTCHA_DURATION = 60;
    //上一次获取验证码的时间
    public static final String KEY_LAST_CAPTCHA_TIME = "com.renmera.last.captcha.time";
    //是否需要展示验证码的提示信息，默认false
    public static boolean sNeedShowCaptchaTips = false;
}
