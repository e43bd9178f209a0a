/*
 * A video view over a TXVodPlayer that autoplays into a full-size TXCloudVideoView. The host
 * drives it: play, loop, mute, double speed and snapshots pass straight to the player.
 * onPause/onResume use the paused flag so that resume acts only after a pause, and setDoubleRate
 * also tells the PlayerViewCallback the new rate.
 */
package com.lantedor.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The player at the top of the review pages: plays a VOD url, optionally looped, muted or at double
 * speed, and takes snapshots of the current frame.
 */
public class TopPlayerView extends RelativeLayout {

    public interface PlayerViewCallback {
        void onClickSmallReturnBtn();

        void onSpeedChange(float rate);

        default void onPlayProgress(long currentPosition, long duration) {
        }
    }

    private final TXVodPlayer player;
    private PlayerViewCallback callback;
    /**
     * Set by onPause; cleared by play or onResume.
     */
    private boolean paused;

    public TopPlayerView(Context context) {
        this(context, null);
    }

    public TopPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TXCloudVideoView videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player = new TXVodPlayer(context);
        player.setAutoPlay(true);
        player.setPlayerView(videoView);
    }

    public void setPlayerViewCallback(PlayerViewCallback callback) {
        this.callback = callback;
    }

    public void play(String url) {
        paused = false;
        player.startPlay(url);
    }

    public void setLoop(boolean loop) {
        player.setLoop(loop);
    }

    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    /** Plays at double speed and tells the callback. */
    public void setDoubleRate() {
        // 2.0 is the only rate this view sets, and the callback gets the same value so the host
        // can show it.
        player.setRate(2.0f);
        if (callback != null) {
            callback.onSpeedChange(2.0f);
        }
    }

    public void snapshot(TXLivePlayer.ITXSnapshotListener listener) {
        // The player calls the listener with the captured frame.
        player.snapshot(listener);
    }

    public void onPause() {
        paused = true;
        player.pause();
    }

    public void onResume() {
        if (paused) {
            paused = false;
            player.resume();
        }
    }

    public void resetPlayer() {
        // Stops playback but keeps the player usable, so play can start again; release
        // additionally clears the player's listener.
        player.stopPlay(true);
    }

    public void release() {
        player.stopPlay(true);
        player.setVodListener(null);
    }
}
