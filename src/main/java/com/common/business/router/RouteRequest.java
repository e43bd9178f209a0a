package com.common.business.router;

/**
 * One URL on its way through UrlRouter: its scheme (protocol), the URL an action opens, the URL as
 * it came in (originInfo), and a parameter an action needs (the mini program's user name).
 */
public class RouteRequest {
    private String protocol;
    private String url;
    private String originInfo;
    private String parma;

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOriginInfo() {
        return originInfo;
    }

    public void setOriginInfo(String originInfo) {
        this.originInfo = originInfo;
    }

    public String getParma() {
        return parma;
    }

    public void setParma(String parma) {
        this.parma = parma;
    }
}
