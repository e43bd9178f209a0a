/*
 * Runs the camera and microphone part of the device check. Once the preview surface exists,
 * permissions are requested and the front camera preview starts. Holding the record button records
 * a clip to a single cache file; releasing it stops recording and loops the clip on the same
 * surface. The user then rates the picture, which moves the screen from the video step to the
 * voice step, and then rates the sound, after which the result screen opens. mCheckStep decides
 * both which controls refreshBottom shows and what the two rating buttons write into the shared
 * DeviceStatus holder.
 */
package com.lantedor.devicecheck.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.business.base.BaseActivity;
import com.common.business.permission.PermissionManager;
import com.jakewharton.rxbinding2.view.RxView;
import com.lantedor.devicecheck.DeviceCheckConstants;
import com.lantedor.devicecheck.R;
import com.lantedor.devicecheck.util.CameraHelper;
import com.lantedor.devicecheck.util.DeviceStatus;
import com.lantedor.devicecheck.util.PermissionUtils;
import com.lantedor.devicecheck.util.VideoRecorderConfig;
import com.lantedor.devicecheck.util.VideoRecorderUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CheckCameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    private LinearLayout mLlCameraCheck;
    private TextView mTvCheckNoticeLine1, mTvCheckNoticeLine2, mTvRestartRecord;
    private LinearLayout mLlBtnLayout;
    private Button mBtnLongTranscribe, mBtnNegative, mBtnPositive;
    private SurfaceView mSvCamea;
    private SurfaceHolder mCameraSurfaceHolder;

    /**
     * The steps run in this order: live preview and recording, then playback with a picture
     * rating, then a sound rating.
     */
    private static final int STEP_CAMERA = 1;
    private static final int STEP_VIDEO = 2;
    private static final int STEP_VOICE = 3;
    private int mCheckStep;

    private MediaPlayer mMediaPlayer;
    /**
     * Full path of the recorded clip, set once in initStateAndData. The recorder writes to it and
     * the player reads from it, so every new recording uses the same file.
     */
    private String mVecordFilepath;
    private VideoRecorderUtil mVideoRecorderUtil;
    private VideoRecorderConfig mVideoRecorderConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_home);
        // The views must exist before initStateAndData runs, because it calls refreshBottom, and
        // before initListener attaches handlers to them.
        initView();
        initStateAndData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any recording and releases the camera before the player is released. Removing the
        // callback means a later surface event cannot reopen the camera for a destroyed screen.
        stopRecord();
        stopPlayRecordVideo();
        if (null != mCameraSurfaceHolder) {
            mCameraSurfaceHolder.removeCallback(this);
            mCameraSurfaceHolder = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        /**
         * 录视频时必须摁住按钮
         */
        mBtnLongTranscribe.setOnTouchListener((v, event) -> {
            // Pressing starts recording only when camera permission is held; without it, the press
            // only changes the background.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mBtnLongTranscribe.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_solid_accent_press));
                if (PermissionUtils.checkHasCameraPermission(this)) {
                    startRecord();
                }
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                mBtnLongTranscribe.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_solid_accent));
                // The step moves to video even without camera permission, so the rating buttons
                // appear whether or not a clip was recorded.
                mCheckStep = STEP_VIDEO;
                refreshBottom();
                if (PermissionUtils.checkHasCameraPermission(this)) {
                    // Recording is stopped and the camera released first, so the player can take
                    // over the surface that showed the preview.
                    stopRecord();
                    playRecordVideo();
                }
            }
            // Returning true consumes every touch event, so this button never receives a normal
            // click.
            return true;
        });

        /**
         * 重新录制
         */
        mTvRestartRecord.setOnClickListener(v -> {
            mCheckStep = STEP_CAMERA;
            if (PermissionUtils.checkHasCameraPermission(this)) {
                // Playback is stopped and the player released before the camera reopens on the
                // same holder. Errors while opening the camera are only logged, and the preview
                // then stays blank.
                stopPlayRecordVideo();
                try {
                    CameraHelper.openFrontalCamera(30);
                    CameraHelper.startPreviewDisplay(mCameraSurfaceHolder);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    Log.e(DeviceCheckConstants.TAG, "CheckCameraActivity--initCamera--Exception: " + e.getMessage());
                }
            }
            refreshBottom();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        /**
         * 设备状态为未通过
         */
        pendDisposable(RxView.clicks(mBtnNegative)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // throttleFirst drops repeat taps within 500 ms, so a double tap cannot skip
                    // the voice step. The switch ignores taps at STEP_CAMERA, when the button row
                    // is hidden anyway.
                    switch (mCheckStep) {
                        case STEP_VIDEO:
                            // At the video step the answer is about the picture, so this sets the
                            // camera status and moves on to the voice question.
                            mCheckStep = STEP_VOICE;
                            //设备状态为未通过
                            DeviceStatus.getInstance().setCameraStatus(DeviceCheckConstants.DeviceStatusCodes.DEVICE_STATUS_CHECK_NOT_PASS);

                            refreshBottom();
                            break;
                        case STEP_VOICE:
                            //设备状态为未通过
                            DeviceStatus.getInstance().setMicrophoneStatus(DeviceCheckConstants.DeviceStatusCodes.DEVICE_STATUS_CHECK_NOT_PASS);
                            // The voice answer is the last one: the result screen opens and this
                            // screen finishes, and its onDestroy then releases the camera and the
                            // player.
                            startActivity(new Intent(this, CheckResultActivity.class));
                            finish();
                            break;
                    }
                }));

        /**
         * 设备状态为良好
         */
        pendDisposable(RxView.clicks(mBtnPositive)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Works like the negative button but writes the good status code.
                    switch (mCheckStep) {
                        case STEP_VIDEO:
                            mCheckStep = STEP_VOICE;
                            //设备状态为良好
                            DeviceStatus.getInstance().setCameraStatus(DeviceCheckConstants.DeviceStatusCodes.DEVICE_STATUS_GREAT);
                            refreshBottom();
                            break;
                        case STEP_VOICE:
                            //设备状态为良好
                            DeviceStatus.getInstance().setMicrophoneStatus(DeviceCheckConstants.DeviceStatusCodes.DEVICE_STATUS_GREAT);
                            startActivity(new Intent(this, CheckResultActivity.class));
                            finish();
                            break;
                    }
                }));
    }

    private void initStateAndData() {
        mCheckStep = STEP_CAMERA;
        // 刷新底部
        refreshBottom();
        mLlCameraCheck.setVisibility(View.VISIBLE);

        mVideoRecorderConfig = new VideoRecorderConfig();
        mVideoRecorderUtil = new VideoRecorderUtil(this);
        // The path is worked out before any recording happens; here it is only logged.
        mVecordFilepath = getRecordCacheDir();
        Log.i(DeviceCheckConstants.TAG, "CheckCameraActivity--缓存路径--mVecordFilepath: " + mVecordFilepath);
    }

    private void initView() {
        mLlCameraCheck = (LinearLayout) findViewById(R.id.ll_camera_check);
        mTvCheckNoticeLine1 = (TextView) findViewById(R.id.tv_check_notice_line1);
        mTvCheckNoticeLine2 = (TextView) findViewById(R.id.tv_check_notice_line2);
        mTvRestartRecord = (TextView) findViewById(R.id.tv_restart_record);

        mLlBtnLayout = (LinearLayout) findViewById(R.id.ll_btn_layout);
        mBtnLongTranscribe = (Button) findViewById(R.id.btn_long_transcribe);
        mBtnNegative = (Button) findViewById(R.id.btn_negative);
        mBtnPositive = (Button) findViewById(R.id.btn_positive);
        mSvCamea = (SurfaceView) findViewById(R.id.sv_camea);
        mCameraSurfaceHolder = mSvCamea.getHolder();
        mCameraSurfaceHolder.addCallback(this);
    }

    private void initCamera() {
        // The orientation is worked out for this activity before the camera opens and the preview
        // starts.
        CameraHelper.calculateCameraPreviewOrientation(CheckCameraActivity.this);
        try {
            // A RuntimeException from opening the camera or starting the preview is logged and
            // swallowed, which leaves the screen without a preview.
            CameraHelper.openFrontalCamera(30);
            CameraHelper.startPreviewDisplay(mCameraSurfaceHolder);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e(DeviceCheckConstants.TAG, "CheckCameraActivity--initCamera--Exception: " + e.getMessage());
        }
    }

    private void playRecordVideo() {
        // The player is created on first use. If one is still playing it is torn down and
        // replaced, because MediaPlayer only accepts setDataSource in its idle state.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                mMediaPlayer = new MediaPlayer();
            }
            // Output goes to the same surface that showed the camera preview.
            mMediaPlayer.setDisplay(mSvCamea.getHolder());
            mMediaPlayer.setDataSource(this, Uri.parse(mVecordFilepath));
            // Playback starts only after the asynchronous prepare completes. Looping keeps the
            // clip repeating until stopPlayRecordVideo runs.
            mMediaPlayer.setOnPreparedListener(mediaPlayer -> {
                mMediaPlayer.start();
                /**
                 * 循环播放
                 */
                mMediaPlayer.setLooping(true);
            });
            mMediaPlayer.prepareAsync();
        } catch (IllegalArgumentException | IOException | SecurityException | IllegalStateException e) {
            e.printStackTrace();
            Log.e(DeviceCheckConstants.TAG, "CheckCameraActivity--playRecordVideo--Exception: " + e.getMessage());
        }
    }

    private void refreshBottom() {
        // Each step sets the visibility of every control, so the result does not depend on the
        // previous step. Only the camera step shows the hold-to-record button, and only the video
        // step shows the re-record link.
        switch (mCheckStep) {
            case STEP_CAMERA:
                mTvCheckNoticeLine1.setVisibility(View.VISIBLE);
                mTvCheckNoticeLine1.setText(getString(R.string.caption_look_and_speak_text));
                mTvCheckNoticeLine2.setVisibility(View.VISIBLE);
                mTvRestartRecord.setVisibility(View.GONE);
                mBtnLongTranscribe.setVisibility(View.VISIBLE);
                mLlBtnLayout.setVisibility(View.GONE);
                break;
            case STEP_VIDEO:
                mTvCheckNoticeLine1.setVisibility(View.GONE);
                mTvCheckNoticeLine2.setVisibility(View.GONE);
                mTvRestartRecord.setVisibility(View.VISIBLE);
                mBtnLongTranscribe.setVisibility(View.GONE);
                mLlBtnLayout.setVisibility(View.VISIBLE);
                mBtnNegative.setText(getString(R.string.caption_check_error));
                mBtnPositive.setText(getString(R.string.caption_check_complete));
                break;
            case STEP_VOICE:
                mTvCheckNoticeLine1.setVisibility(View.VISIBLE);
                mTvCheckNoticeLine1.setText(getString(R.string.caption_can_hear_voice));
                mTvCheckNoticeLine2.setVisibility(View.GONE);
                mTvRestartRecord.setVisibility(View.GONE);
                mBtnLongTranscribe.setVisibility(View.GONE);
                mLlBtnLayout.setVisibility(View.VISIBLE);
                mBtnNegative.setText(getString(R.string.caption_no));
                mBtnPositive.setText(getString(R.string.caption_yes));
                break;
        }
    }

    /**
     * 申请全部权限
     */
    private void requestPermission() {
        PermissionUtils.requestAllPermission(CheckCameraActivity.this, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> granted) {
                Log.i(DeviceCheckConstants.TAG, "CheckCameraActivity--requestPermission--onGranted: " + granted.toString());
                initCamera();
            }

            @Override
            public void onDenied(List<String> denied) {
                Log.i(DeviceCheckConstants.TAG, "CheckCameraActivity--requestPermission--onDenied: " + denied.toString());
                // Starts as true and is cleared when camera or storage permission is denied; a
                // denied microphone alone still lets the camera open. For example, denied =
                // [RECORD_AUDIO] sets the microphone status to 3 and still runs initCamera, while
                // denied = [CAMERA] sets the camera status to 3 and starts no preview.
                boolean needCallStartPreviewDisplay = true;
                for (String p : denied) {
                    // Permission names that are not listed here fall through to default and are
                    // ignored.
                    switch (p) {
                        case DeviceCheckConstants.PermissionNames.PERMISSION_CAMERA:
                        case DeviceCheckConstants.PermissionNames.PERMISSION_READ_EXTERNAL_STORAGE:
                        case DeviceCheckConstants.PermissionNames.PERMISSION_WRITE_EXTERNAL_STORAGE:
                            DeviceStatus.getInstance().setCameraStatus(DeviceCheckConstants.DeviceStatusCodes.DEVICE_STATUS_NOT_ACCREDIT);
                            needCallStartPreviewDisplay = false;
                            break;
                        case DeviceCheckConstants.PermissionNames.PERMISSION_RECORD_AUDIO:
                            DeviceStatus.getInstance().setMicrophoneStatus(DeviceCheckConstants.DeviceStatusCodes.DEVICE_STATUS_NOT_ACCREDIT);
                            break;
                        default:
                            break;
                    }
                }
                if (needCallStartPreviewDisplay) {
                    initCamera();
                }
            }
        });
    }

    /**
     * 开始录制视频
     */
    private void startRecord() {
        Log.i(DeviceCheckConstants.TAG, "CheckCameraActivity--startRecord: 开始录像");
        // The config is rebuilt from the open camera and its preview size on every start, so it
        // relies on initCamera having opened the camera first.
        mVideoRecorderConfig.setCamera(CameraHelper.getCamera());
        mVideoRecorderConfig.setCameraRotation(270);
        mVideoRecorderConfig.setVideoHeight(CameraHelper.getPreviewSize().height);
        mVideoRecorderConfig.setVideoWidth(CameraHelper.getPreviewSize().width);
        mVideoRecorderConfig.setPath(mVecordFilepath);
        mVideoRecorderConfig.setSurfaceHolder(mCameraSurfaceHolder);
        mVideoRecorderConfig.setCameraId(0);
        mVideoRecorderUtil.startRecord(mVideoRecorderConfig, null);
    }

    /**
     * 停止视频播放
     */
    private void stopPlayRecordVideo() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setDisplay(null);
                mMediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(DeviceCheckConstants.TAG, "CheckCameraActivity--stopPlayRecordVideo--Exception: " + e.getMessage());
                // If stopping fails, the reference is replaced with a new player, so the release
                // call below always has an object to act on.
                mMediaPlayer = null;
                mMediaPlayer = new MediaPlayer();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 停止录制视频
     */
    private void stopRecord() {
        // The recorder only exists after initStateAndData, which is why it is null-checked. The
        // preview is stopped before the camera is released.
        if (mVideoRecorderUtil != null) {
            mVideoRecorderUtil.stopRecord();
        }
        CameraHelper.stopPreview();
        CameraHelper.releaseCamera();
    }

    /**
     * 获取缓存目录
     */
    public String getRecordCacheDir() {
        String cachePath;
        // The external cache is used when storage is mounted or is built in; otherwise the
        // internal cache is used. Both branches append the same file name, so only one clip is
        // ever kept.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            // 外部缓存目录
            cachePath = getExternalCacheDir().getPath();
        } else {
            // 应用程序缓存目录
            cachePath = getCacheDir().getPath();
        }
        return cachePath + "/checkCamera.mp4";
    }

    /**
     * Permissions are requested only once the surface exists, because initCamera needs the holder
     * to start the preview. Each time the surface is recreated, the request runs again.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 摄像头在权限申请完成后初始化
        requestPermission();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Releases the camera when the surface goes away. surfaceCreated reopens it after the
     * permission request.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraHelper.releaseCamera();
    }
}
