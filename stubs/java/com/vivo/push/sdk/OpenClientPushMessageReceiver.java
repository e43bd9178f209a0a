// Stand-in for vivo push's com.vivo.push.sdk.OpenClientPushMessageReceiver (needs vivo's push
// service on the device, which is not here): a receiver that only logs what it is sent.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("VivoPush", "onReceive " + intent);
    }
}
