/*
 * Reads place fields from the last raw AMap location held by the LocationHelper singleton. When no
 * fix is held, each getter returns UNKNOWN instead of touching the location. Getters with no
 * source in that object return "" directly. The selected city and its id come from CityLocation
 * rather than from the located fix.
 */
package com.renmera.log.collector;

import com.amap.api.location.AMapLocation;
import com.common.business.manager.LocationHelper;
import com.common.business.ui.CityLocation;

public class LocationInfoCollector {

    /**
     * An empty string rather than null, so callers can append it without a null check when no fix
     * exists.
     */
    public static final String UNKNOWN = "";

    public static String getProvinceId() {
        return "";
    }

    public static String getProvince() {
        // Each getter fetches the location again, so values from separate calls can come from
        // different fixes if LocationHelper updates in between.
        AMapLocation amapLocation = LocationHelper.getInstance().getRawAmapLocation();
        if (amapLocation != null) {
            return amapLocation.getProvince();
        }
        return UNKNOWN;
    }

    public static String getCityId() {
        AMapLocation amapLocation = LocationHelper.getInstance().getRawAmapLocation();
        if (amapLocation != null) {
            return amapLocation.getCityCode();
        }
        return UNKNOWN;
    }

    public static String getCity() {
        AMapLocation amapLocation = LocationHelper.getInstance().getRawAmapLocation();
        if (amapLocation != null) {
            return amapLocation.getCity();
        }
        return UNKNOWN;
    }

    public static String getCountyId() {
        return "";
    }

    public static String getCounty() {
        AMapLocation amapLocation = LocationHelper.getInstance().getRawAmapLocation();
        if (amapLocation != null) {
            return amapLocation.getCountry();
        }
        return UNKNOWN;
    }

    public static String getDistrictId() {
        AMapLocation amapLocation = LocationHelper.getInstance().getRawAmapLocation();
        if (amapLocation != null) {
            // The ad code from the fix is what is returned as the district id.
            return amapLocation.getAdCode();
        }
        return UNKNOWN;
    }

    public static String getDistrict() {
        AMapLocation amapLocation = LocationHelper.getInstance().getRawAmapLocation();
        if (amapLocation != null) {
            return amapLocation.getDistrict();
        }
        return UNKNOWN;
    }

    /**
     * The latitude double is turned into text by concatenation, e.g. 31.2304 gives "31.2304". With
     * no fix the result is "", not "0.0".
     */
    public static String getLat() {
        AMapLocation amapLocation = LocationHelper.getInstance().getRawAmapLocation();
        if (amapLocation != null) {
            return amapLocation.getLatitude() + "";
        }
        return UNKNOWN;
    }

    public static String getLng() {
        AMapLocation amapLocation = LocationHelper.getInstance().getRawAmapLocation();
        if (amapLocation != null) {
            return amapLocation.getLongitude() + "";
        }
        return UNKNOWN;
    }

    /**
     * Comes from CityLocation and is independent of whether an AMap fix is held.
     */
    public static String getSelectedCity() {
        return CityLocation.getCityName();
    }

    /**
     * Returns an int from CityLocation, unlike the String ids above.
     */
    public static int getSelectedCityId() {
        return CityLocation.getCityId();
    }
}
