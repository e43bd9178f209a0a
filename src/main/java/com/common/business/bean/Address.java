package com.common.business.bean;

import java.io.Serializable;

/**
 * A located address, as the map location fills it in.
 */
public class Address implements Serializable {
    public String country;
    public String province;
    public String city;
    public String district;
    public String street;
    public String number;
    public String cityCode;
    public String districtAdcode;
    public double lat;
    public double lng;
    public String poiName;
    public String address;
    public String locationDetail;
}
