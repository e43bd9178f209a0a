/*
 * Plays the video whose address arrives in the launching intent's "videoUrl" extra in a player
 * view. The activity pauses the player when it pauses and releases it when it is destroyed. A
 * close button finishes the activity.
 */
package com.lantedor.littacoach.ui.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.common.business.base.BaseActivity;
import com.renmera.log.R;
import com.lantedor.littacoach.ui.course.bean.AcquireCustomerVideoRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.player.EasyStopPlayerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 预览视频
 */
public class PreviewVideoActivity extends BaseActivity {


    private String mVideoUrl;
    private EasyStopPlayerView pv_template_video;
    private AcquireCustomerVideoRsp.AcquireCustomerVideoBean mAcquireCustomerVideoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.lantedor.littacoach.R.layout.activity_preview_video);

        // initView must run before initData, because showVideo uses the player field looked up in
        // initView; in the other order play would be called on a null field.
        initView();
        initListener();
        initData();
    }


    private void initData() {


        if (getIntent() == null) {
            return;
        }
        mVideoUrl = getIntent().getStringExtra("videoUrl");
        // A missing or empty extra leaves the player idle, so the screen opens with nothing
        // playing.
        if (StringUtils.isNotNullOrZeroLenght(mVideoUrl)) {
            showVideo(mVideoUrl);
        }
    }

    /**
     * 监听器
     */
    private void initListener() {
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        pv_template_video = (EasyStopPlayerView) findViewById(com.lantedor.littacoach.R.id.pv_template_video);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the close view is handled; clicks on any other view fall through to the tracking
        // call alone.
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
        // The tracking call runs after the switch, so it is reached for the close click too, after
        // finish() has been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showVideo(String pictureUrl) {
        pv_template_video.play(pictureUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops sound and decoding once the activity leaves the foreground.
        pv_template_video.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released last, after the superclass teardown.
        pv_template_video.onDestory();
    }
}
