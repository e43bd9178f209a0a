/*
 * Lists three kinds of collected personal information and opens a detail view for each. initView
 * binds the rows with the activity as click listener. onClick opens the native UserAccountActivity
 * for basic information and sends position and device information to pages in the uni-app
 * container through UniAppPkgManager, each with the cached coach user id in the query string.
 */
package com.lantedor.littacoach.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.download.UniAppPkgManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PersonalInformationActivity extends LantedorBaseActivity {

    private LinearLayout ll_basic_information_content;
    private LinearLayout ll_position_information_content;
    private LinearLayout ll_device_information_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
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
     * Uses the same base-class title call as the About and privacy-settings screens.
     */
    private void initView() {
        setTitleWithStatusBar("个人信息采集清单", false);

        ll_basic_information_content = (LinearLayout)findViewById(R.id.ll_basic_information_content);
        ll_basic_information_content.setOnClickListener(this);

        ll_position_information_content = (LinearLayout)findViewById(R.id.ll_position_information_content);
        ll_position_information_content.setOnClickListener(this);

        ll_device_information_content = (LinearLayout)findViewById(R.id.ll_device_information_content);
        ll_device_information_content.setOnClickListener(this);
    }

    private void initData() {}

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_basic_information_content:
                startActivity(new Intent(this, UserAccountActivity.class));
                break;
            case R.id.ll_position_information_content:
                // The user id is joined straight onto the page path, so id 42 gives
                // /pages/personalInfo/positionInfo?userId=42.
                UniAppPkgManager.getInstance().jumpToUniPage(this, "/pages/personalInfo/positionInfo?userId="+ AppNavigator.getCacheCoachUserId());
                break;
            case R.id.ll_device_information_content:
                // Same pattern as the position page, differing only in the page path.
                UniAppPkgManager.getInstance().jumpToUniPage(this, "/pages/personalInfo/deviceInfo?userId="+ AppNavigator.getCacheCoachUserId());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
