/*
 * Records front-camera video with microphone audio into an MP4 under the public Movies directory,
 * showing the preview on a SurfaceView from the inflated layout. The recorder's life follows the
 * surface: surfaceCreated opens the camera and prepares the recorder, startRecording and
 * stopRecording drive it, and surfaceDestroyed stops any recording and releases both.
 * startRecording therefore only works after the surface exists, and each new surface gets a new
 * output file.
 */
package com.lantedor.littacoach.ui.course.takesame.view;

import android.content.Context;
import android.hardware.Camera;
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

public class RecordView extends LinearLayout implements SurfaceHolder.Callback{
    Context mContext;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private MediaRecorder mMediaRecorder;

    /**
     * Set only by startRecording and cleared by stopRecording; it keeps stop from being called on
     * a recorder that was never started.
     */
    private boolean isRecording = false;

    Camera camera;

    /**
     * Path of the file the current recorder writes to. It is chosen in initRecorder and shown in
     * the toast after stopping.
     */
    private String mVideoFilePath;


    public RecordView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Returns the index of the first camera reporting front facing, scanning from 0, or -1 when
     * none does.
     */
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

    /**
     * Creates MyVideos under the public Movies folder when needed and returns null if that fails.
     * The name is VID_ plus a local time stamp to the second, then .mp4; the file itself is not
     * created here.
     */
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

    /**
     * Called from surfaceCreated because the surface must exist before it is handed to the
     * recorder. Sources are set before the camera and preview, as the recorder requires sources
     * first; the output format, encoders and output file are set before prepare, as it requires.
     */
    private void initRecorder() {
        camera = Camera.open(getFrontFacingCameraId());

        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setCamera(camera);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mVideoFilePath = getOutputMediaFile().getAbsolutePath();
        mMediaRecorder.setOutputFile(mVideoFilePath);
        mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        try {
            mMediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public RecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context mContext) {
        this.mContext = mContext;
        View mRootView = LayoutInflater.from(mContext).inflate(R.layout.view_record, null);
        addView(mRootView);
        // Searches this view's own tree, which finds the surface because the inflated root was
        // added just before.
        mSurfaceView = findViewById(R.id.surface_view);
        mSurfaceHolder = mSurfaceView.getHolder();
        // Registers for surface events; the camera and recorder are set up only once the surface
        // exists.
        mSurfaceHolder.addCallback(this);
    }

    /**
     * Requires a prepared recorder, so surfaceCreated must have run with no surfaceDestroyed
     * since.
     */
    public void startRecording() {
            mMediaRecorder.start();
            isRecording = true;
    }

    /**
     * Does nothing when nothing is recording, so a second call is harmless. The recorder is kept
     * here and released in surfaceDestroyed.
     */
    public void stopRecording() {
        if (mMediaRecorder != null && isRecording) {
            mMediaRecorder.stop();
            isRecording = false;
            Toast.makeText(mContext, "Video saved: " + mVideoFilePath, Toast.LENGTH_SHORT).show();
        }
    }

    public void setCurrAction(ActionDetailRsp.ActionBean actionBean){

    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        initRecorder();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            // Leaves the fields null. The next surfaceCreated opens the camera again and builds a
            // fresh recorder.
            if (isRecording) {
                // Stopping before release lets the recorder finish writing the file.
                stopRecording();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
            camera.release();
            camera = null;
    }
}
