/*
 * Runs one MediaRecorder session at a time on a camera borrowed from the config. startRecord
 * unlocks the camera and starts the recorder, and stopRecord stops it. Both end in release, which
 * frees the recorder and relocks the camera. The recording flag turns true only after start
 * succeeds.
 */
package com.lantedor.devicecheck.util;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;

import com.lantedor.devicecheck.DeviceCheckConstants;

import java.io.IOException;

/**
 * Records video and sound from the open camera into the config's file with MediaRecorder.
 */
@SuppressWarnings("deprecation")
public class VideoRecorderUtil {

    public interface OnRecordListener {
        void onStarted();

        void onError(Exception e);
    }

    private final Context context;
    private MediaRecorder mediaRecorder;
    private Camera camera;
    private boolean recording;

    public VideoRecorderUtil(Context context) {
        this.context = context;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecord(VideoRecorderConfig config, OnRecordListener listener) {
        // A call while already recording is dropped silently; only a missing config or camera
        // reaches the listener.
        if (recording || config == null || config.getCamera() == null) {
            if (listener != null && (config == null || config.getCamera() == null)) {
                listener.onError(new IllegalStateException("camera not open"));
            }
            return;
        }
        camera = config.getCamera();
        try {
            // The camera must be unlocked before setCamera so the recorder can use it; release
            // locks it again.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            // MediaRecorder needs this order: sources, output format, then encoders and size, then
            // prepare and start; a setter moved across setOutputFormat throws
            // IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(config.getVideoWidth(), config.getVideoHeight());
            // 2 * 1024 * 1024 = 2,097,152 bits per second.
            mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
            mediaRecorder.setOrientationHint(config.getCameraRotation());
            if (config.getSurfaceHolder() != null) {
                mediaRecorder.setPreviewDisplay(config.getSurfaceHolder().getSurface());
            }
            mediaRecorder.setOutputFile(config.getPath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
            if (listener != null) {
                listener.onStarted();
            }
        } catch (IOException | RuntimeException e) {
            // Any failure in setup, prepare or start undoes the partial session through release
            // before the listener hears of it.
            Log.e(DeviceCheckConstants.TAG, "VideoRecorderUtil--startRecord--Exception: " + e.getMessage());
            release();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    public void stopRecord() {
        if (mediaRecorder != null && recording) {
            try {
                // stop throws when no valid data was recorded yet; the error is logged and cleanup
                // still runs.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e(DeviceCheckConstants.TAG, "VideoRecorderUtil--stopRecord--Exception: " + e.getMessage());
            }
        }
        release();
    }

    private void release() {
        recording = false;
        if (mediaRecorder != null) {
            // The recorder is nulled after release so a later start or stop finds no session.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
                // released already
            }
            camera = null;
        }
    }
}
