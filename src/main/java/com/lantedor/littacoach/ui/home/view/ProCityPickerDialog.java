/*
 * Bottom dialog with two wheels for picking a province and a city, filled from HomeApi option
 * lists. The constructor requests the province list (parent id 0). When it arrives, a preset
 * province id selects by id; with id 0 the first province is selected and a one-shot AMap location
 * fix is started, whose result reselects province and city by name. Every province change clears
 * the city id and requests that province's cities, and late city responses for an older province
 * are dropped. Requests are kept in callSet and cancelled on dismiss. Confirm passes the models
 * under both wheels to the listener only when both ids are non-zero.
 */
package com.lantedor.littacoach.ui.home.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.common.business.bean.Address;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.adapter.NameWheelAdapter;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.home.bean.NamedOptionResponse;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.widget.wheelview.adapter.ArrayWheelAdapter;
import com.lantedor.widget.wheelview.lib.WheelView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

/**
 * 地区省市选择
 */
public class ProCityPickerDialog extends Dialog implements View.OnClickListener {

    /**
     * Province and city names from the location fix, compared with option names using equals. They
     * stay empty until a successful fix.
     */
    private String mLocalProName = "";
    private String mLocalCityName = "";
    /**
     * Replaced as a whole by each successful response and empty before the first one.
     */
    private List<NamedOptionResponse.NamedOption> mProList = new ArrayList<>();
    private List<NamedOptionResponse.NamedOption> mCityList = new ArrayList<>();

    private WheelView wv_pro;
    private WheelView wv_city;

    private final Context mContext;
    private ProCityConfirmListener mOnDialogClickListener;
    /**
     * Every request Call passed to pend is kept here so clearCall can cancel it on dismiss.
     */
    protected Set<Call> callSet = new HashSet<>();

    /**
     * 0 means no province is chosen. A non-zero constructor value preselects that province.
     */
    private int mCurrentProId;  // 当前省id
    private int mCurrentCityId; // 当前市id
    /**
     * Set to true only when no province was given, which makes the city response select by the
     * located city name.
     */
    private boolean mIsNeedLocaltion;   // 是否需要 根据定位信息选中

