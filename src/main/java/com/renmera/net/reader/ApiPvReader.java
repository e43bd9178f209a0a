/*
 * Lazily created singleton that keeps the "api_pv" config value in memory, loading it from
 * ConfigUtils on first read and persisting each non-null update.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class ApiPvReader implements ProtocolParam {
    private String value;
    private static ApiPvReader instance;
    private ApiPvReader() {

    }
    public static ApiPvReader getInstance() {
        if (instance == null) {
            instance = new ApiPvReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        // Only a non-null load is cached, so while the config has no entry every call asks
        // ConfigUtils again.
        if (this.value == null) {
            this.value = ConfigUtils.getValue("api_pv");
        }
        return this.value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) {
            return;
        }
        this.value = value;
        ConfigUtils.setValue("api_pv", value);

    }

    @Override
    public String getKey() {
        return "lk-pv";
    }
}
