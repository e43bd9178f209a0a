/*
 * Drives a decode loop across two threads. This handler runs on the main looper, while
 * decodeHandler runs on its own HandlerThread and receives camera frames from
 * CameraManager.requestPreviewFrame. Each frame is tried with ZBar, then with ZXing's
 * MultiFormatReader, and the outcome is posted back here: success goes to the activity, failure
 * requests the next frame. The state field gates the loop. Frames are requested only in PREVIEW, a
 * success moves to SUCCESS until restartPreviewAndDecode, and quitSynchronously sets DONE. The
 * camera must already be previewing at construction, or the first frame request does nothing.
 */
package com.renmera.qrscanner.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.renmera.qrscanner.analytics.QrScanKeys;
import com.renmera.qrscanner.config.TimeUtils;
import com.renmera.qrscanner.zbar.ZbarScanner;
import com.renmera.qrscanner.zxing.BaseScannerActivity;
import com.renmera.qrscanner.zxing.camera.CameraManager;
import com.renmera.sdk.common.manager.SharedPreferencesManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan loop: asks the camera for a preview frame, decodes it on a decode thread (ZBar
 * first, ZXing as the fallback) and hands a found code to the activity on the main thread; a frame
 * without a code asks for the next one.
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * MSG_DECODE and MSG_QUIT go to decodeHandler; the other two come back to this handler.
     */
    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODE_SUCCEEDED = 2;
    private static final int MSG_DECODE_FAILED = 3;
    private static final int MSG_QUIT = 4;

    private enum State {PREVIEW, SUCCESS, DONE}

    private final BaseScannerActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    private State state;

    public CaptureActivityHandler(BaseScannerActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null or empty format list falls back to QR codes only; characterSet is added only when
        // one is given.
        Collection<BarcodeFormat> formats = decodeFormats == null || decodeFormats.isEmpty()
                ? Arrays.asList(BarcodeFormat.QR_CODE) : decodeFormats;
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        multiFormatReader.setHints(hints);
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        // Runs decode off the main thread; MSG_QUIT stops this looper so the thread can end.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == MSG_DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == MSG_QUIT) {
                    Looper looper = Looper.myLooper();
                    if (looper != null) {
                        looper.quit();
                    }
                }
            }
        };
        // Starting in SUCCESS lets restartPreviewAndDecode pass its check, switch to PREVIEW and
        // request the first frame.
        state = State.SUCCESS;
        restartPreviewAndDecode();
    }

    private void decode(byte[] data, int width, int height) {
        String text = null;
        Result result = null;
        if (data != null && width > 0 && height > 0) {
            try {
                // ZBar reads the raw frame; text stays null when it finds nothing, which sends the
                // frame on to ZXing.
                text = ZbarScanner.getInstance().scan(data, width, height);
            } catch (LinkageError e) {
                // libiconv/libzbar are not in the app: ZXing alone decodes then.
                text = null;
            }
            if (text == null) {
                try {
                    // The whole frame is the source, with no crop to the framing square and no
                    // mirroring; the first width x height bytes are read as grey values.
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                    result = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (Exception e) {
                    result = null;
                } finally {
                    // reset clears the reader's state between frames, whether the decode succeeded
                    // or threw.
                    multiFormatReader.reset();
                }
            }
        }
        SharedPreferencesManager sp = SharedPreferencesManager.getInstance();
        // Every frame that reaches decode, found or not, adds one to a stored counter, on the
        // decode thread.
        sp.setInteger(QrScanKeys.QRSCAN_CALLBACK_COUNT_KEY, sp.getInteger(QrScanKeys.QRSCAN_CALLBACK_COUNT_KEY) + 1);
        if (text == null && result == null) {
            // Only the first failed frame stamps the time; later failures find a positive value
            // and leave it.
            if (sp.getLong(QrScanKeys.QRSCAN_FIRST_SCAN_FALL_CALLBACK_TIME_STAMP_KEY) <= 0) {
                sp.setLong(QrScanKeys.QRSCAN_FIRST_SCAN_FALL_CALLBACK_TIME_STAMP_KEY, TimeUtils.getCurrentTime());
            }
            obtainMessage(MSG_DECODE_FAILED).sendToTarget();
        } else {
            // At most one of the two is set, since ZXing runs only when ZBar gave no text, so the
            // message carries either a Result or a String.
            obtainMessage(MSG_DECODE_SUCCEEDED, result != null ? result : text).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_DECODE_SUCCEEDED:
                // Drops results that arrive after a success or after quitSynchronously, so the
                // activity gets one decode per restart.
                if (state != State.PREVIEW) {
                    return;
                }
                // Back to SUCCESS: no more frames are requested until restartPreviewAndDecode.
                state = State.SUCCESS;
                if (message.obj instanceof Result) {
                    activity.handleDecode((Result) message.obj, null);
                } else {
                    activity.handleDecode((String) message.obj, null);
                }
                break;
            case MSG_DECODE_FAILED:
                if (state == State.PREVIEW) {
                    // Chains the next frame; in any other state the loop stops here.
                    CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
                }
                break;
            default:
                break;
        }
    }

    public void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
            activity.drawViewfinder();
        }
    }

    public void quitSynchronously() {
        // DONE comes first, so any outcome already queued here is ignored even before it is
        // removed below.
        state = State.DONE;
        // Stopping the preview also clears a pending one-shot frame callback.
        CameraManager.get().stopPreview();
        decodeHandler.obtainMessage(MSG_QUIT).sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to finish its current frame and quit; a
            // result posted after that is ignored because of DONE.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Clears outcomes the decode thread posted before it stopped.
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }
}
