/*
 * Lazily created singleton for the "key_app_extend" config entry, caching the first non-null value
 * from ConfigUtils and persisting every non-null value passed to setValue.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class AppExtendReader implements ProtocolParam {
    private String value;
    private static AppExtendReader instance;
    private AppExtendReader() {

    }
    public static AppExtendReader getInstance() {
        if (instance == null) {
            instance = new AppExtendReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        if (this.value == null) {
            this.value = ConfigUtils.getValue("key_app_extend");
        }
        return this.value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) {
            return;
        }
        this.value = value;
        ConfigUtils.setValue("key_app_extend", value);
    }

    /**
     * getKey always yields "lk-ext", independent of the stored value and of the "key_app_extend"
     * storage name.
     */
    @Override
    public String getKey() {
        return "lk-ext";
    }
}
