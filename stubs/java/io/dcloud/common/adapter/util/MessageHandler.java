// Stand-in for DCloud uni-app SDK's io.dcloud.common.adapter.util.MessageHandler (the SDK is not
// served by any registry): posts work on the main thread, as the callers expect.
package io.dcloud.common.adapter.util;

import android.os.Handler;
import android.os.Looper;

public class MessageHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
