package com.lantedor.littacoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.lantedor.littacoach.ui.login.LoginMainActivity;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cold start: launcher -> MainActivity, which keeps a signed-in coach and sends anyone else to login. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartTest {
    @Rule
    public LoginBackend server = new LoginBackend();

    private Intent launch(Intent launcher) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertTrue(splash.isFinishing());
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    @Test
    public void aNewUserIsSentToLogin() {
        // nobody stored (the user store is a process-wide singleton, kept from an earlier test)
        UserInfoManager.getInstance().reomveUserInfo();
        Intent main = launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();

        assertEquals(LoginMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSignedInCoachGetsTheTabsAndAPushsTabAndRoute() {
        UserInfoBean user = new UserInfoBean();
        user.setSso_token("tk");
        user.setPhone("13800138000");
        UserInfoManager.getInstance().setUserInfo(user);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("tab_index", "4")
                .putExtra("path_route", "fitnessapp://app.platform.example/platform/main?smsId=7");
        Intent main = launch(push);
        assertEquals("fitnessapp://app.platform.example/platform/main?smsId=7", AppConfig.EXTRA_ROUTER_URL);
        assertEquals("4", main.getStringExtra("tab_index"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();

        assertFalse(activity.isFinishing());
        // The push's tab is shown first, then the start settles on home (selectHomeTab runs after
        // initExtras); the route was handed to the router and cleared.
        assertEquals(MainActivity.TAB_HOME, MainActivity.mCurTabIndex);
        assertEquals("", AppConfig.EXTRA_ROUTER_URL);
        activity.findViewById(R.id.ll_member).performClick();
        assertEquals(MainActivity.TAB_MEMBER, MainActivity.mCurTabIndex);
    }
}
