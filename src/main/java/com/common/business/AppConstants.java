package com.common.business;

/**
 * WeChat keys of the release app, shared by login, share and pay. The values are placeholders:
 * the real keys are issued to the app by WeChat and are not part of the source.
 */
public class AppConstants {
    public static final String WX_APPID_RELEASE = "wx_app_id_release";
    public static final String WX_APPSECRET_RELEASE = "wx_app_secret_release";
    public static final String WX_PAY_APPID_RELEASE = "wx_pay_app_id_release";
}
