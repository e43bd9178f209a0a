// Stand-in for the AMap (Gaode) SDK: result of a drive route search.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult {
    private List<DrivePath> paths = new ArrayList<>();
    private LatLonPoint startPos, targetPos;

    public List<DrivePath> getPaths() { return paths; }
    public LatLonPoint getStartPos() { return startPos; }
    public LatLonPoint getTargetPos() { return targetPos; }
}
