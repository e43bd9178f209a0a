// Stand-in for the Tencent X5 (TBS) web view SDK: com.tencent.smtt.sdk.ValueCallback, as the app's web view code calls it.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    @Override
    void onReceiveValue(T value);
}
