// Stand-in for the Tencent Cloud TTS SDK (com.tencent.cloud.libqcloudtts), which is not served by any
// registry and synthesizes on Tencent's servers. No speech is made here: synthesize answers its listener
// with an error (service not available), and the player queues nothing.
package com.tencent.cloud.libqcloudtts;

import com.tencent.cloud.libqcloudtts.engine.offlineModule.auth.QCloudOfflineAuthInfo;

public interface TtsResultListener {
    void onSynthesizeData(byte[] pcmBytes, String sessionId, String textId, int progress);

    void onSynthesizeData(byte[] encodedBytes, String sessionId, String textId, int progress, String encType, String m3u8);

    void onError(TtsError error, String sessionId, String textId);

    void onOfflineAuthInfo(QCloudOfflineAuthInfo authInfo);
}
