/*
 * Builds API descriptors for the platform host. Each constructor turns a module and a service into
 * a versioned RPC path. init then sets the host, turns off common params, turns on signing and
 * selects JSON.
 */
package com.lantedor.live.repository;

import com.common.business.config.AppConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

public class PlatformApiInfo extends ApiInfo {

    /**
     * lens/conduct/app : 平台api地址
     */
    public PlatformApiInfo(String module, String service) {
        // The version is fixed at v1. For example, module "a" and service "b" give
        // lens/conduct/app/rpc/v1/a/b.
        super("lens/conduct/app/rpc/v1/" + module + "/" + service);
        init();
    }

    public PlatformApiInfo(String module, String service, String version) {
        // The version is inserted exactly as given, with nothing added. Pass "v2", not "2".
        super("lens/conduct/app/rpc/" + version + "/" + module + "/" + service);
        init();
    }

    private void init() {
        this.host = AppConfig.HOST_PLATFORM_API;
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
