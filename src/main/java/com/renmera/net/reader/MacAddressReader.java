/*
 * Lazily created singleton that caches the "macAddr" config entry from ConfigUtils and writes
 * every non-null update back under the same name.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class MacAddressReader implements ProtocolParam {
    private String value;
    private static MacAddressReader instance;
    private MacAddressReader() {

    }
    public static MacAddressReader getInstance() {
        if (instance == null) {
            instance = new MacAddressReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        if (this.value == null) {
            this.value = ConfigUtils.getValue("macAddr");
        }
        return this.value;
    }

    @Override
    public void setValue(String value) {
        // Null leaves the previous value in both cache and config, while the empty string is
        // accepted.
        if (value == null) {
            return;
        }
        this.value = value;
        ConfigUtils.setValue("macAddr", value);
    }

    @Override
    public String getKey() {
        return "lk-m";
    }
}
