/*
 * Bottom-sheet dialog that gets the device position once and lists nearby places from an AMap POI
 * search, so the user can pick one. Building the dialog inflates the view and starts a one-shot
 * location request. Its callback stores the result in mAddress, saves latitude and longitude to
 * shared preferences and runs the first search with whatever is in the search box. Later searches
 * come from the search button or the keyboard's search key, and each one waits until mAddress is
 * set. Results fill the PoiAdapter, and choosing a row hands its LocationBean to the
 * AddressSelectListener.
 */
package com.lantedor.littacoach.ui.course.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.common.business.bean.Address;
import com.common.business.manager.LocationHelper;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.adapter.PoiAdapter;
import com.lantedor.littacoach.ui.course.bean.LocationBean;
import com.lantedor.littacoach.ui.course.classroom.CourseDataManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChooseAddDialog  extends Dialog implements View.OnClickListener, PoiSearch.OnPoiSearchListener {

    private final Context context;
    private RecyclerView rvContent;
    private EditText etActionSearch;
    /**
     * Must be set before results appear: a row tap calls it with no null check, while the Confirm
     * button does check for null.
     */
    private AddressSelectListener onDialogClickListener;
    private List<LocationBean> locationBeanList = new ArrayList<>();
    private PoiAdapter adapter;
    private TextView tv_empty;
    private PoiSearch mSearch ;
    /**
     * Last row the user tapped; Confirm sends it again. It stays null until a row is tapped.
     */
    private LocationBean mSelectBean;
    /**
     * Stays null until the first successful location fix; requestAdd does nothing while it is
     * null.
     */
    private Address mAddress =null;
    private Call call;
    private Long mLastLacationTime = 0l;

    /**
     * initView runs here, so the location request starts as soon as the dialog is built, before
     * show() is called.
     */
    public ChooseAddDialog(Context context) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.context = context;
        initView();
        CourseDataManager.getInstance(context);
    }

    /**
     * Only an error code of 0 counts as a fix. Whatever the outcome, the client is then stopped
     * and destroyed, so a fresh position needs another getLocation call.
     */
    private void doLocationChange(AMapLocation aMapLocation, AMapLocationClient mLocationClient) {
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            mAddress = getAddress(aMapLocation);
            if (mAddress != null) {
                SharedPreferencesManager sp = SharedPreferencesManager.getInstance();
                // Saved as text by string concatenation, so a latitude of 31.5 is stored as
                // "31.5".
                sp.setString("Latitude", mAddress.lat + "");
                sp.setString("Longitude", mAddress.lng + "");
            }
            mLastLacationTime = System.currentTimeMillis();
            requestAdd();
        } else if (aMapLocation != null) {
            String locationError = "ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo();
            // Failures are shown only in debug builds; otherwise the list stays empty and no
            // search runs.
            if (AppConfig.isDebug()) {ToastUtils.showShort("定位失败!" + locationError);}
        }
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    /**
     * Copies the fix's country-to-street fields, codes, coordinates, POI name and address into an
     * Address without changing them.
     */
    private Address getAddress(AMapLocation aMapLocation) {
        Address address = new Address();
        address.country = aMapLocation.getCountry();
        address.province = aMapLocation.getProvince();
        address.city = aMapLocation.getCity();
        address.district = aMapLocation.getDistrict();
        address.street = aMapLocation.getStreet();
        address.number = aMapLocation.getStreetNum();
        address.cityCode = aMapLocation.getCityCode();
        address.districtAdcode = aMapLocation.getAdCode();
        address.lat = aMapLocation.getLatitude();
        address.lng = aMapLocation.getLongitude();
        address.poiName = aMapLocation.getPoiName();
        address.address = aMapLocation.getAddress();
        address.locationDetail = aMapLocation.getLocationDetail();
        return address;
    }
    /**
     * Closes the soft keyboard using the search box's window token.
     */
    private void hideKeybord() {
        View localView = this.etActionSearch;
        ((InputMethodManager) localView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etActionSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * High-accuracy, single, latest fix with reverse geocoding; the address is needed because its
     * city is passed to the POI search.
     */
    private AMapLocationClientOption initLocationOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setInterval(1000L);
        mOption.setNeedAddress(true);
        mOption.setMockEnable(false);
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(true);
        return mOption;
    }
    /**
     * The content view must be set first, because every findViewById below looks inside it.
     */
    private void initView(){

        this.setContentView(R.layout.dialog_choose_address_list);

        rvContent = findViewById(R.id.rv_add_list);
        etActionSearch = findViewById(R.id.et_action_search);
        tv_empty = findViewById(R.id.tv_empty);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvContent.setLayoutManager(layoutManager);
        adapter = new PoiAdapter(context);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new PoiAdapter.PoiItemClickListener() {
            @Override
            public void onItemClick(LocationBean bean) {
                mSelectBean = bean;
                // A tap delivers the row at once and does not close the dialog; only Cancel and
                // Confirm dismiss.
                onDialogClickListener.onConfirmListener(mSelectBean);
            }
        });
        this.findViewById(R.id.tvCancel).setOnClickListener(this);
        this.findViewById(R.id.tvConfirm).setOnClickListener(this);
        this.findViewById(R.id.tv_search).setOnClickListener(this);
        getLocation("约课选择地址弹框");

        etActionSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning true consumes it, and other actions
                // return false so the editor keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索按键action
                    requestAdd();
                    hideKeybord();
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * Builds a keyword query limited to the given city and a circle around the point, then
     * searches asynchronously; results arrive in onPoiSearched. Each call replaces mSearch with a
     * new PoiSearch.
     */
    private void onSearch(String keyWord,String cityName,double lat,double lng){

            PoiSearch.Query  mPoiKeywordSearchQuery= new PoiSearch.Query(keyWord, "",  cityName);
            mSearch = new PoiSearch(context, mPoiKeywordSearchQuery);
            // The bound is a 2000-metre radius around the fix, so for a fix at (31.2, 121.4) only
            // places within 2 km of that point come back.
            mSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 2000));//周边检索
            mSearch.setOnPoiSearchListener(this);
            mSearch.searchPOIAsyn();
    }


    /**
     * The keyword is trimmed, and an empty box still searches, returning nearby places with no
     * keyword filter.
     */
    private void requestAdd() {
        if (mAddress != null) {
            String keyWord = etActionSearch.getText().toString().trim();
            onSearch(keyWord, mAddress.city, mAddress.lat, mAddress.lng);
        }
    }


    /**
     * Public so callers can refresh the position. Each call makes its own AMapLocationClient,
     * which doLocationChange later destroys.
     */
    public void getLocation(String reason) {
        final long startTime = System.currentTimeMillis();
        final AMapLocationClient mLocationClient = new AMapLocationClient(context);
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mOption = null;
        //声明定位回调监听器
        AMapLocationListener mApsListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                ChooseAddDialog.this.doLocationChange(amapLocation, mLocationClient);
                // Logs the time in milliseconds from the start of the request to the callback.
                LogUtils.e(LocationHelper.TAG, "================getLocation cost = " + ((System.currentTimeMillis() - startTime)) + "");
            }
        };
        //设置定位监听
        mLocationClient.setLocationListener(mApsListener);
