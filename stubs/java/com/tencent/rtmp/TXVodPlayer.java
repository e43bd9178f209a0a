// Stand-in for Tencent LiteAV VOD player (com.tencent.rtmp.TXVodPlayer). There is no decoder or renderer
// here, so a played video has no frames: startPlay reports, on the main thread, PREPARED, BEGIN and the
// first frame, and then, unless looping, the end at once (a zero-length video). Pause, resume, mute and
// loop are kept as state.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener vodListener;
    private TXCloudVideoView playerView;
    private String url;
    private boolean autoPlay = true;
    private boolean loop;
    private boolean mute;
    private boolean playing;
    private float startTime;
    private float rate = 1.0f;
    private int renderMode;
    private int session;
    private Object trtc;
    private boolean publishAudio;
    private boolean publishVideo;

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        vodListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    /**
     * The config is ignored here, while the SDK applies it, such as the buffer size, to playback.
     */
    public void setConfig(TXVodPlayConfig config) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setStartTime(float seconds) {
        startTime = seconds;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public int startPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        playing = autoPlay;
        final int current = ++session;
        mainHandler.post(() -> {
            if (current != session) {
                return;
            }
            fire(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED);
            if (!autoPlay) {
                return;
            }
            fire(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
            fire(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME);
            if (!loop && current == session) {
                playing = false;
                fire(TXLiveConstants.PLAY_EVT_PLAY_END);
            }
        });
        return 0;
    }

    private void fire(int event) {
        ITXVodPlayListener l = vodListener;
        if (l != null) {
            Bundle bundle = new Bundle();
            // EVT_MSG carries only the event code as text here, where the SDK sends a readable
            // message, and no progress or duration keys are ever put in the bundle.
            bundle.putString(TXLiveConstants.EVT_MSG, String.valueOf(event));
            l.onPlayEvent(this, event, bundle);
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        session++;
        playing = false;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (url != null) {
            playing = true;
        }
    }

    /**
     * The rate is only stored here, while the SDK changes the playback speed.
     */
    public void setRate(float rate) {
        this.rate = rate;
    }

    /** No frame is ever decoded here, so the snapshot is empty (null). */
    public void snapshot(TXLivePlayer.ITXSnapshotListener listener) {
        if (listener != null) {
            mainHandler.post(() -> listener.onSnapshot(null));
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void attachTRTC(Object trtcCloud) {
        trtc = trtcCloud;
    }

    public void detachTRTC() {
        trtc = null;
    }

    public void publishAudio() {
        publishAudio = trtc != null;
    }

    public void publishVideo() {
        publishVideo = trtc != null;
    }

    public void unpublishAudio() {
        publishAudio = false;
    }

    public void unpublishVideo() {
        publishVideo = false;
    }
}
