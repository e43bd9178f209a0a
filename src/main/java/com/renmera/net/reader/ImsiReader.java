/*
 * Lazily created singleton around the "imsi" config entry: getValue fills its cache from
 * ConfigUtils, and setValue updates the cache and the config.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class ImsiReader implements ProtocolParam {

    private String value;
    private static ImsiReader instance;
    private ImsiReader () {

    }
    public static ImsiReader  getInstance() {
        if (instance == null) {
            instance = new ImsiReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        if (this.value == null) {
            this.value = ConfigUtils.getValue("imsi");
        }
        return this.value;
    }

    @Override
    public void setValue(String value) {
        // Null is skipped, so there is no way to clear the value through this method.
        if (value == null) {
            return;
        }
        this.value = value;
        ConfigUtils.setValue("imsi", value);
    }

    @Override
    public String getKey() {
        return "lk-imsi";
    }
}
