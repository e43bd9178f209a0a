/*
 * Holds one camera in static fields shared by every caller. openFrontalCamera opens it once,
 * startPreviewDisplay attaches a surface, and releaseCamera frees it so a later open starts over.
 * calculateCameraPreviewOrientation must run before openFrontalCamera, since the open step applies
 * the stored orientation and a later calculation only changes the stored value. getPreviewSize
 * needs an open camera.
 */
package com.lantedor.devicecheck.util;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The one camera the device check uses (the front camera) and its preview.
 */
@SuppressWarnings("deprecation")
public class CameraHelper {
    /**
     * Null while no camera is open; openFrontalCamera returns early when it is set.
     */
    private static Camera sCamera;
    private static int sCameraId = -1;
    /**
     * Stays 90 until calculateCameraPreviewOrientation finds a camera.
     */
    private static int sDisplayOrientation = 90;

    private CameraHelper() {
    }

    /** Works out how the preview must be turned for the activity's current rotation. */
    public static void calculateCameraPreviewOrientation(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = frontCameraId();
        if (id < 0) {
            return;
        }
        Camera.getCameraInfo(id, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front image is mirrored, so the sum is reversed: sensor 270 at rotation 0 gives
            // 360 - 270 = 90. Sensor 90 at rotation 270 gives (360 - 0) % 360 = 0, which the outer
            // modulo needs.
            sDisplayOrientation = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            // Reached when frontCameraId fell back to a non-front camera; sensor 90 at rotation 90
            // gives (90 - 90 + 360) % 360 = 0.
            sDisplayOrientation = (info.orientation - degrees + 360) % 360;
        }
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        // With no front camera, camera 0 is used; -1 means the device has no camera.
        return count > 0 ? 0 : -1;
    }

    /**
     * Opens the front camera (or the first one) at the frame rate closest to fps. Throws a
     * RuntimeException when there is no camera or it cannot be opened.
     */
    public static void openFrontalCamera(int fps) {
        if (sCamera != null) {
            return;
        }
        int id = frontCameraId();
        if (id < 0) {
            throw new RuntimeException("no camera");
        }
        sCamera = Camera.open(id);
        if (sCamera == null) {
            throw new RuntimeException("camera " + id + " cannot be opened");
        }
        sCameraId = id;
        Camera.Parameters parameters = sCamera.getParameters();
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (ranges != null) {
            int[] best = null;
            for (int[] range : ranges) {
                // Fps ranges are in thousandths, so fps is scaled by 1000 and compared with each
                // upper bound; the first closest range wins. For fps 30, [15000,30000] (distance
                // 0) beats [24000,24000] (distance 6000).
                if (best == null || Math.abs(range[1] - fps * 1000) < Math.abs(best[1] - fps * 1000)) {
                    best = range;
                }
            }
            if (best != null) {
                parameters.setPreviewFpsRange(best[0], best[1]);
            }
        }
        sCamera.setParameters(parameters);
        sCamera.setDisplayOrientation(sDisplayOrientation);
    }

    /** Shows the preview in holder; a failure to attach it is thrown as a RuntimeException. */
    public static void startPreviewDisplay(SurfaceHolder holder) {
        if (sCamera == null) {
            throw new RuntimeException("camera not open");
        }
        try {
            sCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        sCamera.startPreview();
    }

    public static Camera getCamera() {
        return sCamera;
    }

    public static int getCameraId() {
        return sCameraId;
    }

    public static Camera.Size getPreviewSize() {
        return sCamera.getParameters().getPreviewSize();
    }

    public static void stopPreview() {
        if (sCamera != null) {
            sCamera.stopPreview();
        }
    }

    public static void releaseCamera() {
        if (sCamera != null) {
            sCamera.stopPreview();
            sCamera.release();
            sCamera = null;
            // Resetting the id keeps getCameraId at -1 whenever no camera is open.
            sCameraId = -1;
        }
    }
}
