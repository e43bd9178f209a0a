// Stand-in for the AMap (Gaode) SDK polyline on the map.
package com.amap.api.maps2d.model;

public final class Polyline {
    private final PolylineOptions options;
    private final java.util.List<Polyline> owner;

    public Polyline(PolylineOptions options, java.util.List<Polyline> owner) { this.options = options; this.owner = owner; }
    public java.util.List<LatLng> getPoints() { return options.points; }
    public void remove() { owner.remove(this); }
}
