/*
 * Describes a coach-side endpoint for the shared network layer: both constructors pass the name on
 * to ApiInfo, and then init sets the private coach host, a JSON body, signing on and common params
 * off. toString prints the name, the HTTP method and the content type.
 */
package com.common.business.api;

import com.common.business.config.AppConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

/**
 * 教练端 接口路径
 */
public class CoachApiInfo extends ApiInfo {
    private void init() {
        host = AppConfig.HOST_PRIVATE_COACH;
        needCommonParams = false;
        needSign = true;
        contentType = ContentTypeEnum.JSON;
    }

    public CoachApiInfo(String apiName) {
        super(apiName);
        init();
    }

    public CoachApiInfo(String packageName, String className) {
        super(packageName, className);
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
