/*
 * Recognises URLs from three configured hosts by substring match and builds resized variants of
 * them by appending fixed imageView2 query strings; any other URL passes through unchanged.
 */
package com.renmera.commonui.utils;

import com.renmera.sdk.common.utils.StringUtils;

/**
 * 七牛url帮助类
 */
public class QiniuUrlHelper {
        private static String urlTag = "img.media.example";
        private static String urlTag1 = "cdn.media.example";
        private static String urlTag2 = "cdn1.media.example";

    public static boolean isQiniuUrl(String sourceUrl) {
        // This is a substring test, so a listed host anywhere in the string counts, even inside a
        // path or query; input that StringUtils.isEmpty treats as empty returns false.
        if (!StringUtils.isEmpty(sourceUrl)) {
            if (!sourceUrl.contains(urlTag) && !sourceUrl.contains(urlTag1) && !sourceUrl.contains(urlTag2)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }

    }

    /***
     * 大长方图  1280*1280
     */
    public static String largeImageUrl(String sourceUrl) {
        StringBuffer stringBuffer=new StringBuffer("");
        // The suffix is appended directly, e.g. '<host>/a.png' becomes
        // '<host>/a.png?imageView2/2/w/1280/h/1280/format/jpg/q/90'.
        if (isQiniuUrl(sourceUrl)){
            //大图高清 1280*1280
            stringBuffer.append(sourceUrl).append("?imageView2/2/w/1280/h/1280/format/jpg/q/90");
            return stringBuffer.toString();
        }
        return sourceUrl;
    }

    /***
     * 小图片  宽度420
     */
    public static String smallControlUrl(String sourceUrl) {
        StringBuffer stringBuffer=new StringBuffer("");
        if (isQiniuUrl(sourceUrl)){
            //只限定宽度
            stringBuffer.append(sourceUrl).append("?imageView2/2/w/420/format/jpg");
            return stringBuffer.toString();
        }
        return sourceUrl;
    }

    /***
     * 小长方图  640*N
     */
    public static String smallImageUrl(String sourceUrl) {
        StringBuffer stringBuffer=new StringBuffer("");
        if (isQiniuUrl(sourceUrl)){
            //只限定宽度
            stringBuffer.append(sourceUrl).append("?imageView2/2/w/640/format/jpg");
            return stringBuffer.toString();
        }
        return sourceUrl;
    }
}
