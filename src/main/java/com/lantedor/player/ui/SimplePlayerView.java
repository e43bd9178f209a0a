/*
 * Wraps a TXVodPlayer in a tappable card that lays a cover image and play icon over the video
 * surface, and runs two modes. Auto mode is started by play(url) or playByMute. Manual mode is
 * prepared by the play(url, frameUrl…) overloads and then started, paused and resumed by tapping
 * the card. Construction inflates the layout before building the player, so the player can bind to
 * the video view. The player listener hides the cover 100 ms after the first frame and passes
 * progress in whole seconds to an optional listener. Hosts are expected to forward onPause,
 * onResume and onDestroy.
 */
package com.lantedor.player.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.player.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class SimplePlayerView extends RelativeLayout implements View.OnClickListener {
    private CardView cardContent;
    private Context mContext;
    private ViewGroup mRootView;
    private TXCloudVideoView mTXCloudVideoView;
    private TXVodPlayer txVodPlayer;
    private String videoUrl;


    /**
     * True only after play(url) or playByMute. While it is true, card taps are tracked but do
     * nothing else.
     */
    private boolean isAutoPlay = false;
    /**
     * Starts true, so the first onResume resumes playback unless the user has paused.
     */
    private boolean isAutoPause = true;
    /**
     * Pause state chosen by the user in manual mode. play(url, frameUrl, flag) resets it to false.
     */
    private boolean isPause = false;
    /**
     * Set once a first frame has been shown. It decides whether a tap toggles playback or starts
     * it, and it gates progress reports.
     */
    private boolean isPlayed = false;
    private boolean isAutoLoadFirstFrame = false;
    /**
     * Every play method increments this, so a delayed first-frame task from an earlier video can
     * see that it is stale.
     */
    private int playToken = 0;

    private PlayProgressListener onVideoPlayBack;
    private ImageView ivFrame;
    private ImageView ivPlay;

    public SimplePlayerView(Context context) {
        super(context);
        initialize(context);
    }

    public SimplePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public SimplePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        //创建player对象
        txVodPlayer = new TXVodPlayer(mContext);
        // Autoplay makes startPlay begin playback at once. The preload-only path depends on this
        // and pauses at the first frame instead.
        txVodPlayer.setAutoPlay(true);
        txVodPlayer.setStartTime(0);

        txVodPlayer.setRenderMode(0);

        // Every video loops and starts muted; playByMute can change the mute setting afterwards.
        txVodPlayer.setLoop(true);
        txVodPlayer.setMute(true);


        //关键 player 对象与界面 view
        txVodPlayer.setPlayerView(mTXCloudVideoView);

        txVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                switch (i) {
                    case 2003://第一帧
                        // Captured when the event fires. Example: the first frame of video A
                        // arrives with token 3, and play(B) runs within 100 ms and raises it to 4.
                        // The task then returns and leaves B's cover visible.
                        final int token = playToken;
                        if (isAutoPlay) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (token != playToken) return;
                                    showOrHideFrame(false);
                                    isPlayed = true;
                                }
                            }, 100);
                        } else {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (token != playToken) return;
                                    showOrHideFrame(false);
                                    isPlayed = true;
                                    // Preload-only case: the frame is shown, then playback stops
                                    // there. The play icon, which showOrHideFrame just hid, is
                                    // shown again. isPause becomes true so the next tap resumes
                                    // playback.
                                    if(isAutoLoadFirstFrame){
                                        txVodPlayer.pause();
                                        ivPlay.setVisibility(VISIBLE);
                                        isPause=true;
                                    }
                                }
                            }, 100);
                        }

                        break;
                    case 2005://进度
                        // Integer division truncates to seconds, for example 65400 ms becomes 65.
                        int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                        int duration = bundle.getInt("EVT_PLAY_DURATION_MS");
                        updatePlayProgress(progress / 1000, duration / 1000);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
            }
        });
    }


    private void initView() {
        mRootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.simpleplayer_vod_view, null);
        this.mTXCloudVideoView = mRootView.findViewById(R.id.easyplayer_cloud_video_view);
        this.cardContent = mRootView.findViewById(R.id.card_content);
        this.ivFrame = mRootView.findViewById(R.id.ivFrame);
        this.ivPlay = mRootView.findViewById(R.id.ivPlay);
        cardContent.setOnClickListener(this);
        this.addView(mRootView);
    }

    /**
     * The view must be inflated first, because initPlayer binds the player to mTXCloudVideoView.
     */
    private void initialize(Context context) {
        mContext = context;
        initView();
        initPlayer();
    }

    /**
     * 是否显示第一帧
     *
     * @param isShow
     */
    private void showOrHideFrame(boolean isShow) {
        if (isShow) {
            ivFrame.setVisibility(VISIBLE);
            ivPlay.setVisibility(VISIBLE);
        } else {
            ivFrame.setVisibility(GONE);
            ivPlay.setVisibility(GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // In auto mode a tap is only tracked. In manual mode, a tap before any first frame starts
        // videoUrl. Clearing isAutoLoadFirstFrame stops the first-frame handler from pausing
        // again.
        if (v.getId() == R.id.card_content) {
            if (isAutoPlay) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            LogUtils.e("YYY", "isPlayed:" + isPlayed + " | isPause:" + isPause);
            if (isPlayed) {
                if (isPause) {
                    txVodPlayer.resume();
                    ivPlay.setVisibility(GONE);
                } else {
                    txVodPlayer.pause();
                    ivPlay.setVisibility(VISIBLE);
                }
                // Flipped after acting, so taps alternate between pause and resume.
                isPause = !isPause;
            } else {
                isAutoLoadFirstFrame = false;
                txVodPlayer.startPlay(videoUrl);
            }
        }
        // Tracks every tap that reaches this line. The auto-mode branch makes the same call itself
        // before it returns early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 视频播放页销毁
     */
    public void onDestroy() {
        txVodPlayer.stopPlay(false);
    }

    /**
     * 需要在onPause函数调用
     */
    public void onPause() {
        // Marks the pause as lifecycle-driven, so onResume can tell it apart from a pause the user
        // chose.
        isAutoPause = true;
        txVodPlayer.pause();
    }


    /**
     * 需要在onresucme函数调用
     */
    public void onResume() {
        // Resumes only if the last pause came from onPause and the user had not paused. A
        // user-paused video stays paused after the host resumes.
        if (isAutoPause && !isPause) {
            txVodPlayer.resume();
        }
        isAutoPause = false;
    }

    /**
     * 自动播放
     *
     * @param url
     */
    public void play(String url) {
        // This overload shows no cover image, so the cover is hidden at once. videoUrl is left
        // unchanged.
        playToken++;
        txVodPlayer.setMute(true);
        txVodPlayer.startPlay(url);
        isAutoPlay = true;
        showOrHideFrame(false);
    }

    /**
     * 自动播放
     *
     * @param url
     * @param mute
     */
    public void playByMute(String url, final String frameUrl, boolean mute) {
        playToken++;
        txVodPlayer.startPlay(url);
        isAutoPlay = true;
        txVodPlayer.setMute(mute);
        Glide.with(getContext()).load(frameUrl).into(ivFrame);
        // The cover stays visible until the delayed first-frame handler hides it.
        showOrHideFrame(true);
    }

    /**
     * 手动播放，需要手动设置 默认不加载第一帧
     *
     * @param url
     * @param frameUrl
     */
    public void play(String url, String frameUrl) {
        play(url, frameUrl, false);
    }

    /**
     * 手动播放，需要手动设置
     *
     * @param url
     * @param frameUrl
     * @param isAutoLoadFirstFrame 是否自动加载视频的第一帧 true 为自动 false为 不自动
     */
    public void play(String url, String frameUrl, boolean isAutoLoadFirstFrame) {
        // Resets all manual-mode state. Loading starts only when isAutoLoadFirstFrame is true,
        // after a config with max buffer size 1 is applied. Otherwise nothing loads until the card
        // is tapped.
        playToken++;
        txVodPlayer.setMute(true);
        videoUrl = url;
        this.isAutoLoadFirstFrame=isAutoLoadFirstFrame;
        isAutoPlay = false;
        isPlayed = false;
        isPause = false;
        if(isAutoLoadFirstFrame){
            TXVodPlayConfig txVodPlayConfig=new TXVodPlayConfig();
            txVodPlayConfig.setMaxBufferSize(1);
            txVodPlayer.setConfig(txVodPlayConfig);
            txVodPlayer.startPlay(url);
        }



        Glide.with(getContext()).load(frameUrl).into(ivFrame);
        showOrHideFrame(true);
    }

    /**
     * Only one listener is kept; setting a new one replaces the previous one.
     */
    public void setOnVideoPlayBack(PlayProgressListener onVideoPlayBack) {
        if (this.onVideoPlayBack != null) {
            this.onVideoPlayBack = null;
        }
        this.onVideoPlayBack = onVideoPlayBack;
    }

    private void updatePlayProgress(int index, int duration) {
        // In manual mode, reports begin only after the first frame. In auto mode, they are passed
        // on as they arrive.
        if (onVideoPlayBack != null && (isPlayed || isAutoPlay)) {
            onVideoPlayBack.onPlayProgress(index, duration);
        }
    }

    public interface PlayProgressListener {
        /**
         * Values are whole seconds. The empty default lets implementers ignore progress.
         */
        default void onPlayProgress(long index, long duration) {

        }
    }
}
