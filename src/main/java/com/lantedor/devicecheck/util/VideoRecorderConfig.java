/*
 * A plain holder of the settings VideoRecorderUtil.startRecord reads. Nothing here checks the
 * values, and unset fields keep Java defaults (null or 0).
 */
package com.lantedor.devicecheck.util;

import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * What VideoRecorderUtil records: from which camera, at what size and rotation, into which file.
 */
@SuppressWarnings("deprecation")
public class VideoRecorderConfig {
    /**
     * Must be an open camera; when it is null, startRecord reports an error and does not start.
     */
    private Camera camera;
    private int cameraId;
    /**
     * Degrees for MediaRecorder.setOrientationHint, which accepts 0, 90, 180 or 270.
     */
    private int cameraRotation;
    /**
     * Width and height go to setVideoSize unchanged, so they must be a size the recorder accepts.
     */
    private int videoWidth;
    private int videoHeight;
    private String path;
    /**
     * Optional; when set, the recorder draws its preview on this holder's surface.
     */
    private SurfaceHolder surfaceHolder;

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getCameraRotation() {
        return cameraRotation;
    }

    public void setCameraRotation(int cameraRotation) {
        this.cameraRotation = cameraRotation;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }
}
