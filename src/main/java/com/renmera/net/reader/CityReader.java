/*
 * Singleton holding the "city" config entry, which is cached only once ConfigUtils returns a
 * non-blank string and is persisted on every non-null setValue.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.xstate.ConfigUtils;
import com.renmera.sdk.common.utils.StringUtils;

public class CityReader implements ProtocolParam {

    private String value;
    private static CityReader instance;
    private CityReader() {

    }
    public static CityReader getInstance() {
        if (instance == null) {
            instance = new CityReader();
        }
        return instance;
    }

    @Override
    public String getValue() {
        if (this.value == null) {
            String city =  ConfigUtils.getValue("city");
            // A blank stored city is not cached, so getValue returns null and retries the config
            // next time, whereas setValue accepts blank strings.
            if (StringUtils.isNotBlank(city)) {
                this.value = city;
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
        ConfigUtils.setValue("city" , value);

    }

    @Override
    public String getKey() {
        return "lk-city";
    }
}
