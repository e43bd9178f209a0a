/*
 * Reads, writes, copies and clears cookies in the WebView cookie store. Each writing method
 * creates the CookieSyncManager instance before asking for it and ends with sync, which flushes
 * the change to storage. getCookie only reads, splitting the stored cookie string on semicolons to
 * find one name.
 */
package com.common.business.ui;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.StringTokenizer;

/**
 * WebView存取cookie方法
 */
public class HttpCookieStore {
    private static final String COOKIE_SEPARATOR = ";";
    private static final String COOKIE_EQUAL = "=";

    /**
     * 获取cookie
     *
     * @param url  地址
     * @param name cookie的key
     * @return 根据key获取cookie的value
     */
    public static String getCookie(String url, String name) {
        String value = null;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }

        String cookieString = null;
        try {
            cookieString = CookieManager.getInstance().getCookie(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(cookieString)) {
            return null;
        }

        // Tokens are trimmed and matched on name plus "=", so for "ab=3; b=2" and name "b" the
        // first token is skipped and the result is "2". Only the first match is used; with no
        // match the result stays null.
        StringTokenizer tokenizer = new StringTokenizer(cookieString, COOKIE_SEPARATOR);
        while (tokenizer.hasMoreTokens()) {
            String sid = tokenizer.nextToken().trim();
            if (sid.startsWith(name + COOKIE_EQUAL)) {
                value = sid.substring(name.length() + 1);
                break;
            }
        }
        return value;
    }

    /**
     * 清除cookie
     *
     * @param context 上下文
     */
    public static void removeCookie(Context context) {
        // CookieSyncManager.getInstance throws if createInstance has not run, so the create step
        // must come first.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes every cookie, not only those of one site.
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 将cookie同步到webview
     *
     * @param context 上下文
     * @param url     网址
     * @param cookie  要同步的cookie
     */
    public static void synCookies(Context context, String url, String cookie) {
        // An empty url or cookie returns without touching the store.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cookie)) {
            return;
        }

        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 拷贝sourceUrl的cookie到domain域名
     *
     * @param context   上下文
     * @param domain    目标域名
     * @param sourceUrl cookie来源地址
     */
    public static void synDomainCookies(Context context, String domain, String sourceUrl) {
        if (TextUtils.isEmpty(domain))
            return;

        CookieSyncManager.createInstance(context);
        CookieManager mgr = CookieManager.getInstance();
        // The whole cookie string of sourceUrl, possibly several name=value pairs, is set on
        // domain in one call.
        String cookieStr = mgr.getCookie(sourceUrl);
        mgr.setCookie(domain, cookieStr);
        CookieSyncManager.getInstance().sync();
    }
}
