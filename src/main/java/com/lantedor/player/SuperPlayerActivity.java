/*
 * A full-page player screen: onCreate builds a SuperPlayerView as the whole content and plays the
 * videoUrl extra if it is non-empty. The page lifecycle drives the view: onPause and onResume
 * pause and resume it, and onDestroy releases it.
 */
package com.lantedor.player;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Full-page player (route /LivePlay/SuperPlayer, extra videoUrl) that RtcRouterHelper.goToSuperPlayer
 * opens: plays the url in a SuperPlayerView; leaving the page stops it.
 */
@Route(path = "/LivePlay/SuperPlayer")
public class SuperPlayerActivity extends AppCompatActivity {

    SuperPlayerView playerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerView = new SuperPlayerView(this);
        setContentView(playerView);
        String url = getIntent().getStringExtra("videoUrl");
        // An empty or missing url leaves the view idle, and a tap on it then does nothing because
        // no url was stored.
        if (!TextUtils.isEmpty(url)) {
            playerView.play(url);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy; release stops playback and detaches the player
        // listener.
        playerView.release();
        super.onDestroy();
    }
}
