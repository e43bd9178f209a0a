/*
 * Keeps every marker and polyline a subclass adds through the two helpers, so that removeFromMap
 * can take exactly those off the map. The subclasses set mAMap and both end points; zoomToSpan and
 * the helpers do nothing until mAMap is set.
 */
package com.common.business.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A route drawn on the map between startPoint and endPoint: the subclasses add its step markers
 * and lines through addStationMarker / addPolyLine; removeFromMap takes them all off again and
 * zoomToSpan moves the camera over the route.
 */
public abstract class RouteOverlay {
    protected final Context mContext;
    protected AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected boolean nodeIconVisible = true;
    /**
     * Only what went through addStationMarker and addPolyLine is listed here, so removeFromMap
     * removes only those.
     */
    private final List<Marker> stationMarkers = new ArrayList<>();
    private final List<Polyline> allPolyLines = new ArrayList<>();

    public RouteOverlay(Context context) {
        this.mContext = context;
    }

    /**
     * The lists are cleared after removal, so a second call does nothing and the overlay can be
     * drawn again.
     */
    public void removeFromMap() {
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        stationMarkers.clear();
        allPolyLines.clear();
    }

    public void zoomToSpan() {
        if (mAMap == null || startPoint == null || endPoint == null) {
            return;
        }
        // Only the start and end points shape the bounds, with 50 pixels of padding; route points
        // outside that box are not used to fit the camera.
        LatLngBounds bounds = new LatLngBounds.Builder().include(startPoint).include(endPoint).build();
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
    }

    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /**
     * Nothing is drawn or recorded when the options are null or no map is set.
     */
    protected void addStationMarker(MarkerOptions options) {
        if (options != null && mAMap != null) {
            stationMarkers.add(mAMap.addMarker(options));
        }
    }

    protected void addPolyLine(PolylineOptions options) {
        if (options != null && mAMap != null) {
            allPolyLines.add(mAMap.addPolyline(options));
        }
    }

    /**
     * The default colour for the route line; subclasses may override it.
     */
    protected int getWalkColor() {
        return Color.parseColor("#6db74d");
    }

    protected float getRouteWidth() {
        return 18f;
    }
}
