/*
 * Builds the endpoint description for a signed JSON RPC call. Each constructor forms the path from
 * a version, an interface name and a method name, then calls init to set the host and the request
 * flags that every such call shares.
 */
package com.lantedor.datamation.api;

import com.common.business.config.AppConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

public class RpcApiInfo extends ApiInfo {


    /**
     * 构造rpc请求
     *
     * @param interfaceName 接口名字
     * @param methodName    方法名字
     */
    public RpcApiInfo(String interfaceName, String methodName) {
        // The version is fixed to v1, so interface "Foo" with method "bar" gives the path
        // "lens/conduct/app/rpc/v1/Foo/bar".
        super("lens/conduct/app/rpc/v1/" + interfaceName + "/" + methodName);
        this.init();
    }

    /**
     * Same path shape, but the caller supplies the version segment, so "v2" gives
     * "lens/conduct/app/rpc/v2/Foo/bar".
     */
    public RpcApiInfo(String interfaceName, String methodName, String version){
        super("lens/conduct/app/rpc/" + version + "/" + interfaceName + "/" + methodName);
        this.init();
    }

    private void init() {
        this.host = AppConfig.HOST_PLATFORM_API;
        this.needCommonParams = false;
        this.needSign = true;
        this.contentType = ContentTypeEnum.JSON;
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
