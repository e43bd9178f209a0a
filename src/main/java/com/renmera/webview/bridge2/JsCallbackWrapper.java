/*
 * Adapts a WebViewJsBridge response callback to the IJSbridgeCallback interface, forwarding each
 * callback call and returning the wrapped object from getCallback.
 */
package com.renmera.webview.bridge2;

import android.content.Context;

import com.common.business.businessrouter.IJSbridgeCallback;
import com.renmera.webview.bridge.WebViewJsBridge;

public class JsCallbackWrapper implements IJSbridgeCallback {
    WebViewJsBridge.ResponseCallback callback;

    public JsCallbackWrapper(WebViewJsBridge.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void callback(Object data) {
        // With a null wrapped callback, callback does nothing.
        if(callback != null){
            callback.callback(data);
        }
    }

    @Override
    public Object getCallback() {
        return callback;
    }

    @Override
    public void init(Context context) {

    }
}
