/*
 * Mutable holder for three WeChat strings (a URL, a path and an original ID), filled either by the
 * three-argument constructor or by the setters.
 */
package com.common.business.config;

public class WechatInfo {

    private String wxUrl;

    private String wxPath;

    private String wxOriId;

    public WechatInfo(String url, String path, String oriId) {
        this.wxUrl = url;
        this.wxPath = path;
        this.wxOriId = oriId;
    }

    /**
     * Leaves all three fields null until the setters run.
     */
    public WechatInfo() {
    }

    public String getWxOriId() {
        return wxOriId;
    }

    public String getWxPath() {
        return wxPath;
    }

    public String getWxUrl() {
        return wxUrl;
    }

    public void setWxOriId(String wxOriId) {
        this.wxOriId = wxOriId;
    }

    public void setWxPath(String wxPath) {
        this.wxPath = wxPath;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }
}
