/*
 * Lazily created singleton that mirrors the "appVersion" config entry, loading it through
 * ConfigUtils on the first non-null read and persisting each non-null update.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class AppVersionReader implements ProtocolParam {
    private String value;
    private static AppVersionReader instance;
    private AppVersionReader() {

    }
    public static AppVersionReader getInstance() {
        if (instance == null) {
            instance = new AppVersionReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        if (this.value == null) {
            this.value = ConfigUtils.getValue("appVersion");
        }
        return this.value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) {
            return;
        }
        this.value = value;
        ConfigUtils.setValue("appVersion", value);
    }

    @Override
    public String getKey() {
        return "lk-appv";
    }
}
