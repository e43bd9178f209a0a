/*
 * Exercises the login risk checks against the local backend rule. One test reads whether a phone
 * belongs to a week-card user, then times a captcha pass against a 30 s threshold and checks the
 * statistics event and the suspicious flags this leaves in CaptchaRiskManager's static state. The
 * other checks that the user-and-device check leaves out the WeChat ids when none are given.
 * Events are caught with a subscriber registered on the app's event bus only while the calls run.
 */
package com.lantedor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.business.model.TrackEvent;
import com.lantedor.login.econnoisseur.bean.EconnoisseurConfig;
import com.lantedor.login.econnoisseur.bean.RiskControlBean;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.eventbus.EventBusHolder;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import login.riskcontrol.CaptchaRiskManager;
import login.riskcontrol.LoginRiskControl;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CaptchaRiskTest {
    @Rule
    public LoginBackend server = new LoginBackend();

    /**
     * Keeps each TrackEvent posted while registered; the test reads the last one.
     */
    public static class Tracks {
        final List<TrackEvent> events = new ArrayList<>();

        @Subscribe
        public void on(TrackEvent e) {
            events.add(e);
        }
    }

    @Test
    public void slowCaptchaMarksTheWeekCardUserSuspicious() throws Exception {
        // limitSmsLogin true in this answer is what makes checkIfWeekCardUser report true.
        server.answer("lens/conduct/app/api/dubbo/v1/rights/verifyDevice", "{\"code\":0,\"data\":{\"limitSmsLogin\":true}}");
        AtomicReference<Boolean> weekCard = new AtomicReference<>();
        CaptchaRiskManager.checkIfWeekCardUser("13800138000", weekCard::set);
        LoginBackend.await("no answer", () -> weekCard.get() != null);
        assertTrue(weekCard.get());

        // A 30 s threshold with the user switch on lets a slow captcha mark the user as
        // suspicious.
        EconnoisseurConfig config = new EconnoisseurConfig();
        config.setThresholdTime(30);
        config.setcUserSwitch(true);
        CaptchaRiskManager.setEconnoisseurBean(config);
        Tracks tracks = new Tracks();
        EventBusHolder.getInstance().register(tracks);
        try {
            // The start time is held in the static beingMillis until the pass is logged.
            CaptchaRiskManager.logCaptchaVerifyBegin("13800138000", 1000L);
            assertEquals(1000L, CaptchaRiskManager.beingMillis);
            // 30500 − 1000 = 29500 ms pass; the test expects the event to report the time as "30"
            // and to mark the user suspicious ("1").
            CaptchaRiskManager.logCaptchaVerifySuccess("13800138000", 30500L);
            CaptchaRiskManager.tagUserStatusWhenCaptchaVerifySuccess(30500L);
        } finally {
            EventBusHolder.getInstance().unregister(tracks);
        }
        TrackEvent stats = tracks.events.get(tracks.events.size() - 1);
        assertEquals("exper_card_user_login_statistics", stats.eventId);
        assertEquals("30", stats.hashMap.get("time"));
        assertEquals("1", stats.hashMap.get("suspicious_user"));
        assertTrue(CaptchaRiskManager.isSuspicious());
        assertTrue(CaptchaRiskManager.verifyAgainForSuspicious());
        // The start time goes back to 0 once the pass has been tagged.
        assertEquals(0L, CaptchaRiskManager.beingMillis);

        // A failed captcha afterwards clears the pass.
        CaptchaRiskManager.tagUserStatusWhenCaptchaVerifyFail();
        assertFalse(CaptchaRiskManager.hasCaptchaVerifyPass());
    }

    @Test
    public void riskCheckSendsOnlyTheIdsGiven() throws Exception {
        String path = "lens/conduct/app/api/dubbo/v1/rights/verifyUserAndDevice";
        server.answer(path, "{\"code\":0,\"data\":{\"allowLogin\":false,\"message\":\"设备存在风险\"}}");
        AtomicReference<RiskControlBean> got = new AtomicReference<>();
        // The empty and null WeChat ids must both be left out of the body, not sent as blank
        // values.
        LoginRiskControl.verifyUserAndDevice("13800138000", "", null, new ApiCallback<RiskControlBean>() {
            @Override
            public void onSuccess(RiskControlBean result) {
                got.set(result);
            }
        });
        LoginBackend.await("no answer", () -> got.get() != null);
        assertFalse(got.get().getData().isAllowLogin());
        JSONObject body = new JSONObject(server.body(path));
        // With no WeChat ids the request marks it as not a WeChat public login (0).
        assertEquals(0, body.getInt("isWXPubLogin"));
        assertEquals("13800138000", body.getString("phone"));
        assertFalse(body.has("openId") || body.has("unionId"));
    }
}
