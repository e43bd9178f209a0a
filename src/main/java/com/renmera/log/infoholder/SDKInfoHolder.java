/*
 * Supplies fixed SDK metadata (the type, the SDK version and the protocol version) through one
 * lazily created shared instance. The values are set at construction, have no setters, and
 * fastjson writes them under snake_case keys.
 */
package com.renmera.log.infoholder;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * provide sdk info flags
 */
public class SDKInfoHolder {

    private static volatile SDKInfoHolder sInstance;

    /**
     * Same double-checked locking as the other holders; the instance holds only constant values.
     */
    public static SDKInfoHolder getInstance() {
        if (sInstance == null) {
            synchronized (SDKInfoHolder.class) {
                if (sInstance == null) {
                    sInstance = new SDKInfoHolder();
                }
            }
        }
        return sInstance;
    }


    @JSONField(name = "sdk_type")
    private int sdkType = 1;

    @JSONField(name = "sdk_version")
    private String sdkVersion = "0.4.0";

    @JSONField(name = "sdk_protocol_version")
    private String sdkProtocolVersion = "0.3.0";

    public String getSdkProtocolVersion() {
        return sdkProtocolVersion;
    }

    public int getSdkType() {
        return sdkType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
