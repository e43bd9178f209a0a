/*
 * Runs the QR scanner activity under Robolectric with a local backend, the camera permission and a
 * silent ringer. Every ScanData.ScanResult posted on the event bus is collected into results. The
 * tests feed the scanner in three ways: a synthetic camera preview frame, a picked image file
 * passed through the adapter's static selection list, or a direct handleResult call. Each test
 * then checks the finishing state, the result intent and the bus events, and, for a door code, the
 * risk-check request the backend received. The test instance joins the bus in setUp and leaves it
 * in tearDown.
 */
package com.renmera.qrscanner;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.common.business.BusinessTestSetup;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.AppConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.qrscanner.data.ScanData;
import com.renmera.qrscanner.zxing.camera.CameraManager;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.share.media.QrCodeHelper;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QRCodeScannerActivityTest {
    /**
     * This code is drawn into the synthetic preview frame and is expected back from the first two
     * tests' scans.
     */
    private static final String CODE = "https://h5.fitapp.example/qr?id=42";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;
    private File dataDir;
    /**
     * Filled only by onScan. The size checks below rely on each test starting with an empty list,
     * which JUnit's fresh instance per test gives.
     */
    private final List<ScanData.ScanResult> results = new ArrayList<>();

    /**
     * The event bus calls this for each scan result posted while this instance is registered.
     */
    @Subscribe
    public void onScan(ScanData.ScanResult result) {
        results.add(result);
    }

    @Before
    public void setUp() throws Exception {
        dataDir = folder.newFolder("data");
        backend = BusinessTestSetup.backend(dataDir);
        Application app = BusinessTestSetup.start(backend.url());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Silent ringer: the scanner skips its beep (Robolectric's MediaPlayer has no media for it).
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Registered before any activity is opened, so no result posted during a test is missed.
        EventBusHolder.getInstance().register(this);
    }

    @After
    public void tearDown() {
        // Leaving the bus stops this finished instance from collecting events posted during later
        // tests.
        EventBusHolder.getInstance().unregister(this);
        backend.stop();
    }

    private QRCodeScannerActivity open() {
        // The first test expects page type 3 back in the ScanResult, and the need-result flag goes
        // with its check of a RESULT_OK result intent.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), QRCodeScannerActivity.class)
                .putExtra(QRCodeScannerActivity.KEY_QRCODE_PAGE_TYPE, 3)
                .putExtra(QRCodeScannerActivity.KEY_QRCODE_NEED_RESULT, 1);
        return Robolectric.buildActivity(QRCodeScannerActivity.class, intent).setup().get();
    }

    /** A preview frame holding a QR code is decoded and handed back by setResult and the event bus. */
    @Test
    public void frameWithQrCode_isReturnedToTheCaller() throws Exception {
        QRCodeScannerActivity activity = open();
        // The top bar's back button stands at the top of the screen, above the finder.
        android.view.View back = activity.findViewById(R.id.iv_back);
        // Runs pending layout, so the back button has a size and a screen position before they are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int[] at = new int[2];
        back.getLocationOnScreen(at);
        // The button's top must lie in the top tenth of the root view. On a root 1920 high, at[1]
        // must be below 192.
        assertTrue(back.isShown() && back.getHeight() > 0 && at[1] < back.getRootView().getHeight() / 10);
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        // Called by hand, so the scanner opens the camera and starts its preview. The shadow
        // camera is then fetched through CameraManager.
        activity.surfaceCreated(preview.getHolder());
        Camera camera = CameraManager.get().getCamera();
        // The frame is built at the preview size the camera reports, so its byte count matches
        // what the decoder reads.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Delivers the frame as if the camera had produced it. The result comes back through the
        // main looper, which the await below runs until the activity finishes.
        shadowOf(camera).invokePreviewCallback(frame(size.width, size.height));

        BusinessTestSetup.await("scanned", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(CODE, shadowOf(activity).getResultIntent().getStringExtra(QRCodeScannerActivity.KEY_QRCODE_RESULT_STRING));
        assertEquals(1, results.size());
        assertEquals(CODE, results.get(0).getCodeString());
        assertEquals(3, results.get(0).getPageType());
    }

    /** Opened by goToQrCodeScanner for a result with page type 0, a scanned code comes back as type 0. */
    @Test
    public void pageTypeZero_scannedCodeComesBack() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The started intent is read back from the host and used to open the scanner, just as the
        // host's start would.
        QRCodeScannerActivity.goToQrCodeScanner(host, true, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        QRCodeScannerActivity activity = Robolectric.buildActivity(QRCodeScannerActivity.class, intent).setup().get();
        // Skips the camera and hands the code straight in. Finishing is checked at once with no
        // await, so this path completes synchronously.
        activity.handleResult(CODE, null);

        assertTrue(activity.isFinishing());
        assertEquals(1, results.size());
        assertEquals(0, results.get(0).getPageType());
    }

    /** A picked picture without a code ends the scan with an empty result on the event bus. */
    @Test
    public void pictureWithoutCode_reportsEmptyResult() throws Exception {
        QRCodeScannerActivity activity = open();
        File blank = folder.newFile("blank.png");
        // An all-white picture holds no code for the decoder to find.
        Bitmap white = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(blank)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> picked = new LinkedList<>();
        picked.add(blank.getPath());
        // The activity takes the picked path from this static list when the PICK_PHOTO result
        // arrives.
        AlbumMediaAdapter.mSelectedImage = picked;
        activity.onActivityResult(AppConfig.PICK_PHOTO, Activity.RESULT_OK, null);

        BusinessTestSetup.await("reported", activity::isFinishing);
        assertEquals(1, results.size());
        // When no code is found, the bus carries an empty string, not null.
        assertEquals("", results.get(0).getCodeString());
    }

    /** In the user app a door code is checked with RiskControlApi.openDoorRiskCheck before the door page opens. */
    @Test
    public void doorCode_goesThroughTheRiskCheck() throws Exception {
        // The answer is stored before the scanner opens, so the risk-check request finds it.
        BusinessTestSetup.answer(dataDir, "lens/conduct/app/rpc/v2/com.lefit.risk.control.api.front.RiskControlFrontApi/openDoorRiskCheck",
                "{\"code\":0,\"msg\":\"ok\",\"data\":{}}");
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The package name is set to the user app's. The finally block restores it, so later tests
        // see the real package name.
        app.getApplicationInfo().packageName = "com.renmera.fitness";
        // An empty user is set for the door flow and reset to null in the finally block.
        UserInfoManager.getInstance().setUserInfo(new UserInfoBean());
        try {
            QRCodeScannerActivity activity = open();
            // The opencode query value must reach the backend as requestData.code, as asserted
            // below.
            activity.handleResult("https://m.fitapp.example/multiple/land/door.html?opencode=D-1234", null);

            BusinessTestSetup.await("door checked", activity::isFinishing);
            Backend.Request request = backend.lastRequest();
            assertTrue(request.path.endsWith(".RiskControlFrontApi/openDoorRiskCheck"));
            assertEquals("D-1234", new JSONObject(request.body).getJSONObject("requestData").optString("code"));
        } finally {
            app.getApplicationInfo().packageName = app.getPackageName();
            UserInfoManager.getInstance().setUserInfo(null);
        }
    }

    /** NV21 frame: the Y plane holds the QR code drawn on white, chroma neutral. */
    private static byte[] frame(int width, int height) {
        // The code takes three quarters of the shorter side and is centred. For a 640×480 preview,
        // side is 360, left is 140 and top is 60.
        int side = Math.min(width, height) * 3 / 4;
        Bitmap qr = QrCodeHelper.createQRCode(CODE, side, side);
        // NV21 size is a Y plane of width*height bytes plus an interleaved chroma plane half that
        // size. 640×480 gives 460800 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        // 128 is neutral chroma. The loop below writes only the first width*height bytes, so the
        // chroma half keeps this value.
        java.util.Arrays.fill(data, (byte) 128);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean inside = x >= left && x < left + side && y >= top && y < top + side;
                int pixel = inside ? qr.getPixel(x - left, y - top) : Color.WHITE;
                // Black modules become luma 0 and everything else becomes 255, so the Y plane
                // holds only those two levels.
                data[y * width + x] = (byte) (pixel == Color.BLACK ? 0 : 255);
            }
        }
        return data;
    }
}
