/*
 * Owns one TXVodPlayer for the activity's life: onCreate binds it to the video view and starts the
 * url from the intent, onResume and onPause resume and pause it, and onDestroy stops it.
 */
package com.lantedor.littacoach.ui.course;

import android.os.Bundle;

import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays one video (extra "video_url") full screen, in a loop, with the render mode passed under
 * "render_mode" (-1 keeps the player's own). Tapping the screen closes it.
 */
public class FullScreenPlayerActivity extends LantedorBaseActivity {
    private TXVodPlayer vodPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_player);
        TXCloudVideoView videoView = findViewById(R.id.video_view);
        videoView.setOnClickListener(v -> finish());
        vodPlayer = new TXVodPlayer(this);
        vodPlayer.setPlayerView(videoView);
        vodPlayer.setLoop(true);
        vodPlayer.setAutoPlay(true);
        // -1 is both the default and the "keep" marker, so a caller cannot pass -1 as a real mode.
        int renderMode = getIntent().getIntExtra("render_mode", -1);
        if (renderMode != -1) {
            vodPlayer.setRenderMode(renderMode);
        }
        vodPlayer.startPlay(getIntent().getStringExtra("video_url"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        vodPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        vodPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops playback before the base class tears the activity down, while the player view
        // still exists.
        vodPlayer.stopPlay(true);
        super.onDestroy();
    }
}
