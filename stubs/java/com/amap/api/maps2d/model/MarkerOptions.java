// Stand-in for the AMap (Gaode) SDK marker options.
package com.amap.api.maps2d.model;

import java.util.ArrayList;

public final class MarkerOptions {
    LatLng position;
    String title, snippet;
    boolean draggable, visible = true;
    int period = 1;
    float anchorU = 0.5f, anchorV = 1f;
    BitmapDescriptor icon;
    ArrayList<BitmapDescriptor> icons = new ArrayList<>();

    public MarkerOptions position(LatLng p) { position = p; return this; }
    public MarkerOptions title(String t) { title = t; return this; }
    public MarkerOptions snippet(String s) { snippet = s; return this; }
    public MarkerOptions draggable(boolean d) { draggable = d; return this; }
    public MarkerOptions visible(boolean v) { visible = v; return this; }
    public MarkerOptions period(int p) { period = p; return this; }
    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
    /**
     * The icon is stored only; this stub draws nothing, while AMap shows the icon on the map.
     */
    public MarkerOptions icon(BitmapDescriptor d) { icon = d; return this; }
    public MarkerOptions icons(ArrayList<BitmapDescriptor> list) { icons = list; return this; }
    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public int getPeriod() { return period; }
}
