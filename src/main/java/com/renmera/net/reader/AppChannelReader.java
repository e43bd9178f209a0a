/*
 * Singleton wrapper around the "appChannel" config entry that caches the value in memory after the
 * first non-null load and persists every non-null update.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class AppChannelReader implements ProtocolParam {
    private String value;
    private static AppChannelReader instance;
    private AppChannelReader() {

    }
    public static AppChannelReader getInstance() {
        if (instance == null) {
            instance = new AppChannelReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        if (this.value == null) {
            this.value = ConfigUtils.getValue("appChannel");
        }
        return this.value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) {
            return;
        }
        // The cache is set first, so later getValue calls return this value without touching
        // ConfigUtils.
        this.value = value;
        ConfigUtils.setValue("appChannel", value);
    }

    @Override
    public String getKey() {
        return "lk-channel";
    }
}
