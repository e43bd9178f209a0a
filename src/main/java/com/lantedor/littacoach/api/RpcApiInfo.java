/*
 * Describes a signed JSON RPC endpoint on the platform host, with a path made from a version, a
 * remote class and a method.
 */
package com.lantedor.littacoach.api;

import com.common.business.config.AppConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

public class RpcApiInfo extends ApiInfo{


    // Path is built as lens/conduct/app/rpc/v1/{apiClass}/{apiMethod}
    public RpcApiInfo(String apiClass,String apiMethod){
        super("lens/conduct/app/rpc/v1/" + apiClass + "/" + apiMethod);
        init();
    }

    public RpcApiInfo(String apiClass,String apiMethod,String version) {
        // For example, version "v2", class X and method m give lens/conduct/app/rpc/v2/X/m.
        super("lens/conduct/app/rpc/" + version + "/" + apiClass + "/" + apiMethod);
        init();
    }


    /**
     * Both constructors call this after super, so every instance gets the platform host, signing
     * and a JSON body.
     */
    private void init(){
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
