/*
 * Singleton that caches the "sid" config entry: getValue loads it lazily from ConfigUtils, and
 * setValue writes any non-null value to both memory and config.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class SessionIdReader implements ProtocolParam {
    private String value;
    private static SessionIdReader instance;
    private SessionIdReader() {

    }
    public static SessionIdReader getInstance() {
        if (instance == null) {
            instance = new SessionIdReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        if (this.value == null) {
            this.value = ConfigUtils.getValue("sid");
        }
        return this.value;
    }

    @Override
    public void setValue(String value) {
        // Null is rejected, but the empty string is stored like any other value.
        if (value == null) {
            return;
        }
        this.value = value;
        ConfigUtils.setValue("sid", value);
    }

    @Override
    public String getKey() {
        return "lk-sid";
    }
}
