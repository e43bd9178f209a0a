/*
 * Plays a bundled music asset in a loop while a disc icon spins, and lets the user rate the
 * loudspeaker. Playback starts in onResume, pauses in onPause and restarts after each completion.
 * Either rating button finishes this screen, writes the loudspeaker status into DeviceStatus and
 * opens the camera check screen.
 */
package com.lantedor.devicecheck.ui;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.common.business.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.lantedor.devicecheck.DeviceCheckConstants;
import com.lantedor.devicecheck.R;
import com.lantedor.devicecheck.util.DeviceStatus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class CheckLoudSpeakerActivity extends BaseActivity {

    private ImageView mIvPlay;
    private MediaPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_loud_speaker);
        // initView has to run first: it assigns mIvPlay, which initStateAndData animates, while
        // initStateAndData creates mPlayer, which initListener uses.
        initView();
        initStateAndData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback first starts here, after the prepare in initStateAndData, and it also resumes
        // here after onPause.
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    private void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Restarting on completion makes the track repeat without end.
        mPlayer.setOnCompletionListener(mp -> mPlayer.start());
    }

    private void initStateAndData() {
        mPlayer = new MediaPlayer();
        try {
            // The descriptor is closed in finally right after setDataSource has taken its offset
            // and length. prepare then runs synchronously before the animation starts.
            AssetFileDescriptor fileDescriptor = getResources().getAssets().openFd("loudspeaker_music.mp3");
            try {
                mPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            } finally {
                fileDescriptor.close();
            }
            mPlayer.prepare();

            //唱片效果
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            rotateAnimation.setInterpolator(linearInterpolator);
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(5000);
            mIvPlay.startAnimation(rotateAnimation);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // Taps within one second of the previous tap are dropped, so a single rating cannot open
        // the camera screen twice.
        pendDisposable(RxView.clicks(findViewById(R.id.btn_negative))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    finish();
                    //设备状态为未通过
                    DeviceStatus.getInstance().setLoudSpeakerStatus(DeviceCheckConstants.DeviceStatusCodes.DEVICE_STATUS_CHECK_NOT_PASS);
                    startActivity(new Intent(CheckLoudSpeakerActivity.this, CheckCameraActivity.class));
                }));
        pendDisposable(RxView.clicks(findViewById(R.id.btn_positive))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    finish();
                    //设备状态为良好
                    DeviceStatus.getInstance().setLoudSpeakerStatus(DeviceCheckConstants.DeviceStatusCodes.DEVICE_STATUS_GREAT);
                    startActivity(new Intent(CheckLoudSpeakerActivity.this, CheckCameraActivity.class));
                }));

        // This is assigned last in initView, but still before initStateAndData uses it.
        mIvPlay = (ImageView) findViewById(R.id.iv_play);
    }
}
