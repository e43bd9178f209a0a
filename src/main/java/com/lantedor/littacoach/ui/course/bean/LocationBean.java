package com.lantedor.littacoach.ui.course.bean;

/**
 * One place found by the POI search: its coordinates, title (the place's name) and content (its
 * address), and whether it is the chosen row.
 */
public class LocationBean {
    private double lon;
    private double lat;
    private String title;
    private String content;
    private boolean select;

    public LocationBean(double lon, double lat, String title, String content) {
        this.lon = lon;
        this.lat = lat;
        this.title = title;
        this.content = content;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
