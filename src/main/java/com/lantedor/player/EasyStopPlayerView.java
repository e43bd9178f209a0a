/*
 * Wraps a Tencent VOD player in a RelativeLayout that inflates its own layout of video surface,
 * cover image, pause icon and sound switch. Each constructor runs initialize, which builds the
 * views, creates a looping, unmuted player bound to the surface, and hides the cover on the first
 * I-frame. Callers start a URL with play, then use pause, resume, setMute, setLoop and onDestory,
 * which keep isPause and the pause icon in step for onClick to toggle.
 */
package com.lantedor.player;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class EasyStopPlayerView extends RelativeLayout implements View.OnClickListener {

    private TXCloudVideoView mTXCloudVideoView;
    TXVodPlayer txVodPlayer;
    ImageView imgSoundSwitch;
    ImageView ivCover;
    ImageView ivPause;
    private Context mContext;
    private ViewGroup mRootView;
    /**
     * Starts true, so a tap before any play call goes to resume.
     */
    boolean isPause = true;

    public EasyStopPlayerView(Context context) {
        super(context);
        initialize(context);
    }

    public EasyStopPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public EasyStopPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initListener() {
        txVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                // The cover stays over the surface until this event, so the first decoded frame
                // replaces it rather than a blank view.
                if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                    ivCover.setVisibility(GONE);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {

            }
        });
    }


    /**
     * Order matters: initPlayer binds to the video view made by initView, and initListener needs
     * the player and cover from both.
     */
    private void initialize(Context context) {
        mContext = context;
        initView();
        initPlayer();
        initListener();
    }

    private void initPlayer() {
        txVodPlayer = new TXVodPlayer(mContext);
        txVodPlayer.setAutoPlay(true);
        txVodPlayer.setStartTime(0);
        txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        txVodPlayer.setLoop(true);
        txVodPlayer.setMute(false);
        txVodPlayer.setPlayerView(mTXCloudVideoView);
    }

    private void initView() {
        // Inflated with no parent, then added by hand as this layout's child.
        mRootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.easyplayer_vod_view, null);

        mTXCloudVideoView = (TXCloudVideoView) mRootView.findViewById(R.id.easyplayer_cloud_video_view);
        ivCover = mRootView.findViewById(R.id.iv_cover);
        imgSoundSwitch = mRootView.findViewById(R.id.img_sound_switch);
        ivPause = mRootView.findViewById(R.id.iv_pause);
        mTXCloudVideoView.setOnClickListener(this);
        ivCover.setOnClickListener(this);
        imgSoundSwitch.setOnClickListener(this);
        ivPause.setOnClickListener(this);
        this.addView(mRootView);
    }

    /**
     * 播放视频
     */
    public void play(String videoURL, boolean autoPlay) {
        txVodPlayer.setAutoPlay(autoPlay);
        txVodPlayer.startPlay(videoURL);
        if (autoPlay) {
            ivPause.setVisibility(GONE);
            isPause = false;
        } else {
            ivPause.setVisibility(VISIBLE);
            isPause = true;
        }
    }

    public void play(String videoURL) {
        play(videoURL, true);
    }

    public void setSoundVisible(boolean visible) {
        imgSoundSwitch.setVisibility(visible ? VISIBLE : GONE);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Selected means sound on: tapping a selected switch mutes and clears it, tapping an
        // unselected one unmutes and selects it.
        if (view == imgSoundSwitch) {
            if (imgSoundSwitch.isSelected()) {
                if (txVodPlayer != null) {
                    txVodPlayer.setMute(true);
                    imgSoundSwitch.setSelected(false);
                }
            } else {
                if (txVodPlayer != null) {
                    txVodPlayer.setMute(false);
                    imgSoundSwitch.setSelected(true);
                }
            }
        }

        // Taps on the pause icon, surface or cover all toggle playback by isPause.
        if (view == ivPause || view == mTXCloudVideoView||view==ivCover) {
            if (txVodPlayer == null) {
                // Tracks the click before returning, so each path reports it once.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (isPause) {
                resume();
            } else {
                pause();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Leaves the view in its paused state, so a later tap calls resume.
     */
    public void onDestory() {
        txVodPlayer.stopPlay(false);
        ivPause.setVisibility(VISIBLE);
        isPause = true;
    }

    public void pause() {
        txVodPlayer.pause();
        ivPause.setVisibility(VISIBLE);
        isPause = true;
    }

    public void resume() {
        // Uses INVISIBLE, unlike play's GONE, so the icon keeps its layout space.
        ivPause.setVisibility(INVISIBLE);
        txVodPlayer.resume();
        isPause = false;
    }
    public void setLoop(boolean loop){
        txVodPlayer.setLoop(loop);
    }

    /**
     * The default cover drawable shows while loading and stays if the load fails.
     */
    public void setCover(String urls) {
        Glide.with(mContext)
                .load(urls)
                .error(R.drawable.bg_default_video_cover)
                .placeholder(R.drawable.bg_default_video_cover)
                .into(ivCover);
    }

    /**
     * Changes only the player; the sound switch's selected state is left as it was.
     */
    public void setMute(boolean flag) {
        txVodPlayer.setMute(flag);
    }
}
