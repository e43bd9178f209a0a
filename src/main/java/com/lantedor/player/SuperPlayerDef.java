package com.lantedor.player;

/**
 * The states and modes a player view reports and switches between.
 */
public class SuperPlayerDef {

    /** Where the video shows: in its view, full screen, or in a floating window. */
    public enum PlayerMode {
        WINDOW,
        FULLSCREEN,
        FLOAT
    }

    public enum PlayerState {
        PLAYING,
        PAUSE,
        LOADING,
        END
    }

    /** On-demand video, a live stream, or a live stream watched behind its live edge. */
    public enum PlayerType {
        VOD,
        LIVE,
        LIVE_SHIFT
    }

    /** Screen orientation used when playing full screen. */
    public enum Orientation {
        LANDSCAPE,
        PORTRAIT
    }
}
