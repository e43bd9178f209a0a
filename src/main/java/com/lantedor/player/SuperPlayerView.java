/*
 * A video view over a TXVodPlayer that keeps its own play state (END, LOADING, PLAYING, PAUSE) and
 * display mode. play sets LOADING, the player's begin event moves it to PLAYING, and
 * onPause/onResume switch between PLAYING and PAUSE. The end event or resetPlayer returns it to
 * END, and each move is reported to the PlayerStateCallback. Taps on the video follow the same
 * state: pause, resume, or replay the last url. switchPlayMode only records the mode and tells the
 * PlayModeCallback, and requestFullScreen lets a PlayerFullCallBack take over the full-screen
 * request.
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
 * A VOD player view with play state and window/full-screen/float modes. State changes go to the
 * PlayerStateCallback, mode changes to the PlayModeCallback; a request for full screen from the
 * view goes to the PlayerFullCallBack.
 */
public class SuperPlayerView extends RelativeLayout {

    public interface PlayerStateCallback {
        void onPlayerFirstInflate();

        void onPlayerStart();

        void onPlayerStop(boolean isPlayCompleted);

        void onPlayerResume();

        void onPlayerPause();

        void onPlayProgress(long current, long duration);
    }

    public interface PlayModeCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickSmallReturnBtn();

        void onClickFloatCloseBtn();

        void onStartFloatWindowPlay();
    }

    public interface PlayerFullCallBack {
        void onFullClick();
    }

    private final TXCloudVideoView videoView;
    private final TXVodPlayer player;
    private PlayerStateCallback stateCallback;
    private PlayModeCallback modeCallback;
    private PlayerFullCallBack fullCallBack;
    private SuperPlayerDef.PlayerMode playerMode = SuperPlayerDef.PlayerMode.WINDOW;
    /**
     * Starts at END. The tap handler and onPause/onResume branch on this value, so it must stay in
     * step with the player.
     */
    private SuperPlayerDef.PlayerState playerState = SuperPlayerDef.PlayerState.END;
    private SuperPlayerDef.Orientation fullPlayRotation = SuperPlayerDef.Orientation.LANDSCAPE;
    private String url;
    private String title;
    /**
     * Makes onPlayerFirstInflate fire on only the first begin event this view sees, even across
     * later plays.
     */
    private boolean firstInflate = true;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setOnClickListener(v -> {
            // A tap in LOADING does nothing. In END it restarts the last url and title, if one was
            // played.
            if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
                onPause();
            } else if (playerState == SuperPlayerDef.PlayerState.PAUSE) {
                onResume();
            } else if (url != null) {
                play(url, title);
            }
        });
        player = new TXVodPlayer(context);
        player.setAutoPlay(true);
        player.setPlayerView(videoView);
        player.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer p, int event, Bundle param) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    // A pause that came while loading holds until onResume; the start is still reported.
                    if (playerState == SuperPlayerDef.PlayerState.PAUSE) {
                        // If onPause came during LOADING, the state is already PAUSE. The player
                        // has begun anyway, so it is paused again and stays paused until onResume.
                        p.pause();
                    } else {
                        playerState = SuperPlayerDef.PlayerState.PLAYING;
                    }
                    if (stateCallback != null) {
                        // First-inflate is consumed only while a state callback is set, so a
                        // callback added later still gets it once.
                        if (firstInflate) {
                            firstInflate = false;
                            stateCallback.onPlayerFirstInflate();
                        }
                        stateCallback.onPlayerStart();
                    }
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS && stateCallback != null && param != null) {
                    // Position and duration are read as ints in milliseconds and passed on widened
                    // to long.
                    stateCallback.onPlayProgress(param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS),
                            param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS));
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    // A natural end reports onPlayerStop(true); resetPlayer reports false for a
                    // stop made by the app.
                    playerState = SuperPlayerDef.PlayerState.END;
                    if (stateCallback != null) {
                        stateCallback.onPlayerStop(true);
                    }
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer p, Bundle status) {
            }
        });
    }

    public void setPlayerViewCallback(PlayerStateCallback callback) {
        stateCallback = callback;
    }

    public void setPlayerViewCallback(PlayModeCallback callback) {
        modeCallback = callback;
    }

    public void setPlayerFullCallBack(PlayerFullCallBack callBack) {
        fullCallBack = callBack;
    }

    public void play(String url) {
        play(url, null);
    }

    public void play(String url, String title) {
        this.url = url;
        this.title = title;
        // The state stays LOADING until the begin event. A non-zero return from startPlay drops it
        // back to END with no callback.
        playerState = SuperPlayerDef.PlayerState.LOADING;
        if (player.startPlay(url) != 0) {
            playerState = SuperPlayerDef.PlayerState.END;
        }
    }

    public void setRenderMode(int renderMode) {
        player.setRenderMode(renderMode);
    }

    public void setFullPlayRotation(SuperPlayerDef.Orientation orientation) {
        fullPlayRotation = orientation;
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return playerMode;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return playerState;
    }

    /** Switches the mode and tells the PlayModeCallback what changed. */
    public void switchPlayMode(SuperPlayerDef.PlayerMode mode) {
        // The same mode again is ignored, so no callback repeats.
        if (mode == playerMode) {
            return;
        }
        SuperPlayerDef.PlayerMode old = playerMode;
        playerMode = mode;
        // The mode is stored even with no callback, so getPlayerMode reflects it.
        if (modeCallback == null) {
            return;
        }
        if (mode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            modeCallback.onStartFullScreenPlay();
        } else if (mode == SuperPlayerDef.PlayerMode.FLOAT) {
            modeCallback.onStartFloatWindowPlay();
        } else if (old == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            modeCallback.onStopFullScreenPlay();
        }
    }

    /** Asks the host to go full screen (the view's full-screen button). */
    public void requestFullScreen() {
        // With a PlayerFullCallBack the host decides and the mode stays unchanged; without one the
        // view switches to FULLSCREEN itself.
        if (fullCallBack != null) {
            fullCallBack.onFullClick();
        } else {
            switchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN);
        }
    }

    public void onPause() {
        // Pausing in LOADING is allowed and marks PAUSE, which the begin event then honours. In
        // END or PAUSE nothing happens and no callback fires.
        if (playerState == SuperPlayerDef.PlayerState.PLAYING
                || playerState == SuperPlayerDef.PlayerState.LOADING) {
            player.pause();
            playerState = SuperPlayerDef.PlayerState.PAUSE;
            if (stateCallback != null) {
                stateCallback.onPlayerPause();
            }
        }
    }

    public void onResume() {
        if (playerState == SuperPlayerDef.PlayerState.PAUSE) {
            player.resume();
            playerState = SuperPlayerDef.PlayerState.PLAYING;
            if (stateCallback != null) {
                stateCallback.onPlayerResume();
            }
        }
    }

    /** Stops playback; the view can play again. */
    public void resetPlayer() {
        // onPlayerStop(false) fires only if something was loading, playing or paused, so resetting
        // an idle view is silent.
        boolean wasActive = playerState != SuperPlayerDef.PlayerState.END;
        player.stopPlay(true);
        playerState = SuperPlayerDef.PlayerState.END;
        if (wasActive && stateCallback != null) {
            stateCallback.onPlayerStop(false);
        }
    }

    public void release() {
        resetPlayer();
        // After release the player's events no longer reach this view's listener.
        player.setVodListener(null);
    }
}
