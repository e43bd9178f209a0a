// Stand-in for the AMap (Gaode) SDK location result: members the app reads. Built by the stand-in client, which never has a fix.
package com.amap.api.location;

public class AMapLocation extends android.location.Location {
    private int errorCode;
    private String errorInfo = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
    public String getCountry() { return ""; }
    public String getProvince() { return ""; }
    public String getCity() { return ""; }
    public String getDistrict() { return ""; }
    public String getStreet() { return ""; }
    public String getStreetNum() { return ""; }
    public String getCityCode() { return ""; }
    public String getAdCode() { return ""; }
    public String getPoiName() { return ""; }
    public String getAddress() { return ""; }
    public String getLocationDetail() { return errorInfo; }
}
