/*
 * Checks the singleton CoachRightsPoller against a stubbed tenantCoachRightsLabel answer. While
 * ifRights is false it must poll at least twice and store Boolean.FALSE under SP_KEY_COACH_RIGHTS.
 * Once the answer turns true it must store TRUE and then stop, allowing at most one more request
 * over the following 2.5 s. The @After destroy keeps the singleton from polling on into the next
 * test.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.promotion.util.CoachRightsPoller;
import com.lantedor.login.LoginBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After a purchase: the rights are polled until the answer says so; an unpaid answer keeps polling and stores false. */
@RunWith(RobolectricTestRunner.class)
public class CoachRightsPollerTest {
    private static final String RIGHT = LoginBackend.RPC + "com.lantedor.workwx.api.front.TanentUserApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @After
    public void stop() {
        // The poller is a process-wide singleton, so it is torn down after each test.
        CoachRightsPoller.getInstance().destroy();
    }

    private long rightsRequests() {
        // Counts recorded requests whose path starts with "/" plus the service prefix, so a call
        // to any method of that service counts.
        return server.backend.requests().stream().filter(r -> r.path.startsWith("/" + RIGHT)).count();
    }

    @Test
    public void unpaidKeepsPollingThenRightsStopIt() throws Exception {
        server.answer(RIGHT + "tenantCoachRightsLabel", "{\"code\":0,\"data\":{\"ifRights\":false}}");
        CoachRightsPoller.getInstance().start();
        // Two requests prove repeated polling, not a single check.
        LoginBackend.await("not polled twice", () -> rightsRequests() >= 2);
        assertEquals(Boolean.FALSE, SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_RIGHTS));

        server.answer(RIGHT + "tenantCoachRightsLabel", "{\"code\":0,\"data\":{\"ifRights\":true}}");
        LoginBackend.await("rights not stored", () -> Boolean.TRUE.equals(
                SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_RIGHTS)));
        // Snapshot taken once TRUE is stored.
        long stopped = rightsRequests();
        // Real wall time, giving the poller room to fire again if it had not stopped.
        Thread.sleep(2500);
        LoginBackend.await("idle", () -> true);
        // Longs widen to doubles with delta 1: with stopped 5, a count of 4, 5 or 6 passes,
        // tolerating one request already in flight at the snapshot.
        assertEquals(stopped, rightsRequests(), 1);
    }
}
