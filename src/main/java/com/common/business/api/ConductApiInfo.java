/*
 * Describes an endpoint on the platform API host whose path starts with lens/conduct/: both
 * constructors add that prefix before ApiInfo sees the name, and then init sets a JSON body,
 * signing on and common params off. For example "app/x" becomes lens/conduct/app/x.
 */
package com.common.business.api;

import com.common.business.config.AppConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

/**
 * lens/conduct 前缀的接口
 */
public class ConductApiInfo extends ApiInfo {
    private void init() {
        host = AppConfig.HOST_PLATFORM_API;
        needCommonParams = false;
        needSign = true;
        contentType = ContentTypeEnum.JSON;
    }

    public ConductApiInfo(String apiName) {
        super("lens/conduct/" + apiName);
        init();
    }

    public ConductApiInfo(String packageName, String className) {
        super(packageName, "lens/conduct/" + className);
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
