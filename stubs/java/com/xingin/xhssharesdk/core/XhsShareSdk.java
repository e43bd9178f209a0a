// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk.core.XhsShareSdk). The SDK is not
// installed, so a note is shared nowhere: the callback (callers set it right after shareNote) hears onError
// on the main thread.
package com.xingin.xhssharesdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

public class XhsShareSdk {
    private static XhsShareCallback callback;

    public static void setShareCallback(XhsShareCallback shareCallback) {
        callback = shareCallback;
    }

    public static void shareNote(Context context, XhsNote note) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onError("小红书分享不可用", -1, "sdk_not_installed", null);
            }
        });
    }
}
