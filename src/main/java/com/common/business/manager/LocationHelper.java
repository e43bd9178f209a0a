package com.common.business.manager;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.common.business.bean.Address;
import com.common.business.model.LocationEvent;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.utils.LogUtils;

/**
 * The device's position through the AMap location client. The last good fix is kept (as an
 * Address and as the raw AMapLocation). Every fix, good or not, is also posted as a LocationEvent
 * with the asking page's tag.
 */
public class LocationHelper {
    public static final String TAG = "LocationHelper";

    private static final LocationHelper INSTANCE = new LocationHelper();

    private Address address;
    private AMapLocation rawAmapLocation;

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    public Address getAddress() {
        return address;
    }

    public AMapLocation getRawAmapLocation() {
        return rawAmapLocation;
    }

    public boolean isGPSOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** One fix; the result goes out as a LocationEvent only. */
    public void getLocation(String pageTag) {
        locate(pageTag, 0, null);
    }

    /**
     * One fix; the callback hears the address or the failure. With useCache, a kept address
     * answers at once without a new fix.
     */
    public void getLocation(String pageTag, final AddressCallback callback, boolean useCache) {
        if (useCache && address != null && address.lat != 0 && callback != null) {
            callback.onSuccess(address);
            return;
        }
        locate(pageTag, 0, new LocationResultListener() {
            @Override
            public void onResult(AMapLocation location) {
                if (callback == null) {
                    return;
                }
                if (location != null && location.getErrorCode() == 0) {
                    callback.onSuccess(address);
                } else {
                    callback.onFail();
                }
            }
        });
    }

    /** A fix for the web page; the result goes out as a LocationEvent only. */
    public void getJSLocation(String pageTag, int timeout) {
        locate(pageTag, timeout, null);
    }

    /**
     * A fix for the web page, handed to the listener (a null location when none came within
     * timeout milliseconds, if timeout > 0). With useCache, the kept location answers at once.
     */
    public void getJSLocation(String pageTag, int timeout, boolean useCache, LocationResultListener listener) {
        if (useCache && rawAmapLocation != null && listener != null) {
            listener.onResult(rawAmapLocation);
            return;
        }
        locate(pageTag, timeout, listener);
    }

    private void locate(final String pageTag, int timeout, final LocationResultListener listener) {
        final AMapLocationClient client = new AMapLocationClient(AppConfig.getApplicationContext());
        final boolean[] answered = {false};
        client.setLocationListener(location -> {
            client.stopLocation();
            client.onDestroy();
            if (answered[0]) {
                return;
            }
            answered[0] = true;
            boolean success = location != null && location.getErrorCode() == 0;
            if (success) {
                rawAmapLocation = location;
                address = toAddress(location);
            } else {
                LogUtils.e(TAG, "location failed: " + (location == null ? "null" : location.getErrorCode() + " " + location.getErrorInfo()));
            }
            EventBusHolder.getInstance().post(new LocationEvent(location, pageTag, success));
            if (listener != null) {
                listener.onResult(location);
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.startLocation();
        if (timeout > 0 && listener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!answered[0]) {
                    answered[0] = true;
                    client.stopLocation();
                    client.onDestroy();
                    listener.onResult(null);
                }
            }, timeout);
        }
    }

    private static Address toAddress(AMapLocation location) {
        Address address = new Address();
        address.country = location.getCountry();
        address.province = location.getProvince();
        address.city = location.getCity();
        address.district = location.getDistrict();
        address.street = location.getStreet();
        address.number = location.getStreetNum();
        address.cityCode = location.getCityCode();
        address.districtAdcode = location.getAdCode();
        address.lat = location.getLatitude();
        address.lng = location.getLongitude();
        address.poiName = location.getPoiName();
        address.address = location.getAddress();
        address.locationDetail = location.getLocationDetail();
        return address;
    }

    public interface AddressCallback {
        void onSuccess(Address address);

        void onFail();
    }

    public interface LocationResultListener {
        void onResult(AMapLocation location);
    }
}
