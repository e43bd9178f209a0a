/*
 * Draws one driving path from an AMap route search as a single polyline, with a marker at the
 * first point of each step. The constructor stores the map, the path, and the converted start and
 * end points. addToMap then builds fresh PolylineOptions and appends the start point, each step's
 * points in step order, and the end point. It hands the finished options to the base class through
 * addPolyLine. The line color comes from getWalkColor, which a string given to setColor overrides,
 * so setColor has to be called before addToMap to take effect.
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
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.WalkStep;

import java.util.List;

public class DriveRouteOverlay extends RouteOverlay {

    /**
     * Driving path whose steps are drawn. It is read only in addToMap, so a null path makes
     * getSteps throw inside the try there and the line is not drawn.
     */
    private DrivePath walkPath;
    private BitmapDescriptor walkStationDescriptor = null;
    /**
     * Rebuilt by initPolylineOptions on each addToMap call. The add helpers all write into this
     * object, so they only work after that call has run.
     */
    private PolylineOptions mPolylineOptions;
    /**
     * Color string for Color.parseColor. When it is null, the base class color is used.
     */
    private String color;


    /**
     * Converts the service-side LatLonPoint ends into map LatLng once, so addToMap can append them
     * directly as the first and last polyline points.
     */
    public DriveRouteOverlay(Context context, AMap amap, DrivePath path,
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
        // Converts both ends and delegates to the LatLng overload, which adds them as one extra
        // segment to the shared options.
        addWalkPolyLine(
                CoordinateConverter.convertToLatLng(latLonPoint),
                CoordinateConverter.convertToLatLng(latLonPoint2));
    }

    private void addWalkPolyLine(LatLng latLng, LatLng latLng2) {
        mPolylineOptions.add(latLng, latLng2);
    }

    private void addWalkPolyLines(DriveStep walkStep) {
        // Appends every point of the step's polyline, converted, in the step's own order. Because
        // steps are appended one after another, the last point of one step connects straight to
        // the first point of the next.
        mPolylineOptions.addAll(CoordinateConverter
                .convertArrList(walkStep.getPolyline()));

    }

    /**
     * 添加站点图标
     *
     * @param walkStep
     * @param position
     */
    private void addWalkStationMarkers(DriveStep walkStep, LatLng position) {
        // The title puts the step's action and road on two lines and the snippet holds the
        // instruction. The anchor 0.5, 0.5 centres the icon on the point. Visibility follows
        // nodeIconVisible, which the caller sets through setNodeIconVisibility before addToMap.
        addStationMarker(new MarkerOptions()
                .position(position)
                .title("方向:" + walkStep.getAction()
                        + "\n道路:" + walkStep.getRoad())
                .snippet(walkStep.getInstruction()).visible(nodeIconVisible)
                .anchor(0.5f, 0.5f).icon(walkStationDescriptor));
    }

    /**
     * 上一段的最后一个坐标与下一段的第一个坐标不同时，在两者之间补一段连线
     *
     * @param walkStep
     * @param walkStep2
     */
    private void checkDistanceToNextStep(WalkStep walkStep, WalkStep walkStep2) {
        // The comparison relies on LatLonPoint.equals. Both lookups below need each step's
        // polyline to hold at least one point.
        LatLonPoint lastWalkPoint = getLastWalkPoint(walkStep);
        LatLonPoint firstStarWalkPoint = getFirstWalkPoint(walkStep2);
        if (!lastWalkPoint.equals(firstStarWalkPoint)) {
            addWalkPolyLine(lastWalkPoint, firstStarWalkPoint);
        }
    }


    /**
     * 获取段路径的第一个坐标
     *
     * @param walkStep
     * @return LatLonPoint
     */
    private LatLonPoint getFirstWalkPoint(WalkStep walkStep) {
        return walkStep.getPolyline().get(0);
    }

    /**
     * 获取段路径的最后一个坐标
     *
     * @param walkStep
     * @return LatLonPoint
     */
    private LatLonPoint getLastWalkPoint(WalkStep walkStep) {
        // On an empty polyline the index is -1 and the call throws IndexOutOfBoundsException.
        return walkStep.getPolyline().get(walkStep.getPolyline().size() - 1);
    }

    private void initPolylineOptions() {
        mPolylineOptions = null;
        mPolylineOptions = new PolylineOptions();
        // Color and width are fixed here, before any point is added. A later setColor call does
        // not change options that were already built.
        mPolylineOptions.color(getWalkColor()).width(getRouteWidth());

    }

    private void showPolyline() {
        addPolyLine(mPolylineOptions);
    }

    /**
     * Without setColor the route takes the default color. getWalkColor runs before the try block,
     * so a malformed color throws out of this method.
     */
    public void addToMap() {


        initPolylineOptions();
        try {
            List<DriveStep> walkSteps = walkPath.getSteps();

            // The start point goes first, so the line begins exactly at the searched origin even
            // if the first step starts a little away from it.
            mPolylineOptions.add(startPoint);
            for (int i = 0; i < walkSteps.size(); i++) {
                DriveStep walkStep = walkSteps.get(i);

                // A step with an empty polyline makes get(0) throw. The Throwable catch then ends
                // drawing before showPolyline, and markers already requested for earlier steps are
                // not withdrawn here.
                LatLonPoint latLonPoint = walkStep.getPolyline().get(0);
                LatLng firstLatlng = CoordinateConverter.convertToLatLng(latLonPoint);
                addWalkStationMarkers(walkStep, firstLatlng);
                addWalkPolyLines(walkStep);
            }
            mPolylineOptions.add(endPoint);
            // The options reach the map only after every step and the end point are appended, so a
            // failure in the loop leaves no partial line.
            showPolyline();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    @Override
    protected int getWalkColor() {
        // With a color set, Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything else.
        if (color == null) {
            return super.getWalkColor();
        }
        return Color.parseColor(color);
    }

    public void setColor(String color) {
        this.color=color;
    }
}
