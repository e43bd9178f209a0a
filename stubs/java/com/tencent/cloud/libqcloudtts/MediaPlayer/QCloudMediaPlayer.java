// Stand-in for the Tencent Cloud TTS SDK (com.tencent.cloud.libqcloudtts), which is not served by any
// registry and synthesizes on Tencent's servers. No speech is made here: synthesize answers its listener
// with an error (service not available), and the player queues nothing.
package com.tencent.cloud.libqcloudtts.MediaPlayer;

public class QCloudMediaPlayer {
    private final QCloudPlayerCallback callback;

    public QCloudMediaPlayer(QCloudPlayerCallback callback) {
        this.callback = callback;
    }

    /** There is no audio decoder here: the chunk is refused. */
    public QPlayerError enqueue(byte[] data, String textId, String sessionId) {
        QPlayerError error = new QPlayerError(-1, "no audio player");
        if (callback != null) {
            callback.onTTSPlayError(error);
        }
        return error;
    }
}
