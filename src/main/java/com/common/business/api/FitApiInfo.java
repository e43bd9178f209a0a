/*
 * Describes an endpoint on the platform API host under lens/fit/; after each constructor, init
 * sets a JSON body, signing on and common params off. The name and package/class constructors add
 * the prefix, while the boolean one keeps the given path as it is.
 */
package com.common.business.api;

import com.common.business.config.AppConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

/**
 * lens/fit 前缀的接口
 */
public class FitApiInfo extends ApiInfo {
    private void init() {
        host = AppConfig.HOST_PLATFORM_API;
        needCommonParams = false;
        needSign = true;
        contentType = ContentTypeEnum.JSON;
    }

    public FitApiInfo(String apiName) {
        super("lens/fit/" + apiName);
        init();
    }

    public FitApiInfo(String packageName, String className) {
        super(packageName, "lens/fit/" + className);
        init();
    }

    /**
     * 不加 lens/fit/ 前缀，直接使用传入的路径
     */
    public FitApiInfo(String apiName, boolean withoutPrefix) {
        // The flag's value is not read, so passing true or false both select this unprefixed form.
        super(apiName);
        init();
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
