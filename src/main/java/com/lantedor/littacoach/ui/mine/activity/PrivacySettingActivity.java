/*
 * Shows whether location, camera, audio and photo permissions are granted and sends the user to
 * the system app-detail page to change them. initView binds the four state labels and makes each
 * label clickable. onResume calls requestPermission, which checks each permission group through
 * PermissionManager and writes 已开启 or 未开启 into the matching label. Since the check runs in
 * onResume, the labels refresh each time the user comes back from the settings page.
 */
package com.lantedor.littacoach.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.business.permission.PermissionManager;
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PrivacySettingActivity extends LantedorBaseActivity {

    private LinearLayout ll_geographical_position_content;
    private LinearLayout ll_camera_permissions_content;
    private LinearLayout ll_audio_permissions_content;
    private LinearLayout ll_album_permissions_content;

    private TextView tv_geographical_position_state;
    private TextView tv_camera_permissions_state;
    private TextView tv_audio_permissions_state;
    private TextView tv_album_permissions_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_settings);
        initView();
        initData();
    }

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        isSetStatusBar = false;
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ImmersiveWindowHelper.setWindowLightBar(this, true);
    }

    /**
     * The click listeners sit on the state labels, so a tap must hit the label text area to reach
     * onClick.
     */
    private void initView() {
        setTitleWithStatusBar("隐私设置", false);

        ll_geographical_position_content = (LinearLayout)findViewById(R.id.ll_geographical_position_content);
        tv_geographical_position_state = (TextView)findViewById(R.id.tv_geographical_position_state);
        tv_geographical_position_state.setOnClickListener(this);

        ll_camera_permissions_content = (LinearLayout)findViewById(R.id.ll_camera_permissions_content);
        tv_camera_permissions_state = (TextView)findViewById(R.id.tv_camera_permissions_state);
        tv_camera_permissions_state.setOnClickListener(this);

        tv_audio_permissions_state = (TextView)findViewById(R.id.tv_audio_permissions_state);
        tv_audio_permissions_state.setOnClickListener(this);

        tv_album_permissions_state = (TextView)findViewById(R.id.tv_album_permissions_state);
        tv_album_permissions_state.setOnClickListener(this);
    }

    private void initData() {}

    /**
     * onResume always follows onCreate, so the labels bound in initView exist before the first
     * check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestPermission();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All four labels fall through to one action: the app's system detail page, where the user
        // switches each permission; nothing is requested from here.
        switch (v.getId()) {
            case R.id.tv_geographical_position_state:
            case R.id.tv_camera_permissions_state:
            case R.id.tv_audio_permissions_state:
            case R.id.tv_album_permissions_state:
                DeviceUtils.jumpToAppDetail(this);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Checks each PromotionConstants group on its own, so one label never depends on another. With
     * camera granted and audio denied, those two labels read 已开启 and 未开启.
     */
    private void requestPermission(){
        if (PermissionManager.checkHasPermission(this, PromotionConstants.LOCATION_PERMISSIONS)) {
            tv_geographical_position_state.setText("已开启");
        } else {
            tv_geographical_position_state.setText("未开启");
        }

        if (PermissionManager.checkHasPermission(this, PromotionConstants.CAMERA_PERMISSIONS)) {
            tv_camera_permissions_state.setText("已开启");
        } else {
            tv_camera_permissions_state.setText("未开启");
        }

        if (PermissionManager.checkHasPermission(this, PromotionConstants.AUDIO_PERMISSIONS)) {
            tv_audio_permissions_state.setText("已开启");
        } else {
            tv_audio_permissions_state.setText("未开启");
        }

        // The album label reflects the PHOTO_PERMISSIONS group.
        if (PermissionManager.checkHasPermission(this, PromotionConstants.PHOTO_PERMISSIONS)) {
            tv_album_permissions_state.setText("已开启");
        } else {
            tv_album_permissions_state.setText("未开启");
        }
    }

}
