// Stand-in for the AMap (Gaode) SDK 2D map controller. No map is drawn: it keeps the markers, lines and camera
// target it is given, so callers can read them back.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener markerClickListener;
    private LatLng cameraTarget;

    public Marker addMarker(MarkerOptions options) { Marker m = new Marker(options, markers); markers.add(m); return m; }
    public Polyline addPolyline(PolylineOptions options) { Polyline p = new Polyline(options, polylines); polylines.add(p); return p; }
    /**
     * This stub returns every marker added and not yet removed, whether or not it is visible; AMap
     * returns only the markers that are on screen.
     */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }
    public void clear() { markers.clear(); polylines.clear(); }
    /**
     * These methods only record the target and ignore zoom and bounds; AMap moves the view, and
     * animateCamera animates the move.
     */
    public void moveCamera(CameraUpdate update) { cameraTarget = update.target; }
    public void animateCamera(CameraUpdate update) { cameraTarget = update.target; }
    public LatLng getCameraTarget() { return cameraTarget; }
    public UiSettings getUiSettings() { return uiSettings; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    public OnMarkerClickListener getOnMarkerClickListener() { return markerClickListener; }
}
