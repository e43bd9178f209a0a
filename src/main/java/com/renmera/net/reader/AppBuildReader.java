/*
 * Holds the "appBuild" config entry in a lazily created singleton: getValue fills the cache from
 * ConfigUtils, and setValue updates the cache and the config together.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class AppBuildReader implements ProtocolParam {
    private String value;
    private static AppBuildReader instance;
    private AppBuildReader() {

    }
    public static AppBuildReader getInstance() {
        if (instance == null) {
            instance = new AppBuildReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        if (this.value == null) {
            this.value = ConfigUtils.getValue("appBuild");
        }
        return this.value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) {
            return;
        }
        this.value = value;
        ConfigUtils.setValue("appBuild", value);
    }

    /**
     * getKey returns "lk-appb", a different string from the "appBuild" name used for storage.
     */
    @Override
    public String getKey() {
        return "lk-appb";
    }
}
