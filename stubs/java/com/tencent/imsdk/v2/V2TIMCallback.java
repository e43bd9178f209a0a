// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMCallback).
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
