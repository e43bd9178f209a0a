/*
 * Holds the parts of one outgoing call: the ApiInfo, the body as a JSON string, the same entries
 * as a flat string map, and header values. It is a plain holder with no checks. ApiConvert and
 * ReflectUtil fill data and dataParams, and any field may stay null when input was null or
 * conversion failed.
 */
package com.renmera.net.api;

import java.util.Map;

public class ApiRequest {
    private static final String TAG = "ApiRequest";
    /**
     * API基本参数
     */
    private ApiInfo apiInfo;

    /**
     * 请求的json串
     */
    private String data = null;

    /**
     * 请求参数map
     */
    private Map<String, String> dataParams = null;

    /**
     * API 的Header参数
     */
    private Map<String, String> headerParams = null;

    public ApiInfo getApiInfo() {
        return apiInfo;
    }

    public String getData() {
        return data;
    }

    public Map<String, String> getDataParams() {
        return dataParams;
    }

    public Map<String, String> getHeaderParams() {
        return headerParams;
    }

    public void setApiInfo(ApiInfo apiInfo) {
        this.apiInfo = apiInfo;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataParams(Map<String, String> dataParams) {
        this.dataParams = dataParams;
    }

    public void setHeaderParams(Map<String, String> headerParams) {
        this.headerParams = headerParams;
    }
}
