// Stand-in for the Tencent Cloud TTS SDK (com.tencent.cloud.libqcloudtts), which is not served by any
// registry and synthesizes on Tencent's servers. No speech is made here: synthesize answers its listener
// with an error (service not available), and the player queues nothing.
package com.tencent.cloud.libqcloudtts.MediaPlayer;

public class QPlayerError {
    private final int mCode;
    private final String mMessage;

    public QPlayerError(int code, String message) {
        this.mCode = code;
        this.mMessage = message;
    }

    public int getmCode() {
        return mCode;
    }

    public String getmMessage() {
        return mMessage;
    }
}
