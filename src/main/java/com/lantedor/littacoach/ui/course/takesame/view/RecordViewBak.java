/*
 * Records front-camera video into an MP4 under the public Movies directory, handling preview and
 * recording as separate phases. The camera is opened at construction and reopened in
 * surfaceCreated if a destroyed surface released it, and preview starts whenever the surface
 * appears. startRecording ends the preview, hands the unlocked camera to a recorder configured
 * from the high-quality camcorder profile, and starts it. stopRecording stops, locks the camera
 * back and discards the recorder, which the next startRecording builds again.
 */
package com.lantedor.littacoach.ui.course.takesame.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.ActionDetailRsp;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordViewBak extends LinearLayout implements SurfaceHolder.Callback{
    Context mContext;
    private SurfaceHolder mSurfaceHolder;
    private MediaRecorder mMediaRecorder;

    private boolean isRecording = false;

    Camera camera;

    private String mVideoFilePath;

    private SurfaceView mSurfaceView;

    public RecordViewBak(Context context) {
        super(context);
        initView(context);
    }

    private int getFrontFacingCameraId() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1; // No front-facing camera found
    }

    private File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES), "MyVideos");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
    }

    public RecordViewBak(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordViewBak(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RecordViewBak(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context mContext) {
        this.mContext = mContext;
        View mRootView = LayoutInflater.from(mContext).inflate(R.layout.view_record, null);
        addView(mRootView);
        mSurfaceView = findViewById(R.id.surface_view);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        // Opened before the surface exists; surfaceCreated later starts the preview on it.
        camera = Camera.open(getFrontFacingCameraId());
        mMediaRecorder = new MediaRecorder();

    }

    // 预览
    public void startPreview() {
        try {
            // Needs a live surface, which is why surfaceCreated calls this; an IOException from
            // binding the display is only logged.
            camera.setPreviewDisplay(mSurfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void startRecording() {
        // Ends the camera's own preview and resets any recorder state before the recorder takes
        // over the camera.
        stopPreview();
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        int cameraId = getFrontFacingCameraId();
        // The camera is unlocked only when a front camera exists so the recorder may use it;
        // camera.lock in stopRecording reverses this.
        if(cameraId != -1){
            camera.unlock();
            mMediaRecorder.setCamera(camera);
        }
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        // Must follow both source calls. The profile sets the output format, encoders, frame size
        // and bit rates, so no separate format or encoder calls are made.
        mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));

        // Each recording gets a new file path.
        mVideoFilePath = getOutputMediaFile().getAbsolutePath();
        mMediaRecorder.setOutputFile(mVideoFilePath);

        mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        try {
            // prepare and start share one try block; on an IOException, isRecording stays false
            // and a toast reports the failure.
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isRecording = true;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Failed to start recording", Toast.LENGTH_SHORT).show();
        }
    }

    // 停止预览
    public void stopPreview() {
        // Also called by startRecording. reset returns the recorder to its initial state so it can
        // be configured again.
        camera.stopPreview();
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
        }
    }

    public void stopRecording() {
        if (mMediaRecorder != null && isRecording) {

            // Order matters: stop finishes the file, lock takes the camera back from the recorder,
            // and then the recorder is released and dropped so startRecording creates a fresh one.
            mMediaRecorder.stop();
            camera.lock();
            mMediaRecorder.release();
            mMediaRecorder = null;
            isRecording = false;

            Toast.makeText(mContext, "Video saved: " + mVideoFilePath, Toast.LENGTH_SHORT).show();

        }
    }

    public void setCurrAction(ActionDetailRsp.ActionBean actionBean){

    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // The camera is null after surfaceDestroyed, so it is reopened here to give a returning
        // surface a preview.
        if (camera == null) {
            camera = Camera.open(getFrontFacingCameraId());
        }
        startPreview();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            // Stops a running recording first so the file is finished and the camera relocked
            // before release.
            if (isRecording) {
                stopRecording();
            }
            // Null checks are needed because stopRecording may already have released and cleared
            // the recorder.
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            if (camera != null) {
                camera.release();
                camera = null;
            }
    }
}
