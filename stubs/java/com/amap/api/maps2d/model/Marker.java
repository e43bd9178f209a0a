// Stand-in for the AMap (Gaode) SDK marker on the map.
package com.amap.api.maps2d.model;

public final class Marker {
    private final MarkerOptions options;
    private final java.util.List<Marker> owner;
    private boolean infoWindowShown;
    private Object object;

    public Marker(MarkerOptions options, java.util.List<Marker> owner) { this.options = options; this.owner = owner; }
    public int getPeriod() { return options.period; }
    public LatLng getPosition() { return options.position; }
    public String getTitle() { return options.title; }
    public String getSnippet() { return options.snippet; }
    /**
     * This only sets a flag; AMap draws the marker's info window.
     */
    public void showInfoWindow() { infoWindowShown = true; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    public void setObject(Object o) { object = o; }
    public Object getObject() { return object; }
    public void remove() { owner.remove(this); }
}
