// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMManager). Tencent's IM cloud is not reachable here: the SDK
// initialises and signs in locally (callbacks on the main thread), a sent text gets a local message id
// and reaches nobody, and no message ever arrives.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<V2TIMSimpleMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    private final AtomicLong msgSeq = new AtomicLong();
    private boolean inited;
    private int loginStatus = V2TIM_STATUS_LOGOUT;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        inited = true;
        mainHandler.post(() -> {
            for (V2TIMSDKListener l : sdkListeners) {
                l.onConnecting();
                l.onConnectSuccess();
            }
        });
        return true;
    }

    public void unInitSDK() {
        inited = false;
        loginStatus = V2TIM_STATUS_LOGOUT;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !msgListeners.contains(listener)) {
            msgListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        msgListeners.remove(listener);
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!inited) {
            mainHandler.post(() -> callback.onError(6013, "sdk not init"));
            return;
        }
        loginStatus = V2TIM_STATUS_LOGINED;
        loginUser = userID;
        mainHandler.post(callback::onSuccess);
    }

    public void logout(V2TIMCallback callback) {
        loginStatus = V2TIM_STATUS_LOGOUT;
        loginUser = null;
        if (callback != null) {
            mainHandler.post(callback::onSuccess);
        }
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        final V2TIMMessage message = new V2TIMMessage();
        message.msgID = "local-" + msgSeq.incrementAndGet();
        message.userID = userID;
        message.text = text;
        if (callback != null) {
            if (loginStatus != V2TIM_STATUS_LOGINED) {
                mainHandler.post(() -> callback.onError(6014, "not logged in"));
            } else {
                mainHandler.post(() -> callback.onSuccess(message));
            }
        }
        return message.msgID;
    }
}
