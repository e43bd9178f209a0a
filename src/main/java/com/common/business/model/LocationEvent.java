/*
 * Event carrying an AMap location result, a page tag string and a success flag, each readable and
 * replaceable through its getter and setter.
 */
package com.common.business.model;

import com.amap.api.location.AMapLocation;

public class LocationEvent {
    private AMapLocation amapLocation;
    /**
     * These initial values are always overwritten by the constructor, so pageTag becomes null if
     * null is passed.
     */
    private String pageTag = "";
    private boolean isLocationSuccess = false;

    public LocationEvent(AMapLocation amapLocation, String pageTag, boolean isLocationSuccess) {
        this.amapLocation = amapLocation;
        this.pageTag = pageTag;
        this.isLocationSuccess = isLocationSuccess;
    }

    public AMapLocation getAmapLocation() {
        return amapLocation;
    }

    public String getPageTag() {
        return pageTag;
    }

    public boolean isLocationSuccess() {
        return isLocationSuccess;
    }

    public void setAmapLocation(AMapLocation amapLocation) {
        this.amapLocation = amapLocation;
    }

    public void setLocationSuccess(boolean locationSuccess) {
        isLocationSuccess = locationSuccess;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }
}