//初始化定位参数
        mOption = initLocationOption();
//设置定位参数
        mLocationClient.setLocationOption(mOption);
        mOption.setMockEnable(false);
//启动定位
        mLocationClient.startLocation();
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvConfirm:
                // Confirm sends the selection only if a row was tapped earlier, but closes the
                // dialog either way.
                if(onDialogClickListener != null && this.mSelectBean != null){
                    onDialogClickListener.onConfirmListener(this.mSelectBean);
                }
                dismiss();
                break;
            case R.id.tv_search:
                requestAdd();
                break;
        }
        // Every click, handled or not, is reported to Sensors analytics after the action.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Pins the window to the bottom of the screen at full width.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 设置宽度全屏
         */
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancels the pending network call, if any, when the dialog closes, unless it is
                // already cancelled.
                if (ChooseAddDialog.this.call !=null){
                    if (!call.isCanceled())
                        call.cancel();
                }

            }
        });
    }
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Only result code 1000 is handled; any other code leaves the current list as it is.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                List<LocationBean> list = new ArrayList<>();
                List<PoiItem> poiItems = result.getPois();// 取得poiitem数据
                // Each PoiItem becomes a LocationBean, with longitude passed before latitude and
                // the title and snippet as name and address.
                for (PoiItem poiItem : poiItems) {
                    LatLonPoint lp = poiItem.getLatLonPoint();
                    double longitude = lp.getLongitude();
                    double latitude = lp.getLatitude();
                    String name = poiItem.getTitle();
                    String address = poiItem.getSnippet();
                    LocationBean locationBean = new LocationBean(longitude,latitude,name,address);
                    list.add(locationBean);

                }
                // With zero results the list is hidden and the empty-state text shown; otherwise
                // the reverse.
                rvContent.setVisibility(poiItems.size() == 0 ? View.GONE : View.VISIBLE);
                tv_empty.setVisibility(poiItems.size() == 0 ? View.VISIBLE : View.GONE);
                // Replaces the adapter's whole list, not appends, then redraws every row.
                adapter.setmList(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Left empty; only the list search is started in this dialog.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {

    }

    /**
     * Gets the chosen place from a row tap or from Confirm.
     */
    public interface AddressSelectListener {
        void onConfirmListener(LocationBean bean);
    }

    public void setOnDialogClickListener(AddressSelectListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}
