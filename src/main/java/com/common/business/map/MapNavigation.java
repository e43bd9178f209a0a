/*
 * Launches external map apps to show one point from a MapInfo, and checks which of the two
 * supported apps is installed. Callers can use isInstallMap to pick a target, then call mapByGaode
 * or mapByBaidu, or a market method to send the user to that app's store page. The Baidu path
 * converts coordinates with gcj02_To_Bd09 before building its URI, while the Gaode path passes
 * latitude and longitude through unchanged. Each launch method catches its own exceptions, so a
 * missing handler app does not reach the caller.
 */
package com.common.business.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.LinkedList;
import java.util.List;

public class MapNavigation {

    /**
     * Scale factor used in the sine and cosine perturbation terms of gcj02_To_Bd09; it is public
     * and not final, so any change to it alters every later conversion.
     */
    public static double x_pi = 52.35987755982988;
    public static final String GAODE_PKG = "com.autonavi.minimap";
    public static final String BAIDU_PKG = "com.baidu.BaiduMap";


    /**
     * getPackageInfo throws when the package is not installed; the catch turns that into a null
     * and so into a false result.
     */
    public static boolean checkMapAppsIsExist(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Treats the input as a point in polar form, nudges the radius and angle by small terms driven
     * by x_pi, then shifts by 0.0065 in longitude and 0.006 in latitude. The result holds latitude
     * at index 0 and longitude at index 1, which is the order mapByBaidu reads.
     */
    public static double[] gcj02_To_Bd09(double gg_lat, double gg_lon) {
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lon};
    }

    /**
     * Shows the toast first, then opens the store listing; if no app handles the market scheme,
     * the exception is printed and nothing else happens.
     */
    public static void gotoBaiduMarket(Context context) {
        ToastUtils.showLong("您尚未安装百度地图");
        Uri uri = Uri.parse("market://details?id=" + BAIDU_PKG);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void gotoGaodeMarket(Context context) {
        ToastUtils.showLong("您尚未安装高德地图");
        Uri uri = Uri.parse("market://details?id=" + GAODE_PKG);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds "gaode" then "baidu" in that fixed order for whichever are installed; an empty list
     * means neither is.
     */
    public static List<String> isInstallMap(Context context) {
        List<String> li = new LinkedList<>();
        if (checkMapAppsIsExist(context, GAODE_PKG)) {
            li.add("gaode");
        }
        if (checkMapAppsIsExist(context, BAIDU_PKG)) {
            li.add("baidu");
        }
        return li;
    }

    public static void mapByBaidu(MapInfo mapInfo, Context context) {
        double arr[] = gcj02_To_Bd09(mapInfo.getLatitude(), mapInfo.getLongitude());
        try {
            Intent intent = new Intent();
            // A null title becomes an empty string, and the title is URI-encoded so spaces or
            // ampersands cannot break the query.
            intent.setData(Uri.parse("baidumap://map/marker?location=" + arr[0] + "," + arr[1] + "&title=" + Uri.encode(mapInfo.getTitle() == null ? "" : mapInfo.getTitle())));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void mapByGaode(MapInfo mapInfo, Context context) {
        try {
            Intent intent = new Intent();
            // Coordinates go in as stored, without conversion, and dev=0 is sent as a fixed
            // parameter.
            intent.setData(Uri
                    .parse("androidamap://viewMap?" +
                            "sourceApplication=" + "demoapp" + "&" +
                            "poiname=" + Uri.encode(mapInfo.getTitle() == null ? "" : mapInfo.getTitle()) + "&" +
                            "lat=" + mapInfo.getLatitude() + "&" +
                            "lon=" + mapInfo.getLongitude() + "&" +
                            "dev=" + 0));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Empty and unparseable text both yield 0.0, so "12.5" gives 12.5 but "abc" gives the same 0.0
     * as a real "0".
     */
    public static double parseDouble(String arg) {
        if (StringUtils.isEmpty(arg))
            return 0.0f;
        try {
            return Double.parseDouble(arg);
        } catch (Exception e) {
            return 0.0f;
        }
    }
}
