package com.common.business.api;

/**
 * The business layer's plain name for an RPC call of the platform API (service, method, version);
 * the same path, host and signing as RpcApiInfo.
 */
public class ApiInfo extends RpcApiInfo {

    public ApiInfo(String service, String method, String apiVersion) {
        super(service, method, apiVersion);
    }
}
