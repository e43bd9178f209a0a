/*
 * Previews the front camera on this SurfaceView and records it with MediaRecorder into an MP4
 * under the public Movies folder. initCamera opens the camera in two cases: when
 * setCameraPermissionGranted(true) is called, or when the surface is created after that flag was
 * set. surfaceDestroyed stops any recording and releases the camera. startRecording needs an open
 * camera and hands it to a new MediaRecorder; stopRecording tears the recorder down and returns
 * the path of the last started recording.
 */
package com.lantedor.littacoach.ui.course.takesame.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoRecorderView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder mHolder;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    /**
     * This is true only between a successful MediaRecorder.start and the next stopRecording, so
     * recording cannot start twice and a recorder that never started is not stopped.
     */
    private boolean isRecording = false;
    private String mVideoFilePath;
    private boolean isCameraPermissionGranted = false;

    public VideoRecorderView(Context context) {
        super(context);
        init();
    }

    public VideoRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Scans cameras in index order and returns the first front-facing one, or -1 when there is
     * none; for example, with a back camera at 0 and a front camera at 1 it returns 1.
     */
    private int getFrontFacingCameraId() {
        int frontFacingCameraId = -1;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontFacingCameraId = i;
                break;
            }
        }
        return frontFacingCameraId;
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

    private void init() {
        mHolder = getHolder();
        mHolder.addCallback(this);
    }

    private void initCamera() {
        // A second call while a camera is held does nothing, so setCameraPermissionGranted and
        // surfaceCreated can both call this.
        if (mCamera != null) {
            return;
        }
        int frontCameraId = getFrontFacingCameraId();
        if (frontCameraId == -1) {
            return;
        }
        mCamera = Camera.open(frontCameraId);
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void setCameraPermissionGranted(boolean granted) {
        isCameraPermissionGranted = granted;
        if (isCameraPermissionGranted) {
            initCamera();
        }
    }

    public void startRecording() {
        if (mCamera != null && !isRecording) {
            try {
                // The camera is unlocked so MediaRecorder.setCamera can use it; the catch below
                // locks it again.
                mCamera.unlock();
                mMediaRecorder = new MediaRecorder();
                mMediaRecorder.setCamera(mCamera);
                // Sources must be set before setProfile, which applies the output format, encoders
                // and size. The output file and preview surface follow, and prepare must come
                // before start.
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                int frontCameraId = getFrontFacingCameraId();
                // Prefers 720p for the front camera and falls back to the highest profile when
                // 720p is not offered.
                int quality = CamcorderProfile.hasProfile(frontCameraId, CamcorderProfile.QUALITY_720P)
                        ? CamcorderProfile.QUALITY_720P : CamcorderProfile.QUALITY_HIGH;
                CamcorderProfile profile = CamcorderProfile.get(frontCameraId, quality);
                mMediaRecorder.setProfile(profile);
                File outputFile = getOutputMediaFile();
                if (outputFile == null) {
                    throw new IOException("Output folder could not be created");
                }
                mVideoFilePath = outputFile.getAbsolutePath();
                mMediaRecorder.setOutputFile(mVideoFilePath);
                mMediaRecorder.setPreviewDisplay(mHolder.getSurface());
                mMediaRecorder.prepare();
                mMediaRecorder.start();
                isRecording = true;
            } catch (IOException e) {
                e.printStackTrace();
                // Releasing the recorder and relocking the camera keeps the preview running and
                // lets a later startRecording try again.
                mMediaRecorder.release();
                mMediaRecorder = null;
                mCamera.lock();
            }
        }
    }

    public String stopRecording() {
        if (mMediaRecorder != null && isRecording) {
            try {
                // stop throws a RuntimeException when no valid data was recorded, for example
                // right after start. The finally block still releases the recorder and clears
                // isRecording.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                mMediaRecorder.release();
                mMediaRecorder = null;
                isRecording = false;
            }
        }
        // Return the path of the recorded video file
        return mVideoFilePath;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (isCameraPermissionGranted) {
            initCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Restarts the preview on a size or format change so the camera draws into the updated
        // surface. Any exception, including none being open, is caught and printed.
        if (mHolder.getSurface() == null) {
            return;
        }

        try {
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Recording stops before the camera is released because MediaRecorder is still using it.
        stopRecording();
        releaseCamera();
    }
}
