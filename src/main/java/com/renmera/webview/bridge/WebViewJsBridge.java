/*
 * Links native code and page JavaScript through a message bridge installed as the WebView's
 * client. Outgoing messages from send or callHandler wait in a startup queue until the page
 * navigates to a bridge-loaded URL. That URL injects the bridge script from assets and drains the
 * queue; after that each message is turned into JSON, escaped and passed to a JavaScript function
 * on the main thread. The page announces pending messages by navigating to a custom-scheme URL,
 * and the client then fetches the page's queue and handles each entry either as a reply to an
 * earlier native callback or as a request routed to a named or default handler. Pending callbacks,
 * the id counter and the startup queue are guarded by this object's lock.
 */
package com.renmera.webview.bridge;

import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.ui.AppExecutors;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.LogUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewJsBridge extends WebViewClient {

    private static final String kTag = "lefit";

    /**
     * Any URL starting with this prefix is consumed by the client and never loaded; when the queue
     * marker follows it, the page's message queue is fetched.
     */
    private static final String kCustomProtocolScheme = "lefit";
    private static final String kQueueHasMessage = "__LEFIT_QUEUE_MESSAGE__";
    /**
     * A URL containing this marker anywhere triggers script injection and the startup flush, and
     * it is checked before the scheme test.
     */
    private static final String kBridgeLoaded = "__BRIDGE_LOADED__";

    protected WebView webView;
    /**
     * Buffers outgoing messages until the bridge-loaded URL is seen, then is set to null for good;
     * null is what tells queueMessage to dispatch at once.
     */
    private ArrayList<BridgeMessage> startupMessageQueue = null;
    /**
     * Keyed by ids such as objc_cb_1; an entry is removed when a reply with that responseId
     * arrives, and stays if none ever does.
     */
    private Map<String, ResponseCallback> responseCallbacks = null;
    private Map<String, JsMessageHandler> messageHandlers = null;
    /**
     * Fallback for incoming requests without a handlerName; if null, such requests are dropped.
     */
    private JsMessageHandler messageHandler;
    /**
     * Pre-incremented under the lock, so the first callback id is objc_cb_1.
     */
    private long uniqueId = 0;
    /**
     * Static, so enableLogging on any instance turns logging on for every bridge.
     */
    private static boolean logging = false;
    private String toInjectJSFileName;

    public WebViewJsBridge(WebView webView, String assetsFileName) {
        this(webView, assetsFileName, null);
    }

    public WebViewJsBridge(WebView webView, String assetsFileName, JsMessageHandler messageHandler) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);

        // Before KitKat evaluateJavascript is unavailable, so fetched queue text has to come back
        // through this object's returnValue instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.addJavascriptInterface(new JsQueueReturnInterface(), "injectedObject");
        }

        // 去除一些js接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        this.toInjectJSFileName = assetsFileName;
        responseCallbacks = new HashMap<>();
        messageHandlers = new HashMap<>();
        startupMessageQueue = new ArrayList<>();
        this.messageHandler = messageHandler;
    }

    /**
     * One wire message: a request uses data, handlerName and callbackId, a reply uses responseId
     * and responseData; null fields are left out of the JSON.
     */
    private class BridgeMessage {
        Object data = null;
        String callbackId = null;
        String handlerName = null;
        String responseId = null;
        Object responseData = null;
    }

    public interface ResponseCallback {
        void callback(Object responseData);
    }

    public interface JsMessageHandler {
        void request(Object data, ResponseCallback responseCallback);
    }

    class JsQueueReturnInterface {
        @JavascriptInterface
        public void returnValue(String queue) {
            if (queue == null || queue.length() == 0) {
                return;
            }
            processQueueMessage(queue);
        }
    }

    /**
     * Copies only keys that are present, so absent ones stay null; a JSONException stops copying
     * and returns the partly filled message.
     */
    private BridgeMessage JSONObject2WVJBMessage(JSONObject jsonObject) {
        BridgeMessage message = new BridgeMessage();
        try {
            if (jsonObject.has("callbackId")) message.callbackId = jsonObject.getString("callbackId");
            if (jsonObject.has("data")) message.data = jsonObject.get("data");
            if (jsonObject.has("handlerName")) message.handlerName = jsonObject.getString("handlerName");
            if (jsonObject.has("responseId")) message.responseId = jsonObject.getString("responseId");
            if (jsonObject.has("responseData")) message.responseData = jsonObject.get("responseData");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    private JSONObject message2JSONObject(BridgeMessage message) {
        JSONObject jsonObject = new JSONObject();

        try {
            if (message.callbackId != null) jsonObject.put("callbackId", message.callbackId);
            if (message.data != null) jsonObject.put("data", message.data);
            if (message.handlerName != null) jsonObject.put("handlerName", message.handlerName);
            if (message.responseId != null) jsonObject.put("responseId", message.responseId);
            if (message.responseData != null) jsonObject.put("responseData", message.responseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void send(Object data) {
        send(data, null);
    }

    public void send(Object data, ResponseCallback responseCallback) {
        sendData(data, responseCallback, null);
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(String handlerName, Object data, ResponseCallback responseCallback) {
        sendData(data, responseCallback, handlerName);
    }

    /**
     * A message with neither data nor a non-empty handler name is dropped before its callback is
     * stored, so send(null, cb) never calls cb back.
     */
    private synchronized void sendData(Object data, ResponseCallback responseCallback, String handlerName) {
        if (data == null && (handlerName == null || handlerName.length() == 0)) {
            return;
        }

        BridgeMessage message = new BridgeMessage();

        if (data != null) message.data = data;

        if (responseCallback != null) {
            String callbackId = "objc_cb_" + (++uniqueId);
            responseCallbacks.put(callbackId, responseCallback);
            message.callbackId = callbackId;
        }

        if (handlerName != null) message.handlerName = handlerName;

        queueMessage(message);
    }

    /**
     * Shares the lock with the startup flush, so a message is either queued before the flush or
     * dispatched after the queue is nulled, never lost in between.
     */
    private synchronized void queueMessage(BridgeMessage message) {
        if (startupMessageQueue != null) {
            startupMessageQueue.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(final BridgeMessage message) {
        String messageJSONObject = message2JSONObject(message).toString();
        // Escapes the JSON so it can sit inside a single-quoted JavaScript string; backslashes go
        // first so the ones added for quotes are not doubled. Example: {"t":"it's"} becomes
        // {\"t\":\"it\'s\"}.
        String messageJSONObjectEdit = messageJSONObject
                .replaceAll("\\\\", "\\\\\\\\")
                .replaceAll("\"", "\\\\\"")
                .replaceAll("'", "\\\\'")
                .replaceAll("\n", "\\\\\n")
                .replaceAll("\r", "\\\\\r")
                .replaceAll("\f", "\\\\\f");

        final String javascriptCommand = "LeFitWebViewJavascriptBridge._handleMessageFromObjC('" + messageJSONObjectEdit + "');";
        log("SEND", messageJSONObjectEdit);
        // Script runs only on the main looper thread; replies sent from handlers on other threads
        // are posted there instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executeJavascript(javascriptCommand);
        } else {
            AppExecutors.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    executeJavascript(javascriptCommand);
                }
            });
        }

    }

    /**
     * On KitKat and later the result arrives JSON-encoded, so a string comes wrapped in quotes
     * with escapes; parsing it as the sole element of a JSON array decodes it, so the raw value
     * "[1]" with its quotes becomes [1]. If that parse fails, the outer quotes and every backslash
     * are stripped. Before KitKat the script runs through a javascript: URL and the callback never
     * runs.
     */
    public void executeJavascript(String script, JsResultCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    if (callback != null) {
                        if (s != null && s.startsWith("\"") && s.endsWith("\"")) {
                            try {
                                s = new JSONArray("[" + s + "]").getString(0);
                            } catch (JSONException e) {
                                s = s.substring(1, s.length() - 1)
                                        .replaceAll("\\\\", "");
                            }
                        }
                        callback.onReceiveValue(s);
                    }
                }
            });
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    public void executeJavascript(String script) {
        executeJavascript(script, null);
    }

    public interface JsResultCallback {
        void onReceiveValue(String script);
    }

    public void enableLogging() {
        logging = true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String uri) {
        if (uri.contains(kBridgeLoaded)) {
            if (logging) {
                Log.i(kTag, "shouldOverrideUrlLoading \u63d0\u524d\u6ce8\u5165");
            }
            // 提前注入
            if (!TextUtils.isEmpty(toInjectJSFileName)) {
                // The whole asset is read and run before the queued messages are dispatched, so
                // the injected script executes ahead of their calls.
                try {
                    InputStream in = webView.getContext().getAssets().open(toInjectJSFileName);
                    int size = in.available();
                    byte[] buffer = new byte[size];
                    in.read(buffer);
                    in.close();
                    String js = new String(buffer);
                    executeJavascript(js);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Held while draining so sendData cannot add to the queue between dispatch and
            // nulling.
            synchronized (this) {
                if (startupMessageQueue != null) {
                    for (int i = 0; i < startupMessageQueue.size(); i++) {
                        dispatchMessage(startupMessageQueue.get(i));
                    }
                    // From here on queueMessage dispatches directly; the queue is never recreated,
                    // even if the bridge-loaded URL comes again.
                    startupMessageQueue = null;
                }
            }
            return true;
        }

        if (uri.startsWith(kCustomProtocolScheme)) {
            // The marker must come after the start of the URL; any scheme URL is swallowed even
            // without it.
            if (uri.indexOf(kQueueHasMessage) > 0) {
                flushMessageQueue();
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, uri);
    }

    /**
     * Below KitKat _fetchQueueEx is used and its callback never runs, so queue text can only
     * arrive through returnValue; otherwise _fetchQueue's result is decoded by executeJavascript,
     * and an empty result is ignored.
     */
    private void flushMessageQueue() {
        String script = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            script = "LeFitWebViewJavascriptBridge._fetchQueueEx()";
        } else {
            script = "LeFitWebViewJavascriptBridge._fetchQueue()";
        }

        executeJavascript(script, new JsResultCallback() {
            @Override
            public void onReceiveValue(String messageQueueString) {
                if (messageQueueString == null || messageQueueString.length() == 0) {
                    return;
                }
                processQueueMessage(messageQueueString);
            }
        });
    }

    /**
     * Expects a JSON array of message objects. An entry with responseId is a reply: its callback
     * is removed and run once, and unknown ids are ignored. Any other entry is a request; when it
     * has a callbackId, a callback is built that queues a reply carrying that id back to the page.
     * Example: {"handlerName":"share","data":1,"callbackId":"cb_3"} calls the share handler with
     * 1, and cb.callback(x) sends {"responseId":"cb_3","responseData":x}.
     */
    private void processQueueMessage(String messageQueueString) {
        try {

            JSONArray messages = new JSONArray(messageQueueString);

            for (int i = 0; i < messages.length(); i++) {
                JSONObject jsonObject = messages.getJSONObject(i);
                log("RCVD", jsonObject);
                BridgeMessage message = JSONObject2WVJBMessage(jsonObject);

                if (message.responseId != null) {
                    ResponseCallback responseCallback;
                    synchronized (this) {
                        // Removed under the lock because sendData adds entries from other threads.
                        responseCallback = responseCallbacks.remove(message.responseId);
                    }
                    if (responseCallback != null) {
                        responseCallback.callback(message.responseData);
                    }
                } else {
                    ResponseCallback responseCallback = null;
                    if (message.callbackId != null) {
                        final String callbackId = message.callbackId;
                        responseCallback = new ResponseCallback() {
                            @Override
                            public void callback(Object responseData) {
                                BridgeMessage msg = new BridgeMessage();
                                msg.responseId = callbackId;
                                msg.responseData = responseData;
                                queueMessage(msg);
                            }
                        };
                    }

                    JsMessageHandler bridge;
                    // Named requests use registered handlers and unnamed ones use the default;
                    // with no match the request is dropped and its callback is never called.
                    if (message.handlerName != null) {
                        LogUtils.d("WebviewCore",
                                "handlerName=" + message.handlerName);
                        bridge = messageHandlers.get(message.handlerName);

                    } else {
                        bridge = messageHandler;
                    }
                    if (bridge != null) {
                        bridge.request(message.data, responseCallback);
                    }
                }
            }
        } catch (JSONException e) {
            // A bad entry abandons the rest of the batch, but earlier entries have already been
            // handled. A business log records the raw text and, for a logged-in user with details,
            // their id and phone.
            e.printStackTrace();
            LogUtils.d("JSBridge", "h5传过来的不是标准json格式，无法解析");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("messageQueueString", messageQueueString);
                jsonObject.put("errordesc", "h5传过来的不是标准json格式，无法解析");

                if (UserInfoManager.isLogin()) {
                    UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
                    if (userDetail != null) {
                        jsonObject.put("userId", userDetail.getId());
                        jsonObject.put("phone", userDetail.getPhone());
                    }
                }

                LeoLog.logBusiness("JSBridge_Message_JsonParse_Error", jsonObject);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Logs before checking; an empty name or null handler is ignored, and a repeated name replaces
     * the earlier handler.
     */
    public void registerHandler(String handlerName, JsMessageHandler handler) {
        LogUtils.d("WVJBWebViewClient", "注册JSBridge:handlerName:" + handlerName + "  handler:" + handler);
        if (handlerName == null || handlerName.length() == 0 || handler == null) {
            return;
        }
        messageHandlers.put(handlerName, handler);
    }

    /**
     * Does nothing unless logging is on; text over 500 characters is cut, so an 800-character
     * message logs its first 500 followed by [...].
     */
    void log(String action, Object json) {
        if (!logging) {
            return;
        }
        String jsonString = String.valueOf(json);
        if (jsonString.length() > 500) {
            Log.i(kTag, action + ": " + jsonString.substring(0, 500) + " [...]");
        } else {
            Log.i(kTag, action + ": " + jsonString);
        }
    }

    /**
     * Copies share fields under new keys, such as shareUrl to link; optString writes empty strings
     * for missing keys.
     */
    private void putShareData(JSONObject dataJson, JSONObject msg) throws JSONException {
        msg.put("link", dataJson.optString("shareUrl"));
        msg.put("imgUrl", dataJson.optString("shareIconUrl"));
        msg.put("title", dataJson.optString("shareTitle"));
        msg.put("desc", dataJson.optString("shareDescription"));
    }

}
