/*
 * Serializable store record that MapActivity reads from intent extras. It holds coordinates, a
 * title, a description, a zoom value and a start point. Strings default to empty and numbers to 0.
 * The three-argument constructor takes longitude before latitude.
 */
package com.common.business.map;

import java.io.Serializable;

/**
 * 门店Model
 *
 */

public class MapInfo implements Serializable {
    double Longitude;
    double Latitude;
    String title = "";
    String desc = "";
    /**
     * Zoom level for the multi-store map. MapActivity treats 0 as its default of 16.
     */
    int roomValue;
    /**
     * The start coordinates are only stored and returned here. MapActivity routes from the device
     * location instead.
     */
    double startLongitude;
    double startLatitude;

    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public MapInfo() {

    }

    public MapInfo(double longitude, double latitude, String title) {
        Longitude = longitude;
        Latitude = latitude;
        this.title = title;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getRoomValue() {
        return roomValue;
    }

    public void setRoomValue(int roomValue) {
        this.roomValue = roomValue;
    }
}
