/*
 * A RelativeLayout that inflates a Tencent VOD video view with a cover image and a sound toggle,
 * and drives it with one TXVodPlayer. Playback starts when play(url) is called, muted and looping.
 * The cover hides once the first I-frame arrives, so it stays up until video is drawn. Hosts
 * forward lifecycle through onPause, onResume and onDestory, with isPause deciding when onResume
 * calls resume.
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

public class EasyPlayerView extends RelativeLayout implements View.OnClickListener {

    private ViewGroup mRootView;
    private TXCloudVideoView mTXCloudVideoView;
    ImageView imgSoundSwitch;
    ImageView ivCover;
    TXVodPlayer txVodPlayer;
    private Context mContext;
    /**
     * Starts true, so the first onResume calls resume; onPause sets it and onResume clears it.
     */
    boolean isPause = true;

    public EasyPlayerView(Context context) {
        super(context);
        initialize(context);
    }

    public EasyPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public EasyPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        mContext = context;
        initView();
        // initPlayer needs the video view from initView, and initListener needs both the player
        // and ivCover, so the order is fixed.
        initPlayer();
        initListener();
    }

    private void initPlayer() {
        txVodPlayer = new TXVodPlayer(mContext);
        txVodPlayer.setAutoPlay(true);
        txVodPlayer.setStartTime(0);
        txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        // Loops and starts muted, so the toggle's unselected state matches the sound at start.
        txVodPlayer.setLoop(true);
        txVodPlayer.setMute(true);
        txVodPlayer.setPlayerView(mTXCloudVideoView);

    }

    private void initListener() {
        txVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                // The cover stays visible until the first I-frame is received, then hides.
                if (event ==TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                    ivCover.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {

            }
        });
    }

    private void initView() {
        mRootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.easyplayer_vod_view,null);
        mTXCloudVideoView = mRootView.findViewById(R.id.easyplayer_cloud_video_view);
        imgSoundSwitch =mRootView.findViewById(R.id.img_sound_switch);
        imgSoundSwitch.setOnClickListener(this);
        ivCover = mRootView.findViewById(R.id.iv_cover);
        addView(mRootView);
    }

    /**
     * 点击图标，切换视频声音
     * @param view
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Selected means sound on: a selected tap mutes and deselects, any other tap unmutes and
        // selects, and a null player changes nothing.
        if (view == imgSoundSwitch) {
            if (imgSoundSwitch.isSelected()){
                if (txVodPlayer != null) {
                    txVodPlayer.setMute(true);
                    imgSoundSwitch.setSelected(false);
                }
            }else {
                if (txVodPlayer != null) {
                    txVodPlayer.setMute(false);
                    imgSoundSwitch.setSelected(true);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * With auto-play on, this starts playback at once from 0; the cover hides on the first
     * I-frame.
     */
    public void play(String url){
        txVodPlayer.startPlay(url);
    }

    public void onDestory(){
        txVodPlayer.stopPlay(false);
    }

    public void onPause(){
        isPause = true;
        txVodPlayer.pause();
    }
    public void onResume(){
        // Resume only follows a pause or the initial state; repeated onResume calls do nothing
        // more.
        if (isPause) {
            txVodPlayer.resume();
        }
        isPause = false;
    }
    public void setSoundVisible(boolean visible){
        imgSoundSwitch.setVisibility(visible?VISIBLE:GONE);
    }

    /**
     * Glide shows the default cover while loading and keeps it if the load fails.
     */
    public void setCover(String url){
        Glide.with(mContext)
                .load(url)
                .error(R.drawable.bg_default_video_cover)
                .placeholder(R.drawable.bg_default_video_cover) // 占位符
                .into(ivCover);
    }
}
