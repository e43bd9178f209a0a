/*
 * Singleton holding the "location" config entry, which is cached only after ConfigUtils returns a
 * non-blank string and is persisted for each non-null value given to setValue.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.xstate.ConfigUtils;
import com.renmera.sdk.common.utils.StringUtils;

public class LocationReader implements ProtocolParam {
    private String value;
    private static LocationReader  instance;
    private LocationReader() {

    }

    public static LocationReader getInstance() {
        if (instance == null) {
            instance = new LocationReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        if (this.value == null) {
            String location = ConfigUtils.getValue("location");
            // A blank or missing stored location leaves the field null, so this returns null and
            // the config is read again on the next call.
            if (StringUtils.isNotBlank(location)) {
                this.value = location;
            }
        }
        return this.value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) {
            return;
        }
        this.value = value;
        ConfigUtils.setValue("location" , value);
    }

    @Override
    public String getKey() {
        return "lk-location";
    }
}
