// Stand-in for the AMap (Gaode) SDK: result of a walk route search.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.ArrayList;
import java.util.List;

public class WalkRouteResult {
    private List<WalkPath> paths = new ArrayList<>();
    private LatLonPoint startPos, targetPos;

    public List<WalkPath> getPaths() { return paths; }
    public LatLonPoint getStartPos() { return startPos; }
    public LatLonPoint getTargetPos() { return targetPos; }
}
