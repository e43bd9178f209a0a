/*
 * Singleton cache for the "apiSdk_v" config entry, read lazily through ConfigUtils and written
 * back whenever a non-null value is set.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class ApiSdkVersionReader implements ProtocolParam {
    private String value;
    private static ApiSdkVersionReader instance;
    private ApiSdkVersionReader() {

    }
    public static ApiSdkVersionReader getInstance() {
        if (instance == null) {
            instance = new ApiSdkVersionReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        if (this.value == null) {
            this.value = ConfigUtils.getValue("apiSdk_v");
        }
        return this.value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) {
            return;
        }
        this.value = value;
        ConfigUtils.setValue("apiSdk_v", value);
    }

    @Override
    public String getKey() {
        return "lk-sdkv";
    }
}
