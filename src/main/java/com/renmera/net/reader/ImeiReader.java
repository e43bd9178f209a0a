/*
 * Singleton that caches the "imei" config entry, reading ConfigUtils lazily and persisting each
 * non-null value given to setValue.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class ImeiReader implements ProtocolParam {
    private String value;
    private static ImeiReader instance;
    private ImeiReader() {

    }
    public static ImeiReader getInstance() {
        if (instance == null) {
            instance = new ImeiReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        // After the first non-null load the field is returned directly, so later edits made
        // straight to ConfigUtils are not picked up.
        if (this.value == null) {
            this.value = ConfigUtils.getValue("imei");
        }
        return this.value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) {
            return;
        }
        this.value = value;
        ConfigUtils.setValue("imei", value);
    }

    @Override
    public String getKey() {
        return "lk-imei";
    }
}
