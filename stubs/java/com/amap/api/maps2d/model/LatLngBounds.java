// Stand-in for the AMap (Gaode) SDK 2D map bounds: the box around the included points.
package com.amap.api.maps2d.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * This constructor is package-private here and does no check; AMap's LatLngBounds constructor
     * is public.
     */
    LatLngBounds(LatLng southwest, LatLng northeast) { this.southwest = southwest; this.northeast = northeast; }

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private double s = Double.POSITIVE_INFINITY, w = Double.POSITIVE_INFINITY, n = Double.NEGATIVE_INFINITY, e = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng p) {
            s = Math.min(s, p.latitude); n = Math.max(n, p.latitude);
            w = Math.min(w, p.longitude); e = Math.max(e, p.longitude);
            return this;
        }

        public LatLngBounds build() { return new LatLngBounds(new LatLng(s, w), new LatLng(n, e)); }
    }
}
