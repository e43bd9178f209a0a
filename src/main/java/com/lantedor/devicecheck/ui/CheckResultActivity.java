/*
 * Shows the result of a device check by reading four module statuses (camera, microphone,
 * loudspeaker, network) from the DeviceStatus singleton, which earlier screens write to. Each row
 * gets a colour and caption from its status, and the top banner turns to the failure style if any
 * module reads 2 or 3. Tapping a row picks an action from that module's current status: open a
 * settings screen, request runtime permissions, or open the app detail page. Permission callbacks
 * write the new status back to the singleton and redraw through refreshStatusData. The finish
 * button stores a boolean preference before closing.
 */
package com.lantedor.devicecheck.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.business.permission.PermissionManager;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.lantedor.devicecheck.R;
import com.lantedor.devicecheck.util.DeviceStatus;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.devicecheck.util.PermissionUtils;
import com.lantedor.devicecheck.util.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

/**
 * Device status values: 1 = normal, 2 = abnormal, 3 = permission not granted.
 */
public class CheckResultActivity extends Activity {

    private ImageView mIvBack;
    /**
     * Views of the summary banner; only refreshStatusData changes them, based on all four statuses
     * together.
     */
    private View mViewResultBack;
    private ImageView mIvResultStatusIcon;
    private TextView mTvResultStatusText;
    /**
     * Per-module status captions, one for each row that initListener makes clickable.
     */
    private TextView mTvCameraStatus;
    private TextView mTvMicrophoneStatus;
    private TextView mTvLoudspeakerStatus;
    private TextView mTvNetworkStatus;
    private View mViewStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initStateAndData, because refreshStatusData writes into the
        // views that initView binds; initListener also needs mIvBack bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_result);
        initView();
        initStateAndData();
        initListener();
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent to the analytics push helper; it has no effect on the check state
        // shown here.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    private void initListener() {
        // Each click handler does its own work first and then reports the click to the analytics
        // helper.
        mIvBack.setOnClickListener(view -> {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
        // Each row tap reads the module's current status when the tap happens, so what it does
        // follows whatever the latest permission callback wrote.
        findViewById(R.id.ll_camera_status).setOnClickListener(view -> {
                    checkCameraPermission();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
        findViewById(R.id.ll_microphone_status).setOnClickListener(view -> {
                    checkMicrophonePermission();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
        findViewById(R.id.ll_loudspeaker_status).setOnClickListener(view -> {
                    checkLoudSpeakerPermission();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
        findViewById(R.id.ll_network_status).setOnClickListener(view -> {
                    checkNetworkPermission();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
        findViewById(R.id.btn_check_finish).setOnClickListener(view -> {
                    // The flag is written before finish(), so it is stored before the activity
                    // closes; the back arrow closes without writing it.
                    SharedPreferencesManager.getInstance().setBoolean("com.lantedor.littacoach.isjumpedcheck", true);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
    }

    private void checkCameraPermission() {
        // Status 2 opens the system settings; status 3 either asks for the permissions again or
        // opens the app detail page. Status 1 and any other value do nothing.
        int cameraStatus = DeviceStatus.getInstance().getCameraStatus();
        switch (cameraStatus) {
            case 2:
                DeviceUtils.jumpToSetting(this);
                break;
            case 3:
                // The dialog is shown only when this check passes for all three permissions at
                // once; otherwise, for example when it returns false, the user is sent to the app
                // detail page.
                if (PermissionUtils.checkCanShowRequestPermissions(this, "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                    // Whether the permissions are granted or denied, the result is written to the
                    // shared camera status and the screen is redrawn, so the row and banner match
                    // the new value.
                    PermissionManager.requestPermission(CheckResultActivity.this, new PermissionManager.PermissionResultCallback() {
                        @Override
                        public void onGranted(List<String> permissions) {
                            Log.i("TAG_DEVICE_CHECK", "camera--onGranted: " + permissions.toString());
                            DeviceStatus.getInstance().setCameraStatus(2);
                            refreshStatusData();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            Log.i("TAG_DEVICE_CHECK", "camera--onDenied: " + deniedPermissions.toString());
                            DeviceStatus.getInstance().setCameraStatus(3);
                            refreshStatusData();
                        }
                    }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.CAMERA");
                } else {
                    DeviceUtils.jumpToAppDetail(this);
                }
                break;
            default:
                break;
        }
    }

    private void checkMicrophonePermission() {
        // Same routing as the camera row, but the permission set is only RECORD_AUDIO.
        int microphoneStatus = DeviceStatus.getInstance().getMicrophoneStatus();
        switch (microphoneStatus) {
            case 2:
                DeviceUtils.jumpToSetting(this);
                break;
            case 3:
                if (PermissionUtils.checkCanShowRequestPermission(this, "android.permission.RECORD_AUDIO")) {
                    PermissionManager.requestPermission(CheckResultActivity.this, new PermissionManager.PermissionResultCallback() {
                        @Override
                        public void onGranted(List<String> permissions) {
                            Log.i("TAG_DEVICE_CHECK", "record--onGranted: " + permissions.toString());
                            // Writes the shared microphone status and redraws, as the camera
                            // callbacks do.
                            DeviceStatus.getInstance().setMicrophoneStatus(2);
                            refreshStatusData();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            Log.i("TAG_DEVICE_CHECK", "record--onDenied: " + deniedPermissions.toString());
                            DeviceStatus.getInstance().setMicrophoneStatus(3);
                            refreshStatusData();
                        }
                    }, "android.permission.RECORD_AUDIO");
                } else {
                    DeviceUtils.jumpToAppDetail(this);
                }
                break;
            default:
                break;
        }
    }

    private void checkLoudSpeakerPermission() {
        // Only status 2 leads anywhere, to the sound settings; the loudspeaker has no permission
        // branch, so status 3 does nothing.
        int loudSpeakerStatus = DeviceStatus.getInstance().getLoudSpeakerStatus();
        switch (loudSpeakerStatus) {
            case 2:
                DeviceUtils.jumpToSoundSetting(this);
                break;
            default:
                break;
        }
    }

    private void checkNetworkPermission() {
        // Statuses 2 and 3 both open the Wi-Fi settings; no permission is requested for the
        // network.
        int networkStatus = DeviceStatus.getInstance().getNetworkStatus();
        switch (networkStatus) {
            case 2:
                DeviceUtils.jumpToWifiSetting(this);
                break;
            case 3:
                DeviceUtils.jumpToWifiSetting(this);
                break;
            default:
                break;
        }
    }

    private void initView() {
        // The status-bar spacer is bound first because its height is set right after the bar is
        // made translucent.
        mViewStatusBar = findViewById(R.id.view_status_bar);

        // With a translucent status bar the layout draws beneath it, so the spacer is sized to the
        // status bar height to push the content below it. The cast assumes the spacer's parent is
        // a LinearLayout; any other parent would throw ClassCastException here.
        StatusBarUtils.translucentStatusBar(this, true);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewStatusBar.getLayoutParams();
        params.height = StatusBarUtils.getStatusBarHeight(this);
        mViewStatusBar.setLayoutParams(params);
        TextView tvTitle = findViewById(R.id.tv_title);
        // The title and back icon are switched to white, presumably to show against the coloured
        // banner background.
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setImageResource(R.drawable.ic_back_white);

        mViewResultBack = findViewById(R.id.view_result_back);
        mIvResultStatusIcon = findViewById(R.id.iv_result_status_icon);
        mTvResultStatusText = findViewById(R.id.tv_result_status_text);

        mTvCameraStatus = findViewById(R.id.tv_camera_status);
        mTvMicrophoneStatus = findViewById(R.id.tv_microphone_status);
        mTvLoudspeakerStatus = findViewById(R.id.tv_loudspeaker_status);
        mTvNetworkStatus = findViewById(R.id.tv_network_status);
    }

    private void initStateAndData() {
        // These checks can only lower a status to 3. If a permission is held, the value an earlier
        // screen stored stays as it is, so a granted permission never by itself resets a status to
        // 1.
        if (!PermissionUtils.checkHasCameraPermission(this)) {
            //没有摄像头权限
            DeviceStatus.getInstance().setCameraStatus(3);
        }
        if (!PermissionUtils.checkHasRecordPermission(this)) {
            //没有录音权限
            DeviceStatus.getInstance().setMicrophoneStatus(3);
        }
        // The first render happens here, after the permission downgrades, so the screen never
        // shows a status that is about to be lowered.
        refreshStatusData();
    }

    private void refreshStatusData() {
        // Starts as true, and any module reading 2 or 3 sets it to false. An unexpected value such
        // as 0 leaves both the row text and this flag untouched. Example: camera 1, microphone 3,
        // loudspeaker 1, network 1 gives a red microphone row and the failure banner.
        boolean deviceOk = true;
        int cameraStatus = DeviceStatus.getInstance().getCameraStatus();
        int microphoneStatus = DeviceStatus.getInstance().getMicrophoneStatus();
        int loudSpeakerStatus = DeviceStatus.getInstance().getLoudSpeakerStatus();
        int networkStatus = DeviceStatus.getInstance().getNetworkStatus();
        // The four switches are identical except for the target view: 1 gives the accent colour
        // with the "great" caption, 2 and 3 give red with their own captions.
        switch (cameraStatus) {
            case 1:
                mTvCameraStatus.setTextColor(getColorRes(R.color.color_accent_device));
                mTvCameraStatus.setText(getString(R.string.caption_module_status_great));
                break;
            case 2:
                deviceOk = false;
                mTvCameraStatus.setTextColor(getColorRes(R.color.color_text_red));
                mTvCameraStatus.setText(getString(R.string.caption_module_already_accredit));
                break;
            case 3:
                deviceOk = false;
                mTvCameraStatus.setTextColor(getColorRes(R.color.color_text_red));
                mTvCameraStatus.setText(getString(R.string.caption_module_not_accredit));
                break;
            default:
                break;
        }
        switch (microphoneStatus) {
            case 1:
                mTvMicrophoneStatus.setTextColor(getColorRes(R.color.color_accent_device));
                mTvMicrophoneStatus.setText(getString(R.string.caption_module_status_great));
                break;
            case 2:
                deviceOk = false;
                mTvMicrophoneStatus.setTextColor(getColorRes(R.color.color_text_red));
                mTvMicrophoneStatus.setText(getString(R.string.caption_module_already_accredit));
                break;
            case 3:
                deviceOk = false;
                mTvMicrophoneStatus.setTextColor(getColorRes(R.color.color_text_red));
                mTvMicrophoneStatus.setText(getString(R.string.caption_module_not_accredit));
                break;
            default:
                break;
        }
        switch (loudSpeakerStatus) {
            case 1:
                mTvLoudspeakerStatus.setTextColor(getColorRes(R.color.color_accent_device));
                mTvLoudspeakerStatus.setText(getString(R.string.caption_module_status_great));
                break;
            case 2:
                deviceOk = false;
                mTvLoudspeakerStatus.setTextColor(getColorRes(R.color.color_text_red));
                mTvLoudspeakerStatus.setText(getString(R.string.caption_module_already_accredit));
                break;
            case 3:
                deviceOk = false;
                mTvLoudspeakerStatus.setTextColor(getColorRes(R.color.color_text_red));
                mTvLoudspeakerStatus.setText(getString(R.string.caption_module_not_accredit));
                break;
            default:
                break;
        }
        switch (networkStatus) {
            case 1:
                mTvNetworkStatus.setTextColor(getColorRes(R.color.color_accent_device));
                mTvNetworkStatus.setText(getString(R.string.caption_module_status_great));
                break;
            case 2:
                deviceOk = false;
                mTvNetworkStatus.setTextColor(getColorRes(R.color.color_text_red));
                mTvNetworkStatus.setText(getString(R.string.caption_module_already_accredit));
                break;
            case 3:
                deviceOk = false;
                mTvNetworkStatus.setTextColor(getColorRes(R.color.color_text_red));
                mTvNetworkStatus.setText(getString(R.string.caption_module_not_accredit));
                break;
            default:
                break;
        }
        // The banner background, icon and text are set together so the three never disagree.
        if (deviceOk) {
            mViewResultBack.setBackgroundColor(getColorRes(R.color.color_accent_device));
            mIvResultStatusIcon.setImageResource(R.drawable.ic_check_success);
            mTvResultStatusText.setText(getString(R.string.caption_device_status_great));
        } else {
            mViewResultBack.setBackgroundColor(getColorRes(R.color.color_bg_red));
            mIvResultStatusIcon.setImageResource(R.drawable.ic_check_fail);
            mTvResultStatusText.setText(getString(R.string.caption_device_status_error));
        }
    }

    private int getColorRes(int color) {
        // Uses the single-argument Resources.getColor, which resolves the colour without applying
        // the activity theme.
        return getResources().getColor(color);
    }
}
