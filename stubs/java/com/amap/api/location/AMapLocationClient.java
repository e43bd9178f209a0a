// Stand-in for the AMap (Gaode) SDK location client. There is no location service here: startLocation answers
// once, on the main thread, with a location whose error code is 12 (no fix, location unavailable).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final int NO_FIX = 12;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }
    public void unRegisterLocationListener(AMapLocationListener listener) { if (this.listener == listener) this.listener = null; }
    public void setLocationOption(AMapLocationClientOption option) { }

    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && listener != null) {
                AMapLocation location = new AMapLocation("amap");
                location.setErrorCode(NO_FIX);
                location.setErrorInfo("定位服务不可用");
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() { started = false; }
    public boolean isStarted() { return started; }
    public void onDestroy() { started = false; listener = null; }
}
