/*
 * Singleton that reads the "netType" entry from ConfigUtils on demand and lets setValue override
 * it for the life of the instance.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class NetworkTypeReader implements ProtocolParam {

    private String value;
    private static NetworkTypeReader instance;
    private NetworkTypeReader() {

    }
    public static NetworkTypeReader  getInstance() {
        if (instance == null) {
            instance = new NetworkTypeReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        // Once value is set, by this load or by setValue, the config is never consulted again, so
        // an overridden value wins over the stored one.
        if (this.value != null) {
            return this.value;
        }
        this.value = ConfigUtils.getValue("netType");
        return this.value;
    }

    // Only kept in memory; not written back to the stored config.
    @Override
    public void setValue(String value) {
        if (value == null) {
            return;
        }
        this.value = value;
    }

    @Override
    public String getKey() {
        return "lk-network";
    }
}
