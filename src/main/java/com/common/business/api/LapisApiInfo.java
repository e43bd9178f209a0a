/*
 * Describes one fixed lens/conduct lapis endpoint on the platform API host, where the target is
 * chosen by data and not by path. The constructor runs init first, then stores the package and
 * class names under lk-package and lk-class in the map given to setUrlPackageMap.
 */
package com.common.business.api;

import com.common.business.config.AppConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

import java.util.HashMap;

public class LapisApiInfo extends ApiInfo {

    private void init() {
        host = AppConfig.HOST_PLATFORM_API;
        apiName = "lens/conduct/app/api/v1/lapis";
        needCommonParams = false;
        needSign = true;
        contentType = ContentTypeEnum.JSON;
    }

    public LapisApiInfo(String packageName, String className) {
        init();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("lk-package", packageName);
        headers.put("lk-class", className);
        setUrlPackageMap(headers);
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
