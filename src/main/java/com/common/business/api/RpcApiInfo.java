/*
 * Builds the URL path for an RPC-style call on the platform API host as
 * lens/conduct/app/rpc/{version}/{service}/{method}, using v1 when no version is given. It then
 * sets a JSON body, signing on and common params off. For example ("S", "m", "v2") gives
 * lens/conduct/app/rpc/v2/S/m.
 */
package com.common.business.api;

import com.common.business.config.AppConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

public class RpcApiInfo extends ApiInfo {

    /**
     * 默认是v1
     */
    public RpcApiInfo(String service, String method){
        super("lens/conduct/app/rpc/v1/" + service + "/" + method);
        init();
    }

    public RpcApiInfo(String service, String method, String apiVersion) {
        super("lens/conduct/app/rpc/" + apiVersion + "/" + service + "/" + method);
        init();
    }

    private void init() {
        host = AppConfig.HOST_PLATFORM_API;
        needCommonParams = false;
        needSign = true;
        contentType = ContentTypeEnum.JSON;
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
