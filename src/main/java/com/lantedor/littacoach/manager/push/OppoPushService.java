/*
 * A plain started service that logs its creation and each start command through f.d, and cannot be
 * bound.
 */
package com.lantedor.littacoach.manager.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.tbrest.d.f;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class OppoPushService extends Service {
    @Override
    public void onCreate() {

        super.onCreate();
        f.d("DemoService onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reports the start command to PushAutoTrackHelper before logging it and before the base
        // class handles it.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        f.d("DemoService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // Returning null refuses binding, so clients can only start this service.
        return null;
    }
}
