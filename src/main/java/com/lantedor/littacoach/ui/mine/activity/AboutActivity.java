/*
 * Shows the About screen: the app's version name plus a set of rows that each lead somewhere.
 * initView binds the rows with the activity as their click listener, and initData fills the
 * version label. Every tap arrives in onClick. From there the user can clear the cache behind a
 * confirm dialog, open the privacy-settings or personal-information screens, or open a web page in
 * LantedorWebviewActivity with a title and a URL from LantedorUrlConfig.
 */
package com.lantedor.littacoach.ui.mine.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.renmera.sdk.common.utils.CacheUtils;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.update.UpdateManager;
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.login.utils.LantedorUrlConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.dcloud.common.adapter.util.MessageHandler;

public class AboutActivity extends LantedorBaseActivity {
    private String mVersion;
    private TextView tv_version;
    private TextView tv_agreement;
    private LinearLayout ll_clear_content;
    private LinearLayout ll_privacy_settings_content;
    private LinearLayout ll_personal_information_content;
    private LinearLayout ll_sdk_list_content;
    private LinearLayout ll_user_agreement_content;
    private LinearLayout ll_privacy_policy_content;
    private LinearLayout ll_user_behavior_convention_content;
    private ImageView img_title_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_about);
        // initData writes into tv_version, which initView assigns, so initView has to run first;
        // initIntent does nothing here.
        initIntent();
        initView();
        initData();
    }

    /**
     * Lets the base class do its work first and then clears the base-class flag isSetStatusBar;
     * all four activities in this group share this override.
     */
    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        isSetStatusBar = false;
    }

    /**
     * Returning false opts out of the base class's white status bar; the bar is instead set to
     * light mode once the window is attached.
     */
    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

    /**
     * Applied after super, when the window exists; the other three activities repeat this.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ImmersiveWindowHelper.setWindowLightBar(this, true);
    }

    private void initIntent() {}

    /**
     * setOnClickListener(this) compiles only because the base class is an OnClickListener, so
     * every row's tap lands in onClick and is told apart there by view id.
     */
    private void initView() {
        setTitleWithStatusBar("关于", false);
        tv_version = (TextView)findViewById(R.id.tv_version);

        ll_clear_content = (LinearLayout)findViewById(R.id.ll_clear_content);
        ll_clear_content.setOnClickListener(this);

        ll_privacy_settings_content = (LinearLayout)findViewById(R.id.ll_privacy_settings_content);
        ll_privacy_settings_content.setOnClickListener(this);

        ll_personal_information_content = (LinearLayout)findViewById(R.id.ll_personal_information_content);
        ll_personal_information_content.setOnClickListener(this);

        ll_sdk_list_content = (LinearLayout)findViewById(R.id.ll_sdk_list_content);
        ll_sdk_list_content.setOnClickListener(this);

        ll_user_agreement_content = (LinearLayout)findViewById(R.id.ll_user_agreement_content);
        ll_user_agreement_content.setOnClickListener(this);

        ll_privacy_policy_content = (LinearLayout)findViewById(R.id.ll_privacy_policy_content);
        ll_privacy_policy_content.setOnClickListener(this);

        ll_user_behavior_convention_content = (LinearLayout)findViewById(R.id.ll_user_behavior_convention_content);
        ll_user_behavior_convention_content.setOnClickListener(this);
    }


    /**
     * If the package lookup fails, getVersionName returns an empty string and the label is just
     * the prefix followed by a space.
     */
    private void initData() {
        String version = "版本号 " + getVersionName();
        tv_version.setText(version);
    }


    private void checkUpdateAPK() {
        pend(UpdateManager.getInstance().checkUpdateInfo(this, true));
    }


    private void onBack() {
        finish();
    }

    /**
     * super.onClick runs before the switch and trackViewOnClick after it, so every tap reaches
     * both, including ids no case matches.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ll_clear_content:
                // onCancel is empty, so cancelling leaves the cache as it was.
                showDialog("确定要清除缓存吗？", "", "确定", "取消", new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The loading dialog opens before cleanApplicationData and is closed 500
                        // ms later by the posted Runnable together with the success toast; no
                        // result of the clear is read here.
                        showLoadingDialog();
                        CacheUtils.cleanApplicationData(AboutActivity.this);
                        MessageHandler.postDelayed(new Runnable() {
                             @Override
                             public void run() {
                                 ToastUtils.showMessage("清除成功");
                                 hideLoadingDialog();
                             }
                         }, 500);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            // The two native screens get plain intents with no extras.
            case R.id.ll_privacy_settings_content:
                startActivity(new Intent(this, PrivacySettingActivity.class));
                break;
            case R.id.ll_personal_information_content:
                startActivity(new Intent(this, PersonalInformationActivity.class));
                break;
            case R.id.ll_sdk_list_content:
                // All web rows open LantedorWebviewActivity with the same two extra keys that
                // AgreementActivity reads. Only the title text and the URL getter differ.
                Intent intent_sdk = new Intent(this, LantedorWebviewActivity.class);
                intent_sdk.putExtra("bundle_webview_title", "第三方sdk服务清单");
                intent_sdk.putExtra("bundle_webview_url", LantedorUrlConfig.Companion.getLIST_THIRD_SDK_URL());
                startActivity(intent_sdk);
                break;
            case R.id.ll_user_agreement_content:
                Intent intent_agreement = new Intent(this, LantedorWebviewActivity.class);
                intent_agreement.putExtra("bundle_webview_title", "用户协议");
                intent_agreement.putExtra("bundle_webview_url", LantedorUrlConfig.Companion.getPRIVACY_LANTEDOR_USER_URL_NEW());
                startActivity(intent_agreement);
                break;
            case R.id.ll_privacy_policy_content:
                Intent intent_privacy = new Intent(this, LantedorWebviewActivity.class);
                intent_privacy.putExtra("bundle_webview_title", "隐私政策");
                intent_privacy.putExtra("bundle_webview_url", LantedorUrlConfig.Companion.getPRIVACY_LANTEDOR_URL_NEW());
                startActivity(intent_privacy);
                break;
            case R.id.ll_user_behavior_convention_content:
                Intent intent_behavior = new Intent(this, LantedorWebviewActivity.class);
                intent_behavior.putExtra("bundle_webview_title", "用户行为公约");
                intent_behavior.putExtra("bundle_webview_url", LantedorUrlConfig.Companion.getLANTEDOR_USER_BEHAVIOR_THIRD_SDK_URL());
                startActivity(intent_behavior);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 返回版本号
     *
     * @return 版本号
     */
    private String getVersionName() {
        // Looks up this app's own package with flags 0; NameNotFoundException is only logged, and
        // the method then returns the empty string it started with.
        PackageManager pm = getPackageManager();
        PackageInfo info;
        String versionName = "";
        try {
            info = pm.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


}
