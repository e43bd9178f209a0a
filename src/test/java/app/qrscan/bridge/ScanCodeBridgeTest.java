package app.qrscan.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lefit.renmera_bridge.BridgeCallBack;
import com.renmera.qrscanner.QRCodeScannerActivity;
import com.renmera.qrscanner.data.ScanData;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.webview.H5TestSetup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<Object> answers = new ArrayList<>();

        new ScanCodeBridge().ScanCode(new JSONObject(), new BridgeCallBack() {
            @Override
            public void onSuccess(Object data) {
                answers.add(data);
            }

            @Override
            public void onFail() {
                answers.add("fail");
            }
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRCodeScannerActivity.class.getName(), next.getComponent().getClassName());

        EventBusHolder.getInstance().post(new ScanData.ScanResult("", 3));
        EventBusHolder.getInstance().post(new ScanData.ScanResult("code-9", 3));
        EventBusHolder.getInstance().post(new ScanData.ScanResult("code-10", 3));

        assertEquals("[fail, code-9]", answers.toString());
    }
}
