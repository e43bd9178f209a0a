/*
 * Static helpers that start the main, login or coach-data screens from any Context. They do
 * nothing when the context is null. The backToMainActivity overloads chain down to the
 * three-argument form, which reuses an existing MainActivity, passes the tab index and may leave a
 * WebView URL in AppConfig for that screen to read. The goTo*Clear methods start a fresh task so
 * that Back cannot return to earlier screens.
 */
package com.lantedor.littacoach;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.login.CoachBaseDataActivity;
import com.lantedor.littacoach.ui.login.LoginMainActivity;
import com.lantedor.littacoach.ui.login.PhoneCodeLoginActivity;

/**
 * 称责：ContextUtils
 */

public class ContextUtils {
    public static final String TAG = "ContextUtils";

    /**
     * 回到主页
     */
    public static void backToMainActivity(Context context) {
        // -1 is passed as the tab index, so "-1" reaches MainActivity to mean that no particular
        // tab was asked for.
        backToMainActivity(context, -1);
    }

    /**
     * 回到主页指定tab
     */
    public static void backToMainActivity(Context context, final int tabIndex) {
        // An empty returnUrl leaves AppConfig.WEBVIEW_JSBRIDGE_ROUTER_URL as it was.
        backToMainActivity(context, tabIndex, "");
    }

    /**
     * 回到主页面
     *
     * @param returnUrl 跳转webview地址
     */

    public static void backToMainActivity(Context context, final int tabIndex, String returnUrl) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            // CLEAR_TOP finishes the activities above an existing MainActivity, and SINGLE_TOP
            // then sends the intent to that same instance instead of making a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The index is sent as a String, for example 3 becomes "3", so the receiver must read
            // it with getStringExtra and parse it.
            intent.putExtra(AppConstants.EXTRA_TAB_INDEX, "" + tabIndex);
            // The URL is handed over through a shared static, not an intent extra, so it stays set
            // after this call until someone clears or replaces it.
            if (!TextUtils.isEmpty(returnUrl)) {
                AppConfig.WEBVIEW_JSBRIDGE_ROUTER_URL = returnUrl;
            }
            context.startActivity(intent);
        }
    }

    /**
     * 不带参跳转
     */
    public static void goToMain(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 清空任务栈跳转主页
     */
    public static void goToMainClear(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task before
            // MainActivity starts, and it also lets a non-Activity context start it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转登录
     */
    public static void goToPhoneLogin(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, PhoneCodeLoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转登录,携带微信openId和unionId
     */
    public static void goToPhoneLoginWithWechat(Context context, String openId, String unionId) {
        if (context != null) {
            Intent intent = new Intent(context, PhoneCodeLoginActivity.class);
            // The receiving login screen must read these two exact key strings; a null id is
            // stored as a null extra.
            intent.putExtra("bundle_wechat_login_open_id", openId);
            intent.putExtra("bundle_wechat_login_union_id", unionId);
            context.startActivity(intent);
        }
    }

    /**
     * 清空任务栈跳转登录
     */
    public static void goToLoginClear(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, PhoneCodeLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 清空任务栈跳转登录
     */
    public static void goToLoginMainClear(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, LoginMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 清空任务栈跳转教练基础资料页
     */
    public static void goToCoachDataClear(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, CoachBaseDataActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
