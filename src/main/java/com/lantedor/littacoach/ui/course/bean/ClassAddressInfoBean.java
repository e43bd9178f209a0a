/*
 * A mutable Serializable holder of a class location, filled through setters and read through
 * getters, so it can be put in an Intent or Bundle.
 */
package com.lantedor.littacoach.ui.course.bean;

import java.io.Serializable;

/**
 * The place of a class: the store's name and address and its coordinates.
 */
public class ClassAddressInfoBean implements Serializable {
    private String name;
    private String address;
    /**
     * Plain doubles, so an unset coordinate reads as 0.0, not null.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
