/*
 * Static helpers for URLs: appending a query parameter, reading one through android Uri, and UTF-8
 * percent decoding and encoding with fallbacks.
 */
package com.renmera.sdk.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlUtils {
    /**
     * 追加参数
     *
     * @param url
     * @param key
     * @param value
     * @return
     */
    public static String appendParams(String url, String key, String value) {
        // An empty key or value returns url unchanged. The value is appended as given, without
        // encoding.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            String param = key + "=" + value;
            String fragment = url;

            // For URLs containing "?#", only the part after the last "?#" is checked. For example,
            // "a?#/p" becomes "a?#/p?k=v", and "a?#/p?x=1" becomes "a?#/p?x=1&k=v".
            if (url.contains("?#")) {
                fragment = url.substring(url.lastIndexOf("?#") + 2);
            }
            if (fragment.contains("?")) {

                if (url.endsWith("?") || url.endsWith("&")) {
                    url += param;
                } else {
                    url += "&" + param;
                }
            } else {
                url += "?" + param;
            }
        }
        return url;
    }

    /**
     * 获取一个url的参数
     *
     * @param url
     * @param paramName
     * @return
     */
    public static String getUrlParam(String url, String paramName) {
        String value = "";
        if (TextUtils.isEmpty(url)
                || TextUtils.isEmpty(paramName)) {
            return value;
        }

        Uri uri = Uri.parse(url);
        if (uri == null
                || uri.getQueryParameterNames() == null
                || uri.getQueryParameterNames().size() <= 0) {
            return value;
        }

        // Can be null when the name is absent, even though value starts as "".
        value = uri.getQueryParameter(paramName);
        return value;
    }

    /**
     * 解码url
     */
    public static String strDecode(String text) {
        if (null == text) {
            return text;
        }
        try {
            // Malformed escapes such as "%zz" throw IllegalArgumentException, and the text is then
            // returned undecoded.
            return URLDecoder.decode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
        } catch (IllegalArgumentException e) {
        }

        return text;
    }

    /**
     * 编码 接口请求
     *
     * @param str
     * @return
     */
    public static String strEncode(String str) {
        // Spaces become "+". Returns null only if UTF-8 is unsupported.
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
