/*
 * Lazily created singleton that caches the "deviceId" config entry from ConfigUtils and writes
 * every non-null update back to that entry.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class DeviceIdReader implements ProtocolParam {

    private String value;
    private static DeviceIdReader instance;
    private DeviceIdReader() {

    }
    public static DeviceIdReader getInstance() {
        if (instance == null) {
            instance = new DeviceIdReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        // The value is loaded once and then served from memory, so changes made directly in
        // ConfigUtils afterwards are not seen.
        if (this.value == null) {
            this.value = ConfigUtils.getValue("deviceId");
        }
        return this.value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) {
            return;
        }
        this.value = value;
        ConfigUtils.setValue("deviceId", value);
    }

    @Override
    public String getKey() {
        return "lk-devid";
    }
}
