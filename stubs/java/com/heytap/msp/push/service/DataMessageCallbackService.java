// Stand-in for OPPO push's com.heytap.msp.push.service.DataMessageCallbackService: the service
// OPPO's push client starts with a message; the default handling only logs it.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {
    public void processMessage(Context context, DataMessage dataMessage) {
        Log.d("HeytapPush", "processMessage " + dataMessage);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
