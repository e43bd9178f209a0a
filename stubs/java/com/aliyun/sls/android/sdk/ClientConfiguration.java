// Stand-in for the Aliyun Log Service (SLS) Android SDK (com.aliyun.sls.android.*), which would send the
// logs to Aliyun; here nothing leaves the process. Connection settings; only kept.
package com.aliyun.sls.android.sdk;

public class ClientConfiguration {
    public enum NetworkPolicy {
        WWAN_OR_WIFI,
        WIFI_ONLY
    }

    private int connectionTimeout;
    private int socketTimeout;
    private int maxConcurrentRequest;
    private int maxErrorRetry;
    private boolean cachable;
    private NetworkPolicy connectType = NetworkPolicy.WWAN_OR_WIFI;

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }

    public void setCachable(boolean cachable) {
        this.cachable = cachable;
    }

    public void setConnectType(NetworkPolicy connectType) {
        this.connectType = connectType;
    }
}
