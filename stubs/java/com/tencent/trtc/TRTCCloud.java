// Stand-in for Tencent TRTC SDK (com.tencent.trtc.TRTCCloud). The real-time room needs the native SDK
// and Tencent's cloud, neither of which is here: entering a room succeeds locally (onEnterRoom with the
// time it took), leaving reports onExitRoom, no remote user ever joins, no camera frames are produced,
// and a snapshot yields no picture.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static TRTCCloud sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams roomParams;
    private boolean localPreview;
    private boolean localAudio;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        sInstance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /**
     * Neither params nor scene is checked, so entering never fails, whereas the real SDK passes a
     * negative error code to onEnterRoom on failure; Math.max keeps the reported time positive,
     * e.g. a post that runs in the same millisecond measures 0 and is reported as 1.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        roomParams = params;
        final long start = System.currentTimeMillis();
        mainHandler.post(() -> {
            TRTCCloudListener l = listener;
            if (l != null) {
                l.onEnterRoom(Math.max(1, System.currentTimeMillis() - start));
            }
        });
    }

    public void exitRoom() {
        boolean wasIn = roomParams != null;
        roomParams = null;
        if (wasIn) {
            mainHandler.post(() -> {
                TRTCCloudListener l = listener;
                if (l != null) {
                    l.onExitRoom(0);
                }
            });
        }
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public void setGSensorMode(int mode) {
    }

    /**
     * Only a flag is set: the view stays blank and onCameraDidReady is never called, unlike the
     * real SDK, which calls it once the camera has opened.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        localPreview = true;
    }

    public void stopLocalPreview() {
        localPreview = false;
    }

    public void startLocalAudio(int quality) {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId, int streamType) {
    }

    public void stopAllRemoteView() {
    }

    public void muteRemoteVideoStream(String userId, boolean mute) {
    }

    public void setLocalViewRotation(int rotation) {
    }

    public void setAudioCaptureVolume(int volume) {
    }

    public void setRemoteAudioVolume(String userId, int volume) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setSubStreamEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void setAudioRoute(int route) {
    }

    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
    }

    public int setRemoteVideoRenderListener(String userId, int pixelFormat, int bufferType,
                                            TRTCCloudListener.TRTCVideoRenderListener listener) {
        return 0;
    }

    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener listener) {
        mainHandler.post(() -> listener.onSnapshotComplete(null));
    }

    public void startSpeedTest(int sdkAppId, String userId, String userSig) {
    }
}
