// Stand-in for the AMap (Gaode) SDK camera move: the target it names.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds) { this.target = target; this.zoom = zoom; this.bounds = bounds; }
}
