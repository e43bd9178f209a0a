/*
 * Lazily created singleton holding the "appCPU" config entry, loaded from ConfigUtils on first
 * read and written back on each update.
 */
package com.renmera.net.reader;

import android.text.TextUtils;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class AppCpuReader implements ProtocolParam {
    private String value;
    private static AppCpuReader instance;
    private AppCpuReader() {

    }
    public static AppCpuReader getInstance() {
        if (instance == null) {
            instance = new AppCpuReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        if (this.value == null) {
            this.value = ConfigUtils.getValue("appCPU");
        }
        return this.value;
    }

    @Override
    public void setValue(String value) {
        // TextUtils.isEmpty rejects both null and "", so unlike most readers here an empty string
        // never replaces the cached or stored value.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        this.value = value;
        ConfigUtils.setValue("appCPU", value);

    }

    @Override
    public String getKey() {
        return "lk-cpu";
    }
}
