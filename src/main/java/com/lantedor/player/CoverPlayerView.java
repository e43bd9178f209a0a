/*
 * A RelativeLayout that inflates a layout with a Tencent VOD video view, a cover image, a play
 * button, a sound toggle and a cover background, and drives it with one TXVodPlayer. Playback
 * begins only when the play button is tapped, using the url stored by setUrl. The cover and button
 * hide on that tap and come back on the play-end event, since looping is off. Hosts forward
 * lifecycle through onPause, onResume and onDestory, and isPause decides whether onResume calls
 * resume. Sound starts unmuted.
 */
package com.lantedor.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

public class CoverPlayerView extends RelativeLayout implements View.OnClickListener {

    private ViewGroup mRootView;
    private TXCloudVideoView mTXCloudVideoView;
    ImageView imgSoundSwitch;
    ImageView ivCover;
    ImageView imgCoverPlay;
    public TXVodPlayer txVodPlayer;
    private Context mContext;
    String url ="";
    /**
     * Starts true, so the first onResume calls resume even before any pause; onPause sets it and
     * onResume clears it.
     */
    boolean isPause = true;
    View vCoverBg;

    public CoverPlayerView(Context context) {
        super(context);
        initialize(context);
    }

    public CoverPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public CoverPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        mContext = context;
        initView();
        // The order matters: initPlayer needs the video view from initView, and initListener needs
        // both the player and imgCoverPlay.
        initPlayer();
        initListener();
    }

    private void initPlayer() {
        txVodPlayer = new TXVodPlayer(mContext);
        // With auto-play on, startPlay in the button handler begins playback at once, from 0 as
        // set next.
        txVodPlayer.setAutoPlay(true);
        txVodPlayer.setStartTime(0);
        txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        txVodPlayer.setLoop(false);
        txVodPlayer.setMute(false);
        txVodPlayer.setPlayerView(mTXCloudVideoView);

    }

    private void initListener() {
        txVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                // Since the player does not loop, the end event restores the cover and play button
                // so the user can tap to play again.
                if (event ==TXLiveConstants.PLAY_EVT_PLAY_END) {
                    ivCover.setVisibility(View.VISIBLE);
                    imgCoverPlay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {

            }
        });
        imgCoverPlay.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // The button is hidden by setUrl when the url is empty, so a tap always starts the
                // last url set.
                txVodPlayer.startPlay(url);
                ivCover.setVisibility(View.GONE);
                imgCoverPlay.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initView() {
        mRootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.coverplayer_vod_view,null);
        mTXCloudVideoView = mRootView.findViewById(R.id.easyplayer_cloud_video_view);
        imgSoundSwitch =mRootView.findViewById(R.id.img_sound_switch);
        vCoverBg =mRootView.findViewById(R.id.vCoverBg);
        imgSoundSwitch.setOnClickListener(this);
        ivCover = mRootView.findViewById(R.id.iv_cover);
        imgCoverPlay = mRootView.findViewById(R.id.imgCoverPlay);
        addView(mRootView);
    }

    /**
     * 点击图标，切换视频声音
     * @param view
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Selected means sound on. A tap on a selected toggle mutes and deselects it; any other
        // tap unmutes and selects it. Both changes are skipped if the player is null.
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
        // Every click on this listener is reported to the analytics helper, not just toggle
        // clicks.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public void onDestory(){
        txVodPlayer.stopPlay(false);
    }

    public void onPause(){
        isPause = true;
        txVodPlayer.pause();
    }
    public void onResume(){
        // Resume is only called when a pause, or the initial state, came first; a second onResume
        // in a row does nothing.
        if (isPause) {
            txVodPlayer.resume();
        }
        isPause = false;
    }
    /**
     * Only stores the url and shows or hides the play button; playback waits for a tap.
     */
    public void setUrl(String url){
        this.url =url;
        if (TextUtils.isEmpty(url)){
            imgCoverPlay.setVisibility(GONE);
        }else {
            imgCoverPlay.setVisibility(VISIBLE);
        }
    }
    public void setSoundVisible(boolean visible){
        imgSoundSwitch.setVisibility(visible?VISIBLE:GONE);
    }
    /**
     * Shows or hides the vCoverBg view.
     */
    public void setUpload(boolean visible){
        vCoverBg.setVisibility(visible?VISIBLE:GONE);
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
