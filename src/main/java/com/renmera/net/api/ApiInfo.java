/*
 * Describes one API endpoint: its name, host or full URL, HTTP method, content type, extra
 * headers, and flags for signing, common parameters and prompting. The defaults are POST, JSON,
 * the public host, and signing and common parameters switched on. getUrl builds the address from
 * host and apiName unless an explicit URL was set. Setting url, directly or through
 * setThirdPrtyUrl, therefore overrides both host and apiName.
 */
package com.renmera.net.api;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * api 基本信息
 */
public class ApiInfo {

    /**
     * api 名称
     */
    protected String apiName;
    /**
     * 是否为第三方url
     */
    protected boolean isThirdPartyUrl = false;
    /**
     * api 主机地址
     */
    protected String host = ApiConstant.PUBLIC_HOST;

    /**
     * 是否需要加入公共参数
     */
    protected boolean needCommonParams = true;
    /**
     * 是否需要加签
     */
    protected boolean needSign = true;  //默认都需要加签

    /**
     * 请求方法
     */
    protected MethodEnum method = MethodEnum.POST;

    /**
     * 内容格式
     */
    protected ContentTypeEnum contentType = ContentTypeEnum.JSON;

    /**
     * Null is ignored so contentType always keeps a value; ApiConvert and toString call methods on
     * it without a null check.
     */
    public void setContentType(ContentTypeEnum contentType) {
        if (contentType != null) {
            this.contentType = contentType;
        }
    }

    /**
     * Null is ignored for the same reason; toString calls getMethod on this value.
     */
    public void setMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
    }

    protected HashMap<String, String> urlPackageMap = null;

    /**
     * URL
     */
    protected String url;
    /**
     * 添加自定义请求头
     */
    protected HashMap<String, String> extraHeaderParams;
    /**
     * 是否提示
     */
    protected boolean needTost = true;

    public void setExtraHeaderParams(HashMap<String, String> extraHeaderParams) {
        this.extraHeaderParams = extraHeaderParams;
    }

    /**
     * Only flips the flag; unlike setThirdPrtyUrl it leaves url unchanged, so getUrl still uses
     * host and apiName unless a URL was set.
     */
    public void setThirdPartyUrl(boolean thirdPartyUrl) {
        isThirdPartyUrl = thirdPartyUrl;
    }

    public void setUrlPackageMap(HashMap<String, String> urlPackageMap) {
        this.urlPackageMap = urlPackageMap;
    }

    public ApiInfo() {
    }

    public ApiInfo(String apiName) {
        this.apiName = apiName;

    }

    /**
     * Unlike the method and content type setters, a null host is stored as is, and getUrl would
     * then start with "null".
     */
    public ApiInfo(String host, String apiName) {
        this.host = host;
        this.apiName = apiName;
    }

    public ApiInfo(String host, String apiName, boolean needSign) {
        this.host = host;
        this.apiName = apiName;
        this.needSign = needSign;
    }

    public String getApiName() {
        return apiName;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public HashMap<String, String> getExtraHeaderParams() {
        return extraHeaderParams;
    }

    public ContentTypeEnum getContentType() {
        return contentType;
    }

    public String getHost() {
        return host;
    }

    /**
     * Sets the explicit URL and marks it third-party in one call.
     */
    public void setThirdPrtyUrl(String thirdPrtyUrl) {
        this.url = thirdPrtyUrl;
        isThirdPartyUrl = true;
    }

    public void setNeedCommonParams(boolean needCommonParams) {
        this.needCommonParams = needCommonParams;
    }

    public boolean isThirdPartyUrl() {
        return isThirdPartyUrl;
    }

    public MethodEnum getMethod() {
        return method;
    }

    public HashMap<String, String> getUrlPackageMap() {
        return this.urlPackageMap;
    }

    public void setNeedTost(boolean needTost) {
        this.needTost = needTost;
    }

    public boolean isNeedTost() {
        return needTost;
    }

    public boolean needCommonParams() {
        return needCommonParams;
    }

    public boolean getNeedSign() {
        return this.needSign;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取api 的 url
     */
    public String getUrl() {
        if (TextUtils.isEmpty(url)) {
            return host + "/" + this.apiName;
        }
        return url;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    @Override
    public String toString() {
        return "ApiInfo{" +
                "apiName='" + apiName + '\'' +
                ", method='" + method.getMethod() + '\'' +
                ", contentType='" + contentType.getContentType() + '\'' +
                '}';
    }
}
