/*
 * Builds the route intent for a tapped push, runs handleActionDoRoute on the service directly and
 * checks two results. SplashActivity must be started with the route and tab extras, and
 * readMessage must be sent. The smsId 9 in the route's query is what the read report is expected
 * to carry, with readSource "1".
 */
package com.lantedor.littacoach.manager.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.lantedor.littacoach.SplashActivity;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push while the app is not running: the message is reported read and the app starts with the route. */
@RunWith(RobolectricTestRunner.class)
public class RenmeraPushIntentHandleServiceTest {
    private static final String READ = LoginBackend.RPC + "com.lantedor.workwx.api.front.WxNotifyApi/readMessage";
    private static final String ROUTE = "fitnessapp://app.platform.example/platform/main?smsId=9";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void marksTheMessageReadAndColdStartsWithTheRoute() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("tab_index", "1");
        Intent push = RenmeraPushIntentHandleService.getIntentOfActionDoRoute(
                new RenmeraPushIntentHandleService.RouteMeta(ROUTE), extras, RuntimeEnvironment.getApplication());

        // The handler is called directly rather than through a start command, using the extras
        // that getIntentOfActionDoRoute packed.
        Robolectric.buildService(RenmeraPushIntentHandleService.class, push).create().get().handleActionDoRoute(push.getExtras());

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ROUTE, started.getStringExtra("path_route"));
        assertEquals("1", started.getStringExtra("tab_index"));
        // NEW_TASK is required because the activity is started from a service context rather than
        // from an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        LoginBackend.await("read not reported", () -> server.body(READ) != null);
        JSONObject sent = new JSONObject(server.body(READ)).getJSONObject("requestData");
        assertEquals("9", sent.getString("smsId"));
        assertEquals("1", sent.getString("readSource"));
    }
}
