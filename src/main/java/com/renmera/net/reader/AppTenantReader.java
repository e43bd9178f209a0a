/*
 * Singleton cache for a tenant id stored in ConfigUtils, with a nested enum of three string codes.
 * getValue loads the stored entry lazily, and setValue accepts only non-empty strings and updates
 * both memory and config.
 */
package com.renmera.net.reader;

import android.text.TextUtils;

import com.renmera.sdk.common.xstate.ConfigUtils;

public class AppTenantReader implements ProtocolParam {

    private String value;
    private static AppTenantReader instance;

    private AppTenantReader() {

    }

    public static AppTenantReader getInstance() {
        if (instance == null) {
            instance = new AppTenantReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        if (this.value == null) {
            // The storage key is this literal string, so reading or writing the same entry
            // elsewhere needs the identical text.
            this.value = ConfigUtils.getValue("XStateConstants.KEY_APP_TENANT_ID");
        }
        return this.value;
    }

    @Override
    public void setValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        this.value = value;
        ConfigUtils.setValue("XStateConstants.KEY_APP_TENANT_ID", value);
    }

    @Override
    public String getKey() {
        return "lk-tenantid";
    }

    /**
     * Each constant carries a string code read through getCode; for example, LEKESYSTEM gives "0".
     */
    public enum AppTenantEnum {

        ENERGYSYSTEM("2") {
        },

        OLDSYSTEM("1") {
            //老系统
        },

        LEKESYSTEM("0") {
        },

        ;
        private String code;

        public String getCode() {
            return this.code;
        }

        AppTenantEnum(String code) {
            this.code = code;
        }
    }
}
