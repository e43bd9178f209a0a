// Stand-in for the AMap (Gaode) SDK: result of a bus route search (the app only receives it).
package com.amap.api.services.route;

public class BusRouteResult {
}
