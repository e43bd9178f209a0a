/*
 * Singleton that caches the "key_app_sso_token" config entry from ConfigUtils and persists every
 * non-null token passed to setValue.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class SsoTokenReader implements ProtocolParam {

    private String value;
    private static SsoTokenReader instance;
    private SsoTokenReader() {

    }
    public static SsoTokenReader getInstance() {
        if (instance == null) {
            instance = new SsoTokenReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        // The first non-null token read is kept in memory, and after that only setValue can
        // replace it.
        if (this.value == null) {
            this.value = ConfigUtils.getValue("key_app_sso_token");
        };
        return value;
    }

    @Override
    public void setValue(String value) {
        // Null is ignored, so a stored token cannot be cleared through this call.
        if (value == null) {
            return;
        }
        this.value = value;
        ConfigUtils.setValue("key_app_sso_token", value);
    }

    @Override
    public String getKey() {
        return "lk-ssotoken";
    }
}
