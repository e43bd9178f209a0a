/*
 * Entry screen of the device check. On creation it resets every module status in the DeviceStatus
 * singleton to 2, asks for all permissions, and records whether a network is available. A denied
 * permission lowers the matching module status to 3. The start button closes this screen and opens
 * the loudspeaker check screen.
 */
package com.lantedor.devicecheck.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.common.business.base.BaseActivity;
import com.common.business.permission.PermissionManager;
import com.jakewharton.rxbinding2.view.RxView;
import com.lantedor.devicecheck.R;
import com.lantedor.devicecheck.util.DeviceStatus;
import com.lantedor.devicecheck.util.NetworkUtils;
import com.lantedor.devicecheck.util.PermissionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class StartCheckActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_check);
        initView();
        // initCheckStatus must run first: the permission callback and the network check write over
        // its defaults, and running it later would erase their results.
        initCheckStatus();
        initPermission();
        checkNetWorkStatus();
    }

    private void initCheckStatus() {
        // Every module starts at 2. Only the network check can raise a status to 1 here, so
        // camera, microphone and loudspeaker stay at 2 unless a denial lowers them.
        DeviceStatus.getInstance().setNetworkStatus(2);
        DeviceStatus.getInstance().setLoudSpeakerStatus(2);
        DeviceStatus.getInstance().setCameraStatus(2);
        DeviceStatus.getInstance().setMicrophoneStatus(2);
    }

    private void initPermission() {
        PermissionUtils.requestAllPermission(StartCheckActivity.this, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                Log.i("TAG_DEVICE_CHECK", "requestAllPermission--onGranted: " + permissions.toString());
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                Log.i("TAG_DEVICE_CHECK", "requestAllPermission--onDenied: " + deniedPermissions.toString());
                // Denying any of the three camera-related permissions sets the camera status to 3.
                // Example: denying only WRITE_EXTERNAL_STORAGE still marks the camera as 3. Other
                // denied permissions are ignored.
                for (String permissionItem : deniedPermissions) {
                    switch (permissionItem) {
                        case "android.permission.CAMERA":
                        case "android.permission.READ_EXTERNAL_STORAGE":
                        case "android.permission.WRITE_EXTERNAL_STORAGE":
                            DeviceStatus.getInstance().setCameraStatus(3);
                            break;
                        case "android.permission.RECORD_AUDIO":
                            DeviceStatus.getInstance().setMicrophoneStatus(3);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void checkNetWorkStatus() {
        // Sets the network status to 1 when a network is available; otherwise it stays at 2.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            Log.i("TAG_DEVICE_CHECK", "checkNetWorkStatus--isNetworkAvailable: true");
            DeviceStatus.getInstance().setNetworkStatus(1);
        } else {
            Log.i("TAG_DEVICE_CHECK", "checkNetWorkStatus--isNetworkAvailable: false");
            DeviceStatus.getInstance().setNetworkStatus(2);
        }
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(view -> {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
        // throttleFirst lets the first click through and drops any further clicks within the next
        // second, so a double tap cannot open the next screen twice. The subscription is passed to
        // pendDisposable.
        pendDisposable(RxView.clicks(findViewById(R.id.btn_start_check))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(ignored -> {
                    finish();
                    Intent intent = new Intent(StartCheckActivity.this, CheckLoudSpeakerActivity.class);
                    startActivity(intent);
                }));
    }

}
