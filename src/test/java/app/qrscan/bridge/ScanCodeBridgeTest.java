/*
 * Robolectric tests of ScanCodeBridge.ScanCode: each registers a bare FragmentActivity with
 * AppManager, calls the bridge with an empty JSON object, and collects every callback into a list,
 * so the final string shows both the answers and how many came. One path grants the camera and
 * feeds scan results through the event bus; the other denies the camera through the permission
 * library's screen.
 */
package app.qrscan.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.lefit.renmera_bridge.BridgeCallBack;
import com.renmera.qrscanner.QRCodeScannerActivity;
import com.renmera.qrscanner.data.ScanData;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.webview.H5TestSetup;
import com.yanzhenjie.permission.PermissionActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScanCodeBridgeTest {

    @Test
    public void scanOpensTheScannerAndAnswersOnceWithTheCode() throws Exception {
        H5TestSetup.start(null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppManager.getAppManager().addActivity(activity);
        // Granting the camera beforehand lets the bridge go straight to the scanner screen instead
        // of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<Object> answers = new ArrayList<>();

        new ScanCodeBridge().ScanCode(new JSONObject(), recordInto(answers));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRCodeScannerActivity.class.getName(), next.getComponent().getClassName());

        // An empty code is answered as fail, code-9 as the code, and code-10 adds nothing, so
        // results after a code are ignored.
        EventBusHolder.getInstance().post(new ScanData.ScanResult("", 3));
        EventBusHolder.getInstance().post(new ScanData.ScanResult("code-9", 3));
        EventBusHolder.getInstance().post(new ScanData.ScanResult("code-10", 3));

        assertEquals("[fail, code-9]", answers.toString());
    }

    @Test
    public void deniedCameraAnswersTheScanAsFailed() {
        H5TestSetup.start(null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppManager.getAppManager().addActivity(activity);
        List<Object> answers = new ArrayList<>();

        new ScanCodeBridge().ScanCode(new JSONObject(), recordInto(answers));
        // the system's permission dialog, where the person denies the camera
        PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Answers the request with the code the library last asked with, denying the camera.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // Runs what the denial posted on the main looper, up to one second ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The denial gives exactly one fail and nothing else.
        assertEquals("[fail]", answers.toString());
    }

    /** A callback that adds each answer to answers: the code scanned, or "fail". */
    private static BridgeCallBack recordInto(List<Object> answers) {
        return new BridgeCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The code arrives as data and is stored as is, so the list prints it unquoted.
                answers.add(data);
            }

            @Override
            public void onFail() {
                answers.add("fail");
            }
        };
    }
}
