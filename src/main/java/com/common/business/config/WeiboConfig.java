/*
 * Holds the Weibo OAuth redirect address as a static, reassignable string.
 */
package com.common.business.config;

public class WeiboConfig {

    public static String weiboRequestUrl = "https://com.common.business.api.weibo.com/oauth2/default.html";

}
