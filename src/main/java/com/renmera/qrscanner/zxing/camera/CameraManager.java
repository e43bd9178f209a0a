/*
 * Holds one process-wide camera session. init stores a single instance bound to the application
 * context, openDriver opens the camera on a surface and starts the preview, and
 * requestPreviewFrame arms a one-shot callback that forwards the next frame to a handler. The
 * previewing flag, shared by all methods, gates frame requests, focus and stopping, so frames can
 * only be requested between openDriver and stopPreview or closeDriver. previewSize is read once
 * when the camera opens and is attached to every forwarded frame as its width and height.
 */
package com.renmera.qrscanner.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.renmera.qrscanner.zxing.BaseScannerActivity;

import java.io.IOException;

/**
 * The back camera of the scanner: opens it on the preview surface and hands single preview frames
 * (NV21, luminance first) to the decoder.
 */
public final class CameraManager {
    /**
     * Set once by init and never cleared; get returns null until init has run, and later init
     * calls keep the first instance.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private boolean abTest;
    private boolean supportZoom;
    private final Point previewSize = new Point();

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold an activity alive.
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // With the camera already open, a second call skips opening and only restarts the preview
        // if it was stopped.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            // The surface is attached before startPreview, which comes below.
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters != null) {
                supportZoom = parameters.isZoomSupported();
                Camera.Size size = parameters.getPreviewSize();
                if (size != null) {
                    // The parameters are only read here, never set, so frames arrive at whatever
                    // preview size the camera already has.
                    previewSize.set(size.width, size.height);
                }
            }
            camera.setDisplayOrientation(BaseScannerActivity.ANGLE);
        }
        if (!previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /**
     * Unlike stopPreview, this also releases the camera, so the next openDriver opens it afresh
     * and rereads zoom support and preview size.
     */
    public void closeDriver() {
        if (camera != null) {
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback keeps a pending frame request from firing after the
            // stop.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what: obj the frame bytes, arg1 width,
     * arg2 height.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // The callback fires for one frame only, so each further frame needs another call, as
            // the decode loop makes after each failed frame.
            camera.setOneShotPreviewCallback((data, cam) -> {
                if (handler != null) {
                    handler.obtainMessage(what, previewSize.x, previewSize.y, data).sendToTarget();
                }
            });
        }
    }

    public void handleFocus(MotionEvent event) {
        if (camera != null && previewing) {
            try {
                // Any focus failure is caught and printed, so a touch cannot crash the preview.
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The square in the middle of the screen that the viewfinder frames.
     */
    public Rect getFramingRect() {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // For a 1080 x 1920 display, side is 675, left (1080 - 675) / 2 = 202 and top (1920 - 675)
        // / 3 = 415, giving Rect(202, 415, 877, 1090).
        int side = width * 5 / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 3;
        return new Rect(left, top, left + side, top + side);
    }

    public Camera getCamera() {
        return camera;
    }

    public boolean isSupportZoom() {
        return supportZoom;
    }

    public boolean isAbTest() {
        return abTest;
    }

    public void setAbTest(boolean abTest) {
        this.abTest = abTest;
    }
}
