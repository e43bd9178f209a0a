/*
 * Map screen reached through the router path /map/map that shows either one store with routes from
 * the user's current location, or several stores as markers. onCreate binds the views and reads
 * the intent extras. If LocationHelper has no cached fix with a non-zero latitude, the screen
 * waits for a location callback before it draws. For a single store, walking and driving searches
 * run asynchronously, and their results come back through RouteSearch.OnRouteSearchListener
 * callbacks. A drawn walking route sets hasShowWalkPath, and both driving handlers skip drawing
 * while that flag is true. A navigation button opens a popup whose options depend on which
 * external map apps MapNavigation reports as installed.
 */
package com.common.business.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.common.business.R;
import com.common.business.base.BaseActivity;
import com.common.business.bean.Address;
import com.common.business.manager.LocationHelper;
import com.common.business.model.TrackEvent;
import com.common.business.router.RouterHelper;
import com.renmera.commonui.view.PhotoPopupWindow;
import com.renmera.commonui.view.TopLayout;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/map/map")
public class MapActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    public static final String TAG = MapActivity.class.getSimpleName();

    /**
     * 默认16
     */
    private int ZOOM_VALUE = 16;

    /**
     * 可定制的属性
     */
    public static final String EXTRA_MAP_INFO = "map_info";
    /**
     * Extra key for a serialized List<MapInfo>. It is used only when no single MapInfo was
     * supplied.
     */
    public static final String EXTRA_MAP_INFO_LIST = "map_info_list";
    /**
     * Kept after onCreate because the store marker's click handler and setFromAndToMarker read the
     * "light_imageurls" and "night_imageurls" lists from it later.
     */
    private Bundle extras;
    private TopLayout topLayout;
    private ImageView goto_navigation;//跳转去地图导航的图标按钮
    private PhotoPopupWindow popupWindow;
    private final int ROUTE_TYPE_DRIVE = 2;//驾车路线
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;

    /**
     * Individual extras. When title, lat and lng are all present, they build a MapInfo that
     * replaces one passed under EXTRA_MAP_INFO.
     */
    public static final String EXTRA_LAT = "lat";
    public static final String EXTRA_LNG = "lng";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUBTITLE = "subtitle";

    private Activity mContext;
    private AMap aMap;//操作对象
    private MarkerOptions markerOption;//记号选项
    /**
     * 是否显示 步行路线规划
     */
    private boolean hasShowWalkPath = false;

    /**
     * MapInfo's three-argument constructor takes longitude before latitude, hence the argument
     * order. Both coordinates arrive as strings and are parsed back with
     * MapNavigation.parseDouble.
     */
    private void displayOptions(final String mentorLatitude, final String mentorLongitude, String mAddressDesc) {
        //弹出popWindow选择导航类型
        MapInfo mapInfo1 = new MapInfo(MapNavigation.parseDouble(mentorLongitude), MapNavigation.parseDouble(mentorLatitude), mAddressDesc);
        showMapList(mapInfo1);
    }

    /**
     * Builds the single store or the store list from the extras, then either draws at once or asks
     * LocationHelper for a location and draws on success.
     */
    private void initReceiveData() {
        extras = getIntent().getExtras();

        try {
            MapInfo mapInfo = null;
            List<MapInfo> mapInfoList = null;
            if (extras != null) {

                if (extras.containsKey(EXTRA_MAP_INFO)) {
                    mapInfo = (MapInfo) extras.getSerializable(EXTRA_MAP_INFO);
                }
                // The subtitle is optional. When it is absent, getString returns null and the
                // description ends up null instead of the empty default.
                if ((extras.containsKey(EXTRA_TITLE)) && (extras.containsKey(EXTRA_LAT)) && (extras.containsKey(EXTRA_LNG))) {
                    mapInfo = new MapInfo();
                    mapInfo.setTitle(extras.getString(EXTRA_TITLE));
                    mapInfo.setLatitude(extras.getDouble(EXTRA_LAT));
                    mapInfo.setLongitude(extras.getDouble(EXTRA_LNG));
                    mapInfo.setDesc(extras.getString(EXTRA_SUBTITLE));
                }
                if (extras.containsKey(EXTRA_MAP_INFO_LIST)) {
                    // Unchecked cast. A value that is not a list throws ClassCastException, which
                    // the catch below absorbs.
                    mapInfoList = (List<MapInfo>) extras.getSerializable(EXTRA_MAP_INFO_LIST);
                }
            }

            // A cached address with latitude exactly 0 counts as no fix, so a fresh location is
            // requested instead.
            if (LocationHelper.getInstance().getAddress() != null && LocationHelper.getInstance().getAddress().lat != 0) {
                showMap(mapInfo, mapInfoList);
            } else {
                // Copied into final locals so the anonymous callback can capture them.
                final MapInfo finalData1 = mapInfo;
                final List finalMapInfoList1 = mapInfoList;
                LocationHelper.getInstance().getLocation(TAG, new LocationHelper.AddressCallback() {
                    @Override
                    public void onSuccess(Address address) {
                        showMap(finalData1, finalMapInfoList1);
                    }

                    @Override
                    public void onFail() {
                        // On failure showMap is never called, so aMap stays unset and nothing is
                        // drawn.
                        LogUtils.d(TAG, "onFail-->address:");
                    }
                }, true);
            }
        } catch (Exception e) {
            // A bad cast of the extras ends here, and the screen keeps an empty map.
            e.printStackTrace();
            LogUtils.e(TAG, "MapActivity 接收参数异常，请检查！！");
        }
    }

    /**
     * 初始化有多个门店的地图
     *
     * @param mapInfoList
     */
    private void initSomeMap(List<MapInfo> mapInfoList) {
        topLayout.setTitle("云帆门店");
        // Each store gets a draggable marker, and the camera moves to it. After the loop the
        // camera rests on the last store, at its roomValue zoom, or at ZOOM_VALUE when that is 0.
        for (MapInfo data : mapInfoList) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title(data.getTitle()).snippet(data.getDesc());
            LatLonPoint latLonPoint = new LatLonPoint(data.getLatitude(), data.getLongitude());
            markerOptions.position(convertToLatLng(latLonPoint));
            markerOptions.draggable(true);// 设置Marker可拖动
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(210.0F));// 设置Marker覆盖物的图标
            // Gives the marker the three hues returned by getGitList, in that order.
            markerOptions.icons(getGitList());
            aMap.addMarker(markerOptions);
            int roomValue = data.getRoomValue();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(latLonPoint), roomValue == 0 ? ZOOM_VALUE : roomValue));
            // The same listener object is assigned on each pass, so the map ends with one handler
            // that just shows the info window.
            aMap.setOnMarkerClickListener(listener);
        }
    }

    private void initView() {
        topLayout = $(R.id.top_layout);
        goto_navigation = $(R.id.goto_navigation);
        // This activity is used as the context for the router call in the store marker's click
        // handler.
        mContext = this;//当前activity
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // initView must run first, because initReceiveData can draw synchronously and needs
        // topLayout and goto_navigation to be bound.
        initView();

        initReceiveData();
    }

    private ArrayList<BitmapDescriptor> getGitList() {
        // A new list on each call, holding three default marker bitmaps of different hues.
        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        giflist.add(BitmapDescriptorFactory.defaultMarker(240.0F));
        giflist.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        giflist.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW));
        return giflist;
    }

    /**
     * 将LatLonPoint转换为LatLng
     *
     * @param latLonPoint
     * @return
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // Copies latitude and longitude into the map library's LatLng type. A null argument throws
        // NullPointerException.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
        Toast.makeText(this, "onBusRouteSearched", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        // This handler removes every overlay before drawing. Unlike the driving handler in
        // showMap, it adds no start or end markers.
        aMap.clear();// 清理地图上的所有覆盖物
        // Draws only when the code is 1000, the result and its path list are non-null, and no
        // walking route has been shown. Only the first path is used.
        if (rCode == 1000 && driveRouteResult != null && driveRouteResult.getPaths() != null)
            if (!hasShowWalkPath) {
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                        getApplicationContext(), aMap, drivePath,
                        driveRouteResult.getStartPos(),
                        driveRouteResult.getTargetPos());
                drivingRouteOverlay.setColor("#4cFF6040");
                drivingRouteOverlay.setNodeIconVisibility(false); //设置节点marker是否显示
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.zoomToSpan();
                drivingRouteOverlay.addToMap();
            }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {
        Toast.makeText(this, "onRideRouteSearched", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
        Toast.makeText(this, "onWalkRouteSearched", Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示单个门店的地图
     *
     * @param mapInfo
     */
    private void showMapInfo(final MapInfo mapInfo) {
        //显示缩放->false，不显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Replaces any earlier marker listener, so in single-store mode taps go only to this
        // handler.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Period 2 is what setFromAndToMarker gives the store marker, and period 1 is
                // given to the user marker. So only a tap on the store can open the guide.
                if (2 == marker.getPeriod()) {
                    //跳转到花样引导页
                    if (extras != null) {
                        ArrayList<Parcelable> lightImgList = extras.getParcelableArrayList("light_imageurls");
                        ArrayList<Parcelable> nightImgList = extras.getParcelableArrayList("night_imageurls");
                        // The guide opens only when both image lists are present and non-empty.
                        // The whole extras bundle is forwarded to the router, and a tracking event
                        // is posted first.
                        if (lightImgList != null && lightImgList.size() > 0 && nightImgList != null && nightImgList.size() > 0) {
                            EventBusHolder.getInstance().post(new TrackEvent("StoreGuide", "Map", null));
                            RouterHelper.goRouter(mContext, "/physicalStore/navigationtoStore", extras);
                        } else {
                            LogUtils.e("main---", "没有引导信息...");
                        }
                    }

                }

                // Returning true consumes every marker tap, including taps on the user marker.
                return true;
            }
        });

        // The RouteSearch is created here because showMap(MapInfo, LatLonPoint) below calls it and
        // must not run before this.
        mRouteSearch = new RouteSearch(getApplicationContext());
        mRouteSearch.setRouteSearchListener(this);

        String snippet_str = mapInfo.getDesc();
        if (!TextUtils.isEmpty(snippet_str)) {
            // Descriptions are wrapped every 15 characters into at most three lines. For example,
            // 20 characters become 15 + newline + 5, and 40 become 15 + newline + 15 + newline +
            // 10. Anything of 15 characters or fewer is left as is.
            if (snippet_str.length() > 15 && snippet_str.length() <= 30) {
                snippet_str = snippet_str.substring(0, 15) + "\n" + snippet_str.substring(15, snippet_str.length());
            } else if (snippet_str.length() > 30) {
                snippet_str = snippet_str.substring(0, 15) + "\n" + snippet_str.substring(15, 30) + "\n" + snippet_str.substring(30, snippet_str.length());
            }
        }
        markerOption.title(mapInfo.getTitle()).snippet(snippet_str);
        double longitude = mapInfo.getLongitude();
        double latitude = mapInfo.getLatitude();
        topLayout.setTitle(mapInfo.getTitle());
        //将地图以路线的方式呈现
        LatLonPoint shopPoint = new LatLonPoint(latitude, longitude);
        showMap(mapInfo, shopPoint);
        // Navigation receives the unwrapped description. The coordinates are turned into strings
        // by concatenation and parsed back in displayOptions.
        showNavigation(latitude + "", longitude + "", mapInfo.getDesc());
    }

    private void showMap(MapInfo mapInfo, LatLonPoint latLonPoint) {
        // Reads the cached address without a null check, so LocationHelper must hold an address by
        // the time this runs.
        double startLat = LocationHelper.getInstance().getAddress().lat; //当前用户的维度
        double startLon = LocationHelper.getInstance().getAddress().lng; //当前用户的经度
        LatLonPoint selfLatLon = new LatLonPoint(startLat, startLon);

        // Both searches run from the user's position to the store.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(selfLatLon, latLonPoint);
        //步行
        RouteSearch.WalkRouteQuery query_walk = new RouteSearch.WalkRouteQuery(fromAndTo);
        //驾车
        RouteSearch.DriveRouteQuery query_drive = new RouteSearch.DriveRouteQuery(fromAndTo,
                0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路

        // Both searches are asynchronous, so their results arrive later through the route-search
        // callbacks.
        mRouteSearch.calculateWalkRouteAsyn(query_walk);
        mRouteSearch.calculateDriveRouteAsyn(query_drive);

        // Each result handled here adds start and end markers before its overlay is drawn. A drawn
        // walking route sets hasShowWalkPath, and a driving result handled while the flag is true
        // draws nothing.
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
                if (rCode == 1000 && driveRouteResult != null && driveRouteResult.getPaths() != null)
                    if (!hasShowWalkPath) {
                        DrivePath drivePath = driveRouteResult.getPaths().get(0);
                        DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                                getApplicationContext(), aMap, drivePath,
                                driveRouteResult.getStartPos(),
                                driveRouteResult.getTargetPos());
                        // The markers are added before the overlay, so they sit under the route on
                        // the map.
                        setFromAndToMarker(mapInfo, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos());
                        drivingRouteOverlay.setColor("#4cFF6040");
                        drivingRouteOverlay.setNodeIconVisibility(false); //设置节点marker是否显示
                        drivingRouteOverlay.removeFromMap();
                        drivingRouteOverlay.zoomToSpan();
                        drivingRouteOverlay.addToMap();
                    }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
                if (rCode == 1000 && walkRouteResult != null && walkRouteResult.getPaths() != null) {
                    WalkPath walkPath = walkRouteResult.getPaths().get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            getApplicationContext(), aMap, walkPath,
                            walkRouteResult.getStartPos(),
                            walkRouteResult.getTargetPos());
                    setFromAndToMarker(mapInfo, walkRouteResult.getStartPos(), walkRouteResult.getTargetPos());
                    walkRouteOverlay.setColor("#4cFF6040");
                    walkRouteOverlay.setNodeIconVisibility(false); //设置节点marker是否显示
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.zoomToSpan();
                    // The flag is set before addToMap, so it is already true while the walking
                    // overlay is being drawn.
                    hasShowWalkPath = true;
                    walkRouteOverlay.addToMap();
                } else {
                    // A failed or empty walking search clears the flag, so a driving result can
                    // still be drawn.
                    hasShowWalkPath = false;
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

            }
        });


        // 缩放
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Before any route arrives, the camera fits both the user and the store with 20 pixels of
        // padding.
        builder.include(convertToLatLng(selfLatLon));
        builder.include(convertToLatLng(latLonPoint));
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 20));

    }

    private void setFromAndToMarker(MapInfo mapInfo, LatLonPoint startinfo, LatLonPoint endInfo) {
        // The user position always gets period 1. The store marker added below gets period 2,
        // which the click handler in showMapInfo tests.
        aMap.addMarker(new MarkerOptions()
                .position(convertToLatLng(startinfo))
                .period(1)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.end)));

        // Without store data, only the user marker is placed.
        if (mapInfo == null) {
            return;
        }

        if (extras != null) {
            ArrayList<Parcelable> lightImgList = extras.getParcelableArrayList("light_imageurls");
            ArrayList<Parcelable> nightImgList = extras.getParcelableArrayList("night_imageurls");
            // The store icon is start_nodata_default only when extras exist but either image list
            // is missing or empty. In every other case it is start_default, and the store's info
            // window is opened at once.
            if (lightImgList != null && lightImgList.size() > 0 && nightImgList != null && nightImgList.size() > 0) {
                aMap.addMarker(new MarkerOptions()
                        .position(convertToLatLng(endInfo))
                        .period(2)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.start_default)))
                        .showInfoWindow();
            } else {
                aMap.addMarker(new MarkerOptions()
                        .position(convertToLatLng(endInfo))
                        .period(2)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.start_nodata_default)))
                        .showInfoWindow();
            }
        } else {
            aMap.addMarker(new MarkerOptions()
                    .position(convertToLatLng(endInfo))
                    .period(2)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.start_default)))
                    .showInfoWindow();
        }
    }

    //初始化地图
    private void showMap(MapInfo mapInfo, List<MapInfo> mapInfoList) {
        //初始化地图 // 获取地图对象
        aMap = ((SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map)).getMap();
        // aMap is fetched from the fragment here, so every other method that touches aMap depends
        // on this having run. A single MapInfo takes priority over a list, and having neither only
        // shows a toast.
        markerOption = new MarkerOptions();
        if (mapInfo != null) {
            showMapInfo(mapInfo);
        } else if (mapInfoList != null && mapInfoList.size() > 0) {
            initSomeMap(mapInfoList);
        } else {
            Toast.makeText(this, "未获取到经纬度", Toast.LENGTH_SHORT).show();
        }
    }

    //Marker具体点击业务
    AMap.OnMarkerClickListener listener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Returning false lets the map still handle the tap in its default way after the info
            // window is shown.
            marker.showInfoWindow();
            return false;
        }
    };

    /**
     * 设置导航
     *
     * @param latitude
     * @param longitude
     * @param mAddressDesc
     */
    private void showNavigation(final String latitude, final String longitude, final String mAddressDesc) {
        // The button stays hidden until a single store is shown, so the multi-store view offers no
        // navigation.
        goto_navigation.setVisibility(View.VISIBLE);
        goto_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                displayOptions(latitude, longitude, mAddressDesc);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showMapList(final MapInfo mInfo) {
        // The popup layout and the click routing both follow the size of this list.
        final List<String> maps = MapNavigation.isInstallMap(this);
        //创建POPUPWINDOW菜单，并实现菜单selectItem点击事件
        View.OnClickListener itemsOnClick = new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //关闭菜单
                popupWindow.dismiss();
                // With 0 entries, the first option calls gotoBaiduMarket and the second calls
                // gotoGaodeMarket. With 2 or more entries, the first option calls mapByBaidu and
                // the second calls mapByGaode. With 1 entry, the first option launches mapByBaidu
                // when that entry is "baidu" and mapByGaode otherwise. Cancel and any other id
                // only reach the tracking call.
                int id = v.getId();
                if (id == R.id.tv_popup1) {
                    if (maps.size() == 1) {
                        if ("baidu".equals(maps.get(0))) {
                            MapNavigation.mapByBaidu(mInfo, MapActivity.this);
                        } else {
                            MapNavigation.mapByGaode(mInfo, MapActivity.this);
                        }
                    } else if (maps.size() == 0) {
                        MapNavigation.gotoBaiduMarket(MapActivity.this);
                    } else {
                        MapNavigation.mapByBaidu(mInfo, MapActivity.this);
                    }
                } else if (id == R.id.tv_popup2) {
                    if (maps.size() == 0) {
                        MapNavigation.gotoGaodeMarket(MapActivity.this);
                    } else {
                        MapNavigation.mapByGaode(mInfo, MapActivity.this);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        // With 0 or 2 entries, three rows are shown: both app options and cancel.
        if (maps.size() == 2 || 0 == maps.size()) {
            //实例化标题选择框popupWindow参数为3个编辑框默认
            popupWindow = new PhotoPopupWindow(MapActivity.this, itemsOnClick, 3);
            popupWindow.setPopup1Text("百度地图");
            popupWindow.setPopup2Text("高德地图");
            popupWindow.setPopup3Text("取消");
        } else {
            // Any other count gets two rows. The first row is labelled only when exactly one entry
            // exists.
            popupWindow = new PhotoPopupWindow(MapActivity.this, itemsOnClick, 2);
            if (maps.size() == 1) {
                if ("baidu".equals(maps.get(0))) {
                    popupWindow.setPopup1Text("百度地图");
                } else {
                    popupWindow.setPopup1Text("高德地图");
                }
            }
            popupWindow.setPopup3Text("取消");
        }
        //显示窗口
        popupWindow.showPopupWindow(goto_navigation); //设置layout在PopupWindow中显示的位置
    }

    /**
     * 检查是否安装了这个应用
     *
     * @param context
     * @param intent
     * @return
     */
    public boolean intentCanOpen(Context context, Intent intent) {
        // Flags 0 means no filtering flags. The result is true when at least one activity can
        // handle the intent.
        List<ResolveInfo> activities = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        LogUtils.d(TAG, "=============intentCanOpen activities.size() = " + activities.size());
        return activities.size() > 0;
    }
}
