/*
 * Covers the cold start from SplashActivity to MainActivity. The tests cover a signed-out user, a
 * signed-in coach with push extras, an expired token, event tracking and the offline package
 * request. A LoginBackend rule serves canned answers for each test. The user store is a
 * process-wide singleton, so each test sets or removes the user first. launch() builds the splash,
 * expects it to finish at once and returns the intent it started, and the tests then build
 * MainActivity from that intent themselves.
 */
package com.lantedor.littacoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.lantedor.littacoach.ui.login.LoginMainActivity;
import com.lantedor.login.LoginBackend;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.renmera.update.hybrid.service.HybridIntentService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The cold start: launcher -> MainActivity, which keeps a signed-in coach and sends anyone else to login. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartTest {
    @Rule
    public LoginBackend server = new LoginBackend();

    /**
     * Returns the started intent rather than an activity, so callers can check its extras before
     * building MainActivity from it.
     */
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

        // With no stored user, MainActivity starts the login page and finishes itself.
        assertEquals(LoginMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSignedInCoachGetsTheTabsAndAPushsTabAndRoute() {
        UserInfoBean user = new UserInfoBean();
        user.setSso_token("tk");
        user.setPhone("13800138000");
        UserInfoManager.getInstance().setUserInfo(user);
        // The push extras go to the splash. launch is expected to copy tab_index onto the
        // MainActivity intent and to keep path_route in AppConfig.EXTRA_ROUTER_URL.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("tab_index", "4")
                .putExtra("path_route", "fitnessapp://app.platform.example/platform/main?smsId=7");
        Intent main = launch(push);
        assertEquals("fitnessapp://app.platform.example/platform/main?smsId=7", AppConfig.EXTRA_ROUTER_URL);
        assertEquals("4", main.getStringExtra("tab_index"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();

        assertFalse(activity.isFinishing());
        // The push's tab stays shown (initExtras runs after selectHomeTab); the route was handed to
        // the router and cleared.
        assertEquals(MainActivity.TAB_MINE, MainActivity.mCurTabIndex);
        assertEquals("", AppConfig.EXTRA_ROUTER_URL);
        // Tapping the member tab updates mCurTabIndex, which is static and so is read from the
        // class rather than the instance.
        activity.findViewById(R.id.ll_member).performClick();
        assertEquals(MainActivity.TAB_MEMBER, MainActivity.mCurTabIndex);
    }

    /**
     * Stores a user that has only a token, which MainActivity accepts as signed in. The activity
     * is built through the splash, so the start work runs as it does on a normal launch.
     */
    private MainActivity signedIn() {
        UserInfoBean user = new UserInfoBean();
        user.setSso_token("tk");
        UserInfoManager.getInstance().setUserInfo(user);
        return Robolectric.buildActivity(MainActivity.class, launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class))).setup().get();
    }

    @Test
    public void anExpiredTokenLandsTheCoachOnLoginOnce() throws Exception {
        // The schedule call answers with code -1, act -1 and a login-expired message, which the
        // test expects to sign the coach out.
        server.answer(LoginBackend.RPC + "com.lantedor.ptrainer.api.front.ClassRoomCoachApi/getCoachSchedule",
                "{\"code\":-1,\"act\":-1,\"msg\":\"登录已过期\"}");
        signedIn();
        Application app = RuntimeEnvironment.getApplication();
        List<String> started = new ArrayList<>();
        // Each poll drains the started activities into the list, because getNextStartedActivity
        // removes what it returns and other pages may be started alongside login.
        LoginBackend.await("login not opened", () -> {
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                started.add(i.getComponent().getClassName());
            }
            return started.contains(LoginMainActivity.class.getName());
        });
        // Two more seconds of main-looper time let any repeated expiry handling run before the
        // rest is drained. Login must appear exactly once, and the user must no longer be logged
        // in.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            started.add(i.getComponent().getClassName());
        }
        assertEquals(1, started.stream().filter(LoginMainActivity.class.getName()::equals).count());
        assertFalse(UserInfoManager.isLogin());
    }

    @Test
    public void aTrackedEventReachesSensors() throws Exception {
        List<String> tracked = new ArrayList<>();
        // The callback records the name of each event the sensors SDK tracks; posterShow is
        // expected to produce Show_poster_template.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((event, properties) -> tracked.add(event));
        LantedorSensorsDataApi.getInstance().posterShow("教练", "t-1");
        LoginBackend.await("event not tracked", () -> tracked.contains("Show_poster_template"));
    }

    @Test
    public void theStartAsksForTheOfflinePackages() throws Exception {
        signedIn();
        // Idling runs the start work posted on the main looper, which is expected to start
        // HybridIntentService.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HybridIntentService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records the startService call, so the service is created here and given
        // one start command, with flags 0 and start id 1.
        Robolectric.buildService(HybridIntentService.class, start).create().startCommand(0, 1);
        // Passes once any request the backend records has a path ending in
        // getOfflinePackageInfoNew.
        LoginBackend.await("offline packages not asked", () -> server.backend.requests().stream()
                .anyMatch(r -> r.path.endsWith("/getOfflinePackageInfoNew")));
    }
}
