/*
 * Walks the device-check flow in one test: the start page, the speaker page, the camera page and
 * the result page, checking what DeviceStatus records at each answer. next() drains the main
 * looper and takes the intent the previous page started. It then checks the target class and
 * builds that activity from the intent, so each page gets the extras the previous step passed. The
 * camera and media player are shadows. A single front camera is registered, and every media source
 * reports a 1000 ms duration with no preparation delay, so playback and preview run without
 * hardware.
 */
package com.lantedor.devicecheck;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.common.business.BusinessTestSetup;
import com.lantedor.devicecheck.ui.CheckCameraActivity;
import com.lantedor.devicecheck.ui.CheckLoudSpeakerActivity;
import com.lantedor.devicecheck.ui.CheckResultActivity;
import com.lantedor.devicecheck.ui.StartCheckActivity;
import com.lantedor.devicecheck.util.CameraHelper;
import com.lantedor.devicecheck.util.DeviceStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceCheckTest {

    /**
     * Idling first runs any work posted on the main looper, such as a queued startActivity, before
     * the started intent is read. A missing intent fails at the assert here.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Sends one touch at (1,1), using the current uptime as both the down time and the event time.
     * The event is recycled after dispatch because obtain takes it from a shared pool.
     */
    private static void press(View v, int action) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, 1, 1, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void startSpeakerCameraThenResultRecordsEveryAnswer() throws Exception {
        Application app = BusinessTestSetup.start(null);
        // Camera, audio and storage permissions are granted up front, so the pages' permission
        // checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        StartCheckActivity start = Robolectric.buildActivity(StartCheckActivity.class).setup().get();
        TextView startButton = start.findViewById(R.id.btn_start_check);
        assertTrue(startButton.isShown());
        assertEquals("开始检测", startButton.getText().toString());
        startButton.performClick();

        // The speaker page plays the asset; "heard it" rates the speaker great.
        CheckLoudSpeakerActivity speaker = next(start, CheckLoudSpeakerActivity.class);
        speaker.findViewById(R.id.btn_positive).performClick();
        assertEquals(DeviceCheckConstants.DeviceStatusCodes.DEVICE_STATUS_GREAT, DeviceStatus.getInstance().getLoudSpeakerStatus());

        // Camera page: the preview surface appears, the camera opens; hold to record, release to play back.
        CheckCameraActivity camera = next(speaker, CheckCameraActivity.class);
        // The surface callback is invoked by hand, and the assert after it expects the camera to
        // be open as a result.
        camera.surfaceCreated(((SurfaceView) camera.findViewById(R.id.sv_camea)).getHolder());
        assertNotNull(CameraHelper.getCamera());
        View record = camera.findViewById(R.id.btn_long_transcribe);
        // A down followed by an up on the record button stands for a short hold. After the release
        // the camera is expected to be released for playback.
        press(record, MotionEvent.ACTION_DOWN);
        press(record, MotionEvent.ACTION_UP);
        assertNull(CameraHelper.getCamera());
        // The camera question's answers are on screen once the take has been recorded.
        TextView cameraBad = camera.findViewById(R.id.btn_negative);
        assertTrue(cameraBad.isShown());
        assertEquals(app.getString(R.string.caption_check_error), cameraBad.getText().toString());
        // The negative tap, then a real 600 ms pause, then the positive tap. The asserts expect
        // these to answer the camera question as not passed and the microphone question as great.
        camera.findViewById(R.id.btn_negative).performClick();
        Thread.sleep(600);
        camera.findViewById(R.id.btn_positive).performClick();
        assertEquals(DeviceCheckConstants.DeviceStatusCodes.DEVICE_STATUS_CHECK_NOT_PASS, DeviceStatus.getInstance().getCameraStatus());
        assertEquals(DeviceCheckConstants.DeviceStatusCodes.DEVICE_STATUS_GREAT, DeviceStatus.getInstance().getMicrophoneStatus());

        // With one module not passing, the result page shows the device-error verdict, while the
        // camera row shows the already-accredited caption.
        CheckResultActivity result = next(camera, CheckResultActivity.class);
        TextView verdict = result.findViewById(R.id.tv_result_status_text);
        assertTrue(verdict.isShown());
        assertEquals(app.getString(R.string.caption_device_status_error), verdict.getText().toString());
        TextView camRow = result.findViewById(R.id.tv_camera_status);
        assertTrue(camRow.isShown());
        assertEquals(app.getString(R.string.caption_module_already_accredit), camRow.getText().toString());
    }
}