    /**
     * Pass 0 as currentProId to get location-based preselection. A city id of 0 selects the first
     * city of the province.
     */
    public ProCityPickerDialog(Context context, int currentProId, int currentCityId) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        this.mCurrentProId = currentProId;
        this.mCurrentCityId = currentCityId;
        initView();
        initListener();
        initData();
    }

    /**
     * Only calls that report isExecuted are cancelled, and the entries stay in the set.
     */
    private void clearCall() {
        if (callSet.size() > 0) {
            for (Call mCall : callSet) {
                if (mCall.isExecuted()) {
                    mCall.cancel();
                }
            }
        }
    }

    /**
     * On success the located names select the province, which also sets mCurrentProId, and then
     * cities are requested. Because mIsNeedLocaltion is true, that request picks the city by name.
     * The client is stopped and destroyed after this callback whether or not the fix succeeded.
     */
    private void doLocationChange(AMapLocation aMapLocation, AMapLocationClient mLocationClient) {
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            Address address = getAddress(aMapLocation);
            mLocalProName = address.province;
            mLocalCityName = address.city;
            // If no province name matches, the index is 0 and mCurrentProId keeps its value.
            wv_pro.setCurrentItem(getCurrentProIndexByName());
            requestCitylist();
        } else {
            //定位失败
            String errText = aMapLocation == null ? "location is null"
                    : "ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo();
            LogUtils.e("test_location", "errinfo: " + errText);
        }
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    /**
     * Copies the AMap result into the shared Address type; only province and city are used in this
     * dialog.
     */
    private Address getAddress(AMapLocation aMapLocation) {
        Address address = new Address();
        address.country = aMapLocation.getCountry();//国家信息
        address.province = aMapLocation.getProvince();//省信息
        address.city = aMapLocation.getCity();//城市信息 北京市
        address.district = aMapLocation.getDistrict();//城区信息 朝阳区
        address.street = aMapLocation.getStreet();//街道信息
        address.number = aMapLocation.getStreetNum();//街道门牌号信息
        address.cityCode = aMapLocation.getCityCode();//城市编码
        address.districtAdcode = aMapLocation.getAdCode();//地区编码
        address.lat = aMapLocation.getLatitude();//纬度
        address.lng = aMapLocation.getLongitude();//经度
        address.poiName = aMapLocation.getPoiName();
        address.address = aMapLocation.getAddress();
        address.locationDetail = aMapLocation.getLocationDetail();
        return address;
    }

    /**
     *  根据当前市Id判断选中列表下标
     */
    private int getCurrentCityIndexById() {
        // The last matching entry wins. With no match the result is 0.
        int targetIndex = 0;
        for (int i = 0; i < mCityList.size(); i++) {
            if (mCityList.get(i).getId() == mCurrentCityId) {
                targetIndex = i;
            }
        }
        return targetIndex;
    }

    /**
     *  根据当前定位的城市名字判断选中列表下标
     */
    private int getCurrentCityIndexByName() {
        // Also writes mCurrentCityId when a name matches. The last match wins, and with no match
        // it returns 0 and leaves the id unchanged.
        int targetIndex = 0;
        for (int i = 0; i < mCityList.size(); i++) {
            NamedOptionResponse.NamedOption proModel = mCityList.get(i);
            String targetName = proModel.getName();
            if (targetName.equals(mLocalCityName)) {
                mCurrentCityId = proModel.getId();
                targetIndex = i;
            }
        }
        return targetIndex;
    }

    /**
     *  根据当前省Id判断选中列表下标
     */
    private int getCurrentProIndexById() {
        // The last matching entry wins. With no match the result is 0.
        int targetIndex = 0;
        for (int i = 0; i < mProList.size(); i++) {
            if (mProList.get(i).getId() == mCurrentProId) {
                targetIndex = i;
            }
        }
        return targetIndex;
    }

    /**
     *  根据当前定位的名字判断选中列表下标
     */
    private int getCurrentProIndexByName() {
        // On a name match it also sets mCurrentProId. With no match it returns 0 and leaves the id
        // unchanged.
        int targetIndex = 0;
        for (int i = 0; i < mProList.size(); i++) {
            NamedOptionResponse.NamedOption proModel = mProList.get(i);
            String targetName = proModel.getName();
            if (targetName.equals(mLocalProName)) {
                mCurrentProId = proModel.getId();
                targetIndex = i;
            }
        }
        return targetIndex;
    }

    /**
     *  根据下标取省市的实体
     */
    private NamedOptionResponse.NamedOption getModelByIndex(int index, boolean isPro) {
        // Returns null for an empty list or an index past the end, which is why the listener's
        // arguments are nullable.
        List<NamedOptionResponse.NamedOption> list = isPro ? mProList : mCityList;
        if (!StringUtils.isNotNullOrZeroSize(list)) {
            return null;
        }
        if (index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    private void initData() {
        // 先放入占位数据
        List<String> initList = new ArrayList<>();
        // A single blank entry gives each wheel an adapter before any data arrives.
        initList.add(" ");
        wv_pro.setAdapter(new ArrayWheelAdapter(initList));
        List<String> initCityList = new ArrayList<>();
        initCityList.add(" ");
        wv_city.setAdapter(new ArrayWheelAdapter(initCityList));

        requestProlist();
    }

    private void initListener() {
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);

        // Changing the province resets the city to 0, so the city response selects the first city.
        // Indexes beyond the loaded list, such as the placeholder, are ignored.
        wv_pro.setOnItemSelectedListener(index -> {
            if (index < mProList.size()) {
                mCurrentProId =  mProList.get(index).getId();
                mCurrentCityId = 0;
                requestCitylist();
            }

        });

        // Only updates the city id; there is no further request.
        wv_city.setOnItemSelectedListener(index -> {
            if (index < mCityList.size()) {
                mCurrentCityId =  mCityList.get(index).getId();
            }

        });
    }

    /**
     * Asks for a single high-accuracy fix that includes address fields and has mock locations
     * disabled.
     */
    private AMapLocationClientOption initLocationOption() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位时间间隔-单位毫秒
        mLocationOption.setInterval(1000);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //只定位一次
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        return mLocationOption;
    }


    private void initView() {
        setContentView(R.layout.dialog_choose_pro_city_list);
        wv_pro = (WheelView) findViewById(R.id.wv_pro);
        wv_pro.setCyclic(false);
        wv_pro.setTextSize(15);
        wv_city = (WheelView) findViewById(R.id.wv_city);
        wv_city.setCyclic(false);
        wv_city.setTextSize(15);
    }

    private void requestCitylist() {
       // Captures the province id at request time. Example: if the user scrolls from province A to
       // B before A's cities arrive, the A response fails the check below and is dropped.
       final int requestProId = mCurrentProId;
       pend(HomeApi.getSelectProCityData(requestProId, new ApiCallback<NamedOptionResponse>() {
            @Override
            public void onSuccess(NamedOptionResponse res) {
                // A null or empty response leaves the previous city list and wheel unchanged.
                if (requestProId == mCurrentProId && res != null && StringUtils.isNotNullOrZeroSize(res.getData())) {
                    mCityList = res.getData();
                    NameWheelAdapter cityWheelAdapter = new NameWheelAdapter(mCityList);
                    wv_city.setAdapter(cityWheelAdapter);
                    if (mIsNeedLocaltion) {
                        int currentSelectCityIndex = getCurrentCityIndexByName();
                        mCurrentCityId = mCityList.get(currentSelectCityIndex).getId();
                        wv_city.setCurrentItem(currentSelectCityIndex);
                    } else {
                        // No city was chosen, which happens after a province change or when no
                        // city was given, so the first city is used.
                        if (mCurrentCityId == 0) {
                            mCurrentCityId = mCityList.get(0).getId();
                            wv_city.setCurrentItem(0);
                        } else {
                            wv_city.setCurrentItem(getCurrentCityIndexById());
                        }
                    }
                }
            }
       }));
    }

    private void requestProlist() {
        // Parent id 0 asks for the province list itself.
        pend(HomeApi.getSelectProCityData(0, new ApiCallback<NamedOptionResponse>() {
            @Override
            public void onSuccess(NamedOptionResponse response) {
                if (response != null && response.getData() != null) {
                    mProList = response.getData();
                    NameWheelAdapter wheelViewAdapter = new NameWheelAdapter(mProList);
                    wv_pro.setAdapter(wheelViewAdapter);
                    // With no preset and no provinces there is nothing to select. With a preset id
                    // and an empty list, the id lookup returns 0 and a city request still follows.
                    if (mCurrentProId == 0 && mProList.isEmpty()) {
                        return;
                    }
                    // The first province's cities are requested right away. When the location fix
                    // arrives it can change the province, and the earlier response is then dropped
                    // by the id check.
                    if (mCurrentProId == 0) {
                        mCurrentProId = mProList.get(0).getId(); // 默认选中第一个
                        wv_pro.setCurrentItem(0);
                        mIsNeedLocaltion = true;
                        getLocation();
                    } else {
                        wv_pro.setCurrentItem(getCurrentProIndexById());
                        mIsNeedLocaltion = false;
                    }
                    requestCitylist();
                }
            }
        }));
    }

    /**
     * Creates a new location client on every call. The client is released in doLocationChange.
     */
    public void getLocation() {
        // 初始化定位
        AMapLocationClient locationClient = new AMapLocationClient(mContext);

        // 设置定位回调监听
        locationClient.setLocationListener(amapLocation -> {
            doLocationChange(amapLocation, locationClient);
        });
        AMapLocationClientOption locationOption = initLocationOption();
        locationClient.setLocationOption(locationOption);
        locationOption.setMockEnable(false);
        locationClient.startLocation();
    }

    /**
     * 设置确认回调
     */
    public void setOnDialogClickListener(ProCityConfirmListener listener) {
        this.mOnDialogClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Pending requests are cancelled whenever the dialog is dismissed, whether by cancel,
        // confirm or otherwise.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clearCall();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tvCancel) {
            dismiss();
        } else if (vid == R.id.tvConfirm) {
            // The models are read from the wheel positions, not from the stored ids. If either id
            // is 0, confirm only dismisses the dialog.
            if (mOnDialogClickListener != null && mCurrentProId != 0 && mCurrentCityId != 0) {
                mOnDialogClickListener.onConfirmListener(getModelByIndex(wv_pro.getCurrentItem(), true),
                        getModelByIndex(wv_city.getCurrentItem(), false));
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Null calls are ignored, so only real requests enter callSet.
     */
    protected void pend(Call call) {
        if (call != null) {
            callSet.add(call);
        }
    }



    /**
     * 省市 选择回调函数
     */
    public interface ProCityConfirmListener {
        /**
         * 点击确认按钮
         */
        void onConfirmListener(@Nullable NamedOptionResponse.NamedOption currentProItem, @Nullable NamedOptionResponse.NamedOption currentCityItem);
    }
}
