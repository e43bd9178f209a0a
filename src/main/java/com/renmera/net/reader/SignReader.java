/*
 * Lazily created singleton holding the "sign" config entry, read from ConfigUtils on first use and
 * written back on every non-null update.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class SignReader implements ProtocolParam {

    private String value;
    private static SignReader instance;
    private SignReader() {

    }
    public static SignReader getInstance() {
        if (instance == null) {
            instance = new SignReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        // Once a non-null value is cached it is returned as is, without rechecking the config.
        if (this.value == null) {
            this.value = ConfigUtils.getValue("sign");
        }
        return this.value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) {
            return;
        }
        this.value = value;
        ConfigUtils.setValue("sign", value);
    }

    @Override
    public String getKey() {
        return "lk-sign";
    }
}
