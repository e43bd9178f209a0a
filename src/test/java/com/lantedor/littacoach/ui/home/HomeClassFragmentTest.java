package com.lantedor.littacoach.ui.home;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeClassFragmentTest {
    private static final String TAB = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.mogul.MogulMngApi/getMogulTab";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void onlyTheServersCourseModulesBecomeTabs() throws Exception {
        server.answer(TAB, "{\"code\":0,\"data\":{\"mogulTab\":{\"modules\":["
                + "{\"title\":\"计划\",\"routePath\":\"plan\",\"isCourseTab\":true},"
                + "{\"title\":\"直播\",\"routePath\":\"live\",\"isCourseTab\":false},"
                + "{\"title\":\"动作\",\"routePath\":\"action\",\"isCourseTab\":true}]}}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeClassFragment()).commitNow();

        LoginBackend.await("tabs not shown", () -> ((TabLayout) host.findViewById(R.id.tl_class_type)).getTabCount() == 2);
        TabLayout tabs = host.findViewById(R.id.tl_class_type);
        assertEquals("计划", tabs.getTabAt(0).getText().toString());
        assertEquals("动作", tabs.getTabAt(1).getText().toString());
    }
}
