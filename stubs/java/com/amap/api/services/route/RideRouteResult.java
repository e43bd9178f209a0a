// Stand-in for the AMap (Gaode) SDK: result of a ride route search (the app only receives it).
package com.amap.api.services.route;

public class RideRouteResult {
}
