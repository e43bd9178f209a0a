// Stand-in for the Tencent Cloud TTS SDK (com.tencent.cloud.libqcloudtts), which is not served by any
// registry and synthesizes on Tencent's servers. No speech is made here: synthesize answers its listener
// with an error (service not available), and the player queues nothing.
package com.tencent.cloud.libqcloudtts;

public class TtsError {
    private final int code;
    private final String message;

    public TtsError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
