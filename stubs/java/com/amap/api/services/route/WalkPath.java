// Stand-in for the AMap (Gaode) SDK: a walk route.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class WalkPath {
    private List<WalkStep> steps = new ArrayList<>();

    public List<WalkStep> getSteps() { return steps; }
}
