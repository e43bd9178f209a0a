/*
 * Lazily created singleton for the "screen_info" config entry, loaded from ConfigUtils on the
 * first non-null read and persisted on each non-null setValue.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class ScreenInfoReader implements ProtocolParam {

    private String value;
    private static ScreenInfoReader instance;
    private ScreenInfoReader() {

    }
    public static ScreenInfoReader getInstance() {
        if (instance == null) {
            instance = new ScreenInfoReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        // Until ConfigUtils returns something other than null, each call performs a fresh lookup.
        if (this.value == null) {
            this.value = ConfigUtils.getValue("screen_info");
        }
        return this.value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) {
            return;
        }
        this.value = value;
        ConfigUtils.setValue("screen_info", value);
    }

    @Override
    public String getKey() {
        return "lk-screen";
    }
}
