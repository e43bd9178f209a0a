// Stand-in for the Tencent Cloud TTS SDK (com.tencent.cloud.libqcloudtts), which is not served by any
// registry and synthesizes on Tencent's servers. No speech is made here: synthesize answers its listener
// with an error (service not available), and the player queues nothing.
package com.tencent.cloud.libqcloudtts;

import android.content.Context;

public class TtsController {
    private static TtsController sInstance;
    private TtsResultListener listener;

    public static synchronized TtsController getInstance() {
        if (sInstance == null) {
            sInstance = new TtsController();
        }
        return sInstance;
    }

    public static synchronized void release() {
        sInstance = null;
    }

    public void init(Context context, TtsMode mode, TtsResultListener listener) {
        this.listener = listener;
    }

    public void setSecretId(String secretId) {
    }

    public void setSecretKey(String secretKey) {
    }

    public void setOnlineVoiceSpeed(float speed) {
    }

    public void setOnlineVoiceVolume(float volume) {
    }

    public void setOnlineVoiceType(int type) {
    }

    public void setOnlineVoiceLanguage(int language) {
    }

    public void setOnlineCodec(String codec) {
    }

    public void setConnectTimeout(int millis) {
    }

    public void setReadTimeout(int millis) {
    }

    /** Answers the listener at once: the synthesis service is not available here. */
    public TtsError synthesize(String text) {
        TtsError error = new TtsError(-1, "TTS service not available");
        if (listener != null) {
            listener.onError(error, null, text);
        }
        return error;
    }
}
