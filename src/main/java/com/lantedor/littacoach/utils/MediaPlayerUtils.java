/*
 * Plays one raw sound resource at a time through a shared static player, with looping off.
 */
package com.lantedor.littacoach.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class MediaPlayerUtils {
    public static MediaPlayer mediaPlayer;

    public synchronized static void initMediaPlayer(Context context, int res) {
        // A new sound stops and frees the previous player before replacing it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            Log.i("dym","initMediaPlayer: ");
        }
        mediaPlayer = MediaPlayer.create(context, res);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
    }

    /**
     * 停止播放
     */
    public static void release() {
        // Only stops a playing player; the instance is freed on the next initMediaPlayer call.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }
}
