/*
 * Walks the navigation that starts on the about page. The version label must begin with its prefix
 * and a space. The agreement row opens the web view titled with the agreement at an address under
 * the test server. The privacy row opens privacy settings, which show camera on and location off
 * after only CAMERA is granted. The personal information row opens a page whose basic information
 * row leads to the user account page.
 */
package com.lantedor.littacoach.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.mine.activity.AboutActivity;
import com.lantedor.littacoach.ui.mine.activity.PersonalInformationActivity;
import com.lantedor.littacoach.ui.mine.activity.PrivacySettingActivity;
import com.lantedor.littacoach.ui.mine.activity.UserAccountActivity;
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The activities run under a plain android.app.Application, not any Application subclass the
 * manifest may declare.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AboutActivityTest {
    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void aboutLeadsToPrivacySettingsPersonalInfoAndTheAgreements() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("版本号 "));

        assertTrue(LoginBackend.shows(about.findViewById(R.id.ll_user_agreement_content), "用户协议"));
        assertTrue(LoginBackend.shows(about.findViewById(R.id.ll_privacy_settings_content), "隐私设置"));
        about.findViewById(R.id.ll_user_agreement_content).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // exactly once, in click order.
        Intent agreement = shadowOf(about).getNextStartedActivity();
        assertEquals(LantedorWebviewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("bundle_webview_title"));
        // The agreement address must start with the test server's base URL.
        assertTrue(agreement.getStringExtra("bundle_webview_url").startsWith(server.backend.url()));

        about.findViewById(R.id.ll_privacy_settings_content).performClick();
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacySettingActivity.class.getName(), privacy.getComponent().getClassName());
        // Only CAMERA is granted, and it is granted before the settings page is set up, so the
        // assertions read camera as on and location as off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The page is built from the captured intent so it gets the same extras the about page
        // sent.
        PrivacySettingActivity settings = Robolectric.buildActivity(PrivacySettingActivity.class, privacy).setup().get();
        assertEquals("已开启", ((TextView) settings.findViewById(R.id.tv_camera_permissions_state)).getText().toString());
        assertEquals("未开启", ((TextView) settings.findViewById(R.id.tv_geographical_position_state)).getText().toString());

        about.findViewById(R.id.ll_personal_information_content).performClick();
        Intent personal = shadowOf(about).getNextStartedActivity();
        assertEquals(PersonalInformationActivity.class.getName(), personal.getComponent().getClassName());
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class, personal).setup().get();
        assertTrue(LoginBackend.shows(info.findViewById(R.id.ll_basic_information_content), "基本信息"));
        info.findViewById(R.id.ll_basic_information_content).performClick();
        assertEquals(UserAccountActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}
