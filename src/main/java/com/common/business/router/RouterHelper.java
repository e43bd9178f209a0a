/*
 * Static helpers for page routing through ARouter. getBundle turns a URI's query into a typed
 * Bundle, and the goRouter overloads start a path with an optional Bundle and intent flags. The
 * login and suggest helpers fill fixed keys before navigating, and getRouterUrl builds an app URL
 * from a scheme and a path. Every navigation helper does nothing when the context is null.
 */
package com.common.business.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.Set;

/**
 * 页面路由
 * 解析数据
 */
public class RouterHelper {

    private static final String TAG = "RouterHelper";

    /**
     * Query values are read only when the URI has a non-empty path, and each is typed in a fixed
     * order: decimal, then boolean, then string. For ?id=12&price=3.5&vip=TRUE, id stays the
     * string "12" because integers fail the decimal pattern, price becomes 3.5 and vip becomes
     * true. Any exception, a null uri included, is logged and the Bundle built so far is returned.
     */
    public static Bundle getBundle(Uri uri) {
        Bundle bundle = new Bundle();
        try {
            String relativePath = uri.getPath();
            LogUtils.e(TAG, "==========uri.getPath() = " + uri.getPath());
            if (!TextUtils.isEmpty(relativePath)) {
                Set<String> set = uri.getQueryParameterNames();
                if (set != null && set.size() > 0) {
                    for (String key : set) {
                        String value = uri.getQueryParameter(key);
                        if (isValidDouble(value)) {
                            bundle.putDouble(key, Double.valueOf(value));
                        } else if (isValidBool(value)) {
                            bundle.putBoolean(key, Boolean.valueOf(value));
                        } else {
                            bundle.putString(key, value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "错误，请检查配置文件是否完整 且正确！\n" + e.toString());
        }
        return bundle;
    }


    /**
     * Any text that parseInt rejects gives false, including null and values past the int range
     * such as 2147483648.
     */
    public static boolean isValidInt(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Needs digits, a dot and digits: "3.5" passes, while "3", "-3.5", ".5" and "1e3" do not. A
     * null text throws NullPointerException.
     */
    public static boolean isValidDouble(String text) {
        return text.matches("\\d+\\.\\d+");
    }

    /**
     * Case-insensitive, so "TRUE" and "False" pass; Boolean.valueOf in getBundle also ignores
     * case.
     */
    public static boolean isValidBool(String text) {
        return text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false");
    }

    /**
     * Passes a null Bundle on; the four-argument overload repeats the same checks.
     */
    public static void goRouter(Context mContext, String path) {
        if (mContext != null && !TextUtils.isEmpty(path))
            goRouter(mContext, path, null);
    }

    public static void goRouter(Context mContext, String path, Bundle bundle) {
        // 0 is passed as the flags when the caller gives none: ARouter sets any non-zero flags.
        goRouter(mContext, path, bundle, 0);
    }

    /**
     * ARouter builds the route, attaches the Bundle and flags, and starts it from the given
     * context; nothing happens for a null context or an empty path.
     */
    public static void goRouter(Context mContext, String path, Bundle bundle, int flags) {
        if (mContext != null && !TextUtils.isEmpty(path)) {
            ARouter.getInstance().build(path)
                    .with(bundle)
                    .withFlags(flags)
                    .navigation(mContext);
        }
    }

    /**
     * The "from" key is added only when from is non-empty.
     */
    public static void goToLogin(Context mContext, String from) {
        if (mContext == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("from", from);
        }
        ARouter.getInstance().build("/login/login")
                .with(bundle)
                .navigation(mContext);
    }

    /**
     * Same as above, plus "router_url" when a non-empty routerUrl is given.
     */
    public static void goToLogin(Context mContext, String from, String routerUrl) {
        if (mContext == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("from", from);
        }
        if (!TextUtils.isEmpty(routerUrl)) {
            bundle.putString("router_url", routerUrl);
        }
        ARouter.getInstance().build("/login/login")
                .with(bundle)
                .navigation(mContext);
    }

    /**
     * NEW_TASK with CLEAR_TASK starts login in a fresh task and finishes the activities already in
     * it, so back does not return to them.
     */
    public static void goToLoginWithClearTop(Context mContext, String from, String routerUrl) {
        if (mContext == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("from", from);
        }
        if (!TextUtils.isEmpty(routerUrl)) {
            bundle.putString("router_url", routerUrl);
        }
        ARouter.getInstance().build("/login/login")
                .with(bundle)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(mContext);
    }

    public static void goToLogin(Context mContext, Bundle parameters, String from) {
        if (mContext == null) {
            return;
        }
        // The caller's own Bundle receives "from". Unlike the other login helpers, this one puts
        // the key even when from is null or empty.
        Bundle bundle = parameters != null ? parameters : new Bundle();
        bundle.putString("from", from);
        ARouter.getInstance().build("/login/login")
                .with(bundle)
                .navigation(mContext);
    }

    /**
     * Goes through goRouter, so an empty id or type leaves that key out, and the context and path
     * checks are applied again.
     */
    public static void goToSuggest(Context mContext, String id, String type) {
        if (mContext == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(id)) {
            bundle.putString("id", id);
        }
        if (!TextUtils.isEmpty(type)) {
            bundle.putString("type", type);
        }
        goRouter(mContext, "/platform/suggest", bundle);

    }

    public static String getRouterUrl(String scheme, String path) {
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(path)) {
            return null;
        }
        if (!scheme.endsWith("://")) {
            scheme += "://";
        }
        scheme += "app.fitclub.example";
        if (!scheme.endsWith("/") && !path.startsWith("/")) {
            scheme += "/";
        }
        return scheme + path;
    }

}
