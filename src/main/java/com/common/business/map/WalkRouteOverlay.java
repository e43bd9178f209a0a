/*
 * Builds one PolylineOptions that runs from the start point through each step's points in order to
 * the end point, and adds one marker at the first point of each step. The constructor stores the
 * map and path and converts both end points. setColor has to be called before addToMap, because
 * addToMap reads the colour once when it creates the options.
 */
package com.common.business.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.List;

/**
 * Draws a walk path the way DriveRouteOverlay draws a drive path: one polyline from the start
 * point through every step's points to the end point, one marker per step.
 */
public class WalkRouteOverlay extends RouteOverlay {

    private WalkPath walkPath;
    private BitmapDescriptor walkStationDescriptor = null;
    /**
     * Created again by each addToMap; the helpers below append to it, so they need
     * initPolylineOptions to have run first.
     */
    private PolylineOptions mPolylineOptions;
    /**
     * A colour string for Color.parseColor; null keeps the base green.
     */
    private String color;

    /**
     * start and end must not be null, since they are converted at once.
     */
    public WalkRouteOverlay(Context context, AMap amap, WalkPath path,
                             LatLonPoint start, LatLonPoint end) {
        super(context);
        mAMap = amap;
        this.walkPath = path;
        startPoint = CoordinateConverter
                .convertToLatLng(start);
        endPoint = CoordinateConverter.convertToLatLng(end);

    }

    private void addWalkPolyLine(LatLonPoint latLonPoint,
                                 LatLonPoint latLonPoint2) {
        addWalkPolyLine(
                CoordinateConverter.convertToLatLng(latLonPoint),
                CoordinateConverter.convertToLatLng(latLonPoint2));
    }

    /**
     * Appends two points to the same single line; it does not start a new polyline.
     */
    private void addWalkPolyLine(LatLng latLng, LatLng latLng2) {
        mPolylineOptions.add(latLng, latLng2);
    }

    /**
     * Appends all of the step's points in their order.
     */
    private void addWalkPolyLines(WalkStep walkStep) {
        mPolylineOptions.addAll(CoordinateConverter
                .convertArrList(walkStep.getPolyline()));

    }

    /**
     * The marker's visibility follows nodeIconVisible at the time it is added; the anchor centres
     * the icon on the point.
     */
    private void addWalkStationMarkers(WalkStep walkStep, LatLng position) {
        addStationMarker(new MarkerOptions()
                .position(position)
                .title("方向:" + walkStep.getAction()
                        + "\n道路:" + walkStep.getRoad())
                .snippet(walkStep.getInstruction()).visible(nodeIconVisible)
                .anchor(0.5f, 0.5f).icon(walkStationDescriptor));
    }

    /**
     * Only when the last point of one step differs from the first point of the next step are both
     * points appended, joining the gap.
     */
    private void checkDistanceToNextStep(WalkStep walkStep, WalkStep walkStep2) {
        LatLonPoint lastWalkPoint = getLastWalkPoint(walkStep);
        LatLonPoint firstStarWalkPoint = getFirstWalkPoint(walkStep2);
        if (!lastWalkPoint.equals(firstStarWalkPoint)) {
            addWalkPolyLine(lastWalkPoint, firstStarWalkPoint);
        }
    }

    private LatLonPoint getFirstWalkPoint(WalkStep walkStep) {
        return walkStep.getPolyline().get(0);
    }

    /**
     * Throws IndexOutOfBoundsException when the step's polyline is empty, as getFirstWalkPoint
     * does too.
     */
    private LatLonPoint getLastWalkPoint(WalkStep walkStep) {
        return walkStep.getPolyline().get(walkStep.getPolyline().size() - 1);
    }

    /**
     * Fresh options mean a repeated addToMap does not carry over the points from before; the
     * colour and width are read at this moment.
     */
    private void initPolylineOptions() {
        mPolylineOptions = null;
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getWalkColor()).width(getRouteWidth());

    }

    private void showPolyline() {
        addPolyLine(mPolylineOptions);
    }

    /**
     * Calling this again without removeFromMap adds a second line and a second set of markers, all
     * of them recorded for removal.
     */
    public void addToMap() {

        initPolylineOptions();
        // On any failure, such as a step with an empty polyline, the error is printed: markers
        // added so far stay on the map and the line is not drawn.
        try {
            List<WalkStep> walkSteps = walkPath.getSteps();

            mPolylineOptions.add(startPoint);
            for (int i = 0; i < walkSteps.size(); i++) {
                WalkStep walkStep = walkSteps.get(i);

                // The marker for each step goes on that step's first point.
                LatLonPoint latLonPoint = walkStep.getPolyline().get(0);
                LatLng firstLatlng = CoordinateConverter.convertToLatLng(latLonPoint);
                addWalkStationMarkers(walkStep, firstLatlng);
                addWalkPolyLines(walkStep);
            }
            // The end point goes last, so the line reaches the destination.
            mPolylineOptions.add(endPoint);
            showPolyline();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    protected int getWalkColor() {
        // An unparsable colour makes Color.parseColor throw IllegalArgumentException; this is
        // reached from initPolylineOptions, before addToMap's try.
        if (color == null) {
            return super.getWalkColor();
        }
        return Color.parseColor(color);
    }

    public void setColor(String color) {
        this.color=color;
    }
}
