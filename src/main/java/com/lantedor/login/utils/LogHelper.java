/*
 * Builds business log events for the login, register, bind and kick-out flows and sends them
 * through LeoLog as an element, an action and a JSON payload. Durations use DurationRecorder under
 * three keys. onLoginOrRegisterEnter starts the login and register timers and logBindEnter starts
 * the bind timer. The matching result methods stop them and put the elapsed value in "duration",
 * so each start call should come before its result call. A JSON error is only printed, and the
 * event is still sent with the fields put so far.
 */
package com.lantedor.login.utils;

import com.renmera.log.LeoLog;
import com.renmera.log.utils.DurationRecorder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 登录模块埋点
 * </pre>
 */
public final class LogHelper {
    /**
     * Timer keys shared by DurationRecorder.start and stop; a start and its stop must use the same
     * key to pair up.
     */
    public static final String DURATION_LOGIN = "duration_login";
    public static final String DURATION_REGISTER = "duration_register";
    public static final String DURATION_BIND = "duration_bind";

    /**
     * Negative error codes, each paired with a message below; AliPayAuthHelper sends the
     * not-installed pair through logBindResult.
     */
    public static final int LOGIN_ERROR_CODE_NOT_INSTALL = -1000;
    public static final int LOGIN_ERROR_CODE_PWD_NEED_CAPTCHA = -2000;
    public static final int LOGIN_ERROR_CODE_WX_ACCESS_TOKEN = -3000;
    public static final int LOGIN_ERROR_CODE_WX_USER_INFO = -4000;
    public static final int LOGIN_ERROR_CODE_ALIPAY_AUTH_FAIL = -7000;
    public static final String LOGIN_ERROR_MSG_ALIPAY_AUTH_FAIL = "授权失败";
    public static final String LOGIN_ERROR_MSG_NOT_INSTALL = "not install";
    public static final String LOGIN_ERROR_MSG_PWD_NEED_CAPTCHA = "need code login";
    public static final String LOGIN_ERROR_MSG_WX_ACCESS_TOKEN = "access_token request fail";
    public static final String LOGIN_ERROR_MSG_WX_USER_INFO = "userinfo request fail";

    /**
     * Each value is the string sent as "scene" and used as the prefix of the result message.
     */
    public enum LoginType {
        CAPTCHA("captcha"),
        PWD("password"),
        WX("wx"),
        ALIPAY("alipay");

        String value;

        LoginType(String value) {
            this.value = value;
        }
    }

    // Login 模块
    // Login.enter统计参数 ：
    // type 登录方式 设置(密码) - password 设置(验证码) - captcha 微信 - wx 支付宝 - alipay

    // Login.enter
    public static void logLoginEnter(LoginType type) {
        // A null type logs nothing.
        if (type == null) return;
        LeoLog.business()
                .element("Login")
                .arg("enter")
                .appendArgs("scene", type.value)
                .log();
    }

    public static void logAutoLogin(boolean success, int code, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", success ? "success" : "fail");
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeoLog.logBusiness("Login", "autoLogin", jsonObject);
    }

    // Login.result
    public static void logLoginResult(boolean success, int code, String msg, LoginType type) {
        // A null type returns before DurationRecorder.stop, so no event is sent and the login
        // timer is left running.
        if (type == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", success ? "success" : "fail");
            jsonObject.put("code", code);
            // The type is put before the message, e.g. PWD with msg "timeout" gives
            // "[password]timeout".
            jsonObject.put("msg", "[" + type.value + "]" + msg);  // msg前加type
            jsonObject.put("scene", type.value);

            // Elapsed time since onLoginOrRegisterEnter started DURATION_LOGIN.
            jsonObject.put("duration", DurationRecorder.stop(DURATION_LOGIN));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeoLog.logBusiness("Login", "result", jsonObject);
    }

    /**
     * 进入登录或注册
     */
    public static void onLoginOrRegisterEnter() {
        // Both timers start together because the user may end up either logging in or registering;
        // each result method stops only its own key.
        DurationRecorder.start(DURATION_LOGIN);
        DurationRecorder.start(DURATION_REGISTER);
    }

    // Register.enter
    public static void logRegisterEnter() {
        // Register entry has no payload, so null is passed.
        LeoLog.logBusiness("Register", "enter", null);
    }

    // Register.result
    public static void logRegisterResult(boolean success, int code, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", success ? "success" : "fail");
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);

            jsonObject.put("duration", DurationRecorder.stop(DURATION_REGISTER));
            // The channel is always sent as "unknown".
            jsonObject.put("registerChannel", "unknown");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeoLog.logBusiness("Register", "result", jsonObject);
    }

    // Bind 模块
    public static void logBindEnter(String type, String scene) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("scene", scene);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The bind timer starts when entry is logged; logBindResult stops it.
        DurationRecorder.start(DURATION_BIND); // 记录bind部分耗时

        LeoLog.logBusiness("Bind", "enter", jsonObject);
    }

    public static void logBindResult(String type, String scene, boolean success, int code, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", success ? "success" : "fail");
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);

            jsonObject.put("type", type);
            jsonObject.put("scene", scene);
            // Elapsed time since the last logBindEnter started DURATION_BIND.
            jsonObject.put("duration", DurationRecorder.stop(DURATION_BIND));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeoLog.logBusiness("Bind", "result", jsonObject);
    }

    public static void logKickOutResult(String scene) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("scene", scene);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeoLog.logBusiness("KickOut", "result", jsonObject);
    }
}
