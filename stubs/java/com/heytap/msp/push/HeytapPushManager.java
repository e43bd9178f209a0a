// Stand-in for OPPO push's com.heytap.msp.push.HeytapPushManager (needs OPPO's push service on
// the device, which is not here): registration answers that push is not supported.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    /** The code this stand-in answers: the device has no OPPO push service. */
    public static final int CODE_NOT_SUPPORT = -1;

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) {
            callback.onRegister(CODE_NOT_SUPPORT, null);
        }
    }
}
