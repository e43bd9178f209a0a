/*
 * A looping on-demand video view. The constructor creates a TXCloudVideoView filling the layout
 * and a TXVodPlayer that autoplays into it and loops. Taps on the video toggle between onPause and
 * onResume through the paused flag. Progress events from the player go to the PlaybackListener as
 * position and duration in milliseconds, and detaching from the window stops playback.
 */
package com.lantedor.player;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * A looping VOD view that pauses and resumes on tap and reports the play progress.
 */
public class SimpleTouchPlayerView extends RelativeLayout {

    public interface PlaybackListener {
        void onPlayProgress(long currentPosition, long duration);
    }

    private final TXVodPlayer player;
    private PlaybackListener playbackListener;
    /**
     * Set by a tap or onPause; cleared by play and onResume.
     */
    private boolean paused;

    public SimpleTouchPlayerView(Context context) {
        this(context, null);
    }

    public SimpleTouchPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TXCloudVideoView videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player = new TXVodPlayer(context);
        player.setAutoPlay(true);
        player.setLoop(true);
        player.setPlayerView(videoView);
        player.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer p, int event, Bundle param) {
                // Only progress events are used; position and duration are read as ints in
                // milliseconds and passed on widened to long.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS && playbackListener != null && param != null) {
                    playbackListener.onPlayProgress(param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS),
                            param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS));
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer p, Bundle status) {
            }
        });
        videoView.setOnClickListener(v -> {
            if (paused) {
                onResume();
            } else {
                onPause();
            }
        });
    }

    public void setOnVideoPlayBack(PlaybackListener listener) {
        playbackListener = listener;
    }

    public void play(String url) {
        // Autoplay is on, so startPlay begins playback at once and the paused flag is cleared with
        // it.
        paused = false;
        player.startPlay(url);
    }

    public void onPause() {
        paused = true;
        player.pause();
    }

    public void onResume() {
        // Resumes only after a pause, so calling onResume from a lifecycle callback when nothing
        // was paused leaves playback alone.
        if (paused) {
            paused = false;
            player.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the player when the view leaves the window.
        player.stopPlay(true);
    }
}
