// Stand-in for the Xiaohongshu share SDK's result callback (com.xingin.xhssharesdk.callback.XhsShareCallback).
package com.xingin.xhssharesdk.callback;

public interface XhsShareCallback {
    void onSuccess(String shareLog);

    void onError(String error, int errorCode, String subCode, Throwable exception);
}
