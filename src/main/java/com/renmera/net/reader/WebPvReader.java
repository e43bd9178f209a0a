/*
 * Lazily created singleton that keeps the "web_pv" config entry in memory, loading it through
 * ConfigUtils on first read and persisting each non-null update.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class WebPvReader implements ProtocolParam {
    private String value;
    private static WebPvReader instance;
    private WebPvReader() {

    }
    public static WebPvReader getInstance() {
        if (instance == null) {
            instance = new WebPvReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        if (this.value == null) {
            this.value = ConfigUtils.getValue("web_pv");
        }
        return this.value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) {
            return;
        }
        this.value = value;
        ConfigUtils.setValue("web_pv", value);
    }

    /**
     * getKey returns "lk-webpv", a different string from the "web_pv" storage name.
     */
    @Override
    public String getKey() {
        return "lk-webpv";
    }
}
