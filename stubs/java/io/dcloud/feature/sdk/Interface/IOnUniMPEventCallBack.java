// Stand-in for DCloud uni-app SDK's IOnUniMPEventCallBack: an event a mini program sends the app.
package io.dcloud.feature.sdk.Interface;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

public interface IOnUniMPEventCallBack {
    void onUniMPEventReceive(String appId, String event, Object data, DCUniMPJSCallback callback);
}
