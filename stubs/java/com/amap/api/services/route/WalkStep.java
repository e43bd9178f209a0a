// Stand-in for the AMap (Gaode) SDK: one step of a walk route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.ArrayList;
import java.util.List;

public class WalkStep {
    private List<LatLonPoint> polyline = new ArrayList<>();
    private String action = "", road = "", instruction = "";

    public List<LatLonPoint> getPolyline() { return polyline; }
    public String getAction() { return action; }
    public String getRoad() { return road; }
    public String getInstruction() { return instruction; }
}
