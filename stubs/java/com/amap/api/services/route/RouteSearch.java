// Stand-in for the AMap (Gaode) SDK route search. No route service here: each calculate*Asyn answers once, on
// the main thread, with no result and error code 1804 (route service unreachable).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.LatLonPoint;
import java.util.List;

public class RouteSearch {
    public static final int NO_ROUTE = 1804;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);
        void onDriveRouteSearched(DriveRouteResult result, int rCode);
        void onWalkRouteSearched(WalkRouteResult result, int rCode);
        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from, to;
        public FromAndTo(LatLonPoint from, LatLonPoint to) { this.from = from; this.to = to; }
        public LatLonPoint getFrom() { return from; }
        public LatLonPoint getTo() { return to; }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;
        public WalkRouteQuery(FromAndTo fromAndTo) { this.fromAndTo = fromAndTo; }
        public FromAndTo getFromAndTo() { return fromAndTo; }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        /**
         * Mode, waypoints, avoid polygons and avoid road are dropped here; AMap's query keeps
         * them, and the search follows them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) { this.fromAndTo = fromAndTo; }
        public FromAndTo getFromAndTo() { return fromAndTo; }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) { }

    public void setRouteSearchListener(OnRouteSearchListener listener) { this.listener = listener; }

    /**
     * This answers null with 1804 without searching; AMap computes a walking route and reports
     * 1000 on success.
     */
    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        post(() -> listener.onWalkRouteSearched(null, NO_ROUTE));
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        post(() -> listener.onDriveRouteSearched(null, NO_ROUTE));
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) r.run(); });
    }
}
