/*
 * Singleton cache for the "appEnv" config entry: getValue loads it from ConfigUtils until a
 * non-null value arrives, and setValue updates memory and config together.
 */
package com.renmera.net.reader;

import android.text.TextUtils;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class AppEnvReader implements ProtocolParam {
    private String value;
    private static AppEnvReader instance;
    private AppEnvReader() {

    }
    public static AppEnvReader getInstance() {
        if (instance == null) {
            instance = new AppEnvReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        if (this.value == null) {
            this.value = ConfigUtils.getValue("appEnv");
        }
        return this.value;
    }

    @Override
    public void setValue(String value) {
        // Both null and the empty string are dropped, so calling setValue("") leaves the earlier
        // value in place.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        this.value = value;
        ConfigUtils.setValue("appEnv", value);
    }

    @Override
    public String getKey() {
        return "lk-env";
    }
}
