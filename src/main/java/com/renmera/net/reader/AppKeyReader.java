/*
 * Singleton holding the "appKey" config entry in memory, read from ConfigUtils on first use and
 * written back whenever setValue gets a non-null value.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class AppKeyReader implements ProtocolParam {
    private String value;
    private static AppKeyReader instance;
    private AppKeyReader() {

    }
    public static AppKeyReader getInstance() {
        if (instance == null) {
            instance = new AppKeyReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        // While the config returns null the field stays null, so each call repeats the lookup.
        if (this.value == null) {
            this.value = ConfigUtils.getValue("appKey");
        }
        return this.value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) {
            return;
        }
        this.value = value;
        ConfigUtils.setValue("appKey", value);
    }

    @Override
    public String getKey() {
        return "lk-appkey";
    }
}
