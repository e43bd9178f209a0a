// Stand-in for the Tencent Cloud TTS SDK (com.tencent.cloud.libqcloudtts), which is not served by any
// registry and synthesizes on Tencent's servers. No speech is made here: synthesize answers its listener
// with an error (service not available), and the player queues nothing.
package com.tencent.cloud.libqcloudtts.MediaPlayer;

public interface QCloudPlayerCallback {
    void onTTSPlayError(QPlayerError error);

    void onTTSPlayNext(String text, String textId);

    void onTTSPlayPause();

    void onTTSPlayProgress(String text, int progress);

    void onTTSPlayResume();

    void onTTSPlayStart();

    void onTTSPlayStop();

    void onTTSPlayWait();
}
