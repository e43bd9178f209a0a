/*
 * Feeds WeChat SDK response and request objects straight into WXEntryActivity's onResp and onReq,
 * each on a newly built activity. It checks what is posted on the app's EventBus, what is started,
 * and that the screen finishes. An Events subscriber registered on EventBusHolder collects the
 * WXRequest events, and it is unregistered in finally. A denied auth posts one event, while a
 * share answer and a mini-program answer add none. A failed auth only closes the screen, and a
 * message carrying a route starts SplashActivity with that route.
 */
package com.lantedor.littacoach.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.common.business.bizenum.WXActionEnum;
import com.common.business.model.WXRequest;
import com.lantedor.littacoach.SplashActivity;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** WeChat's callbacks: auth, shared message and mini-program answers, and a message that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    public static class Events {
        final List<WXRequest> got = new ArrayList<>();

        @Subscribe
        public void on(WXRequest e) {
            got.add(e);
        }
    }

    /**
     * Each call builds and fully sets up a new WXEntryActivity.
     */
    private static WXEntryActivity screen() {
        return Robolectric.buildActivity(WXEntryActivity.class).setup().get();
    }

    @Test
    public void answersAreHandedOnAndCloseTheScreen() {
        Events events = new Events();
        EventBusHolder.getInstance().register(events);
        try {
            WXEntryActivity denied = screen();
            SendAuth.Resp auth = new SendAuth.Resp();
            // A denied auth is the case that must post an event.
            auth.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
            denied.onResp(auth);
            // The denied auth is reported as ACTION_AUTH_DENIED.
            assertEquals(WXActionEnum.ACTION_AUTH_DENIED, events.got.get(0).actionEnum);
            assertTrue(denied.isFinishing());

            WXLaunchMiniProgram.Resp mini = new WXLaunchMiniProgram.Resp();
            mini.extMsg = "{\"ok\":1}";
            // Each answer gets its own screen, because each one finishes the screen it is given.
            for (BaseResp resp : new BaseResp[]{new SendMessageToWX.Resp(), mini}) {
                WXEntryActivity entry = screen();
                entry.onResp(resp);
                assertTrue(entry.isFinishing());
            }
            // Still one event, so neither the share answer nor the mini-program answer posted a
            // WXRequest.
            assertEquals(1, events.got.size());
        } finally {
            // Unregistered even when an assertion fails, since the bus is shared beyond this test.
            EventBusHolder.getInstance().unregister(events);
        }
    }

    @Test
    public void aFailedAuthAnswerClosesTheScreen() {
        WXEntryActivity entry = screen();
        SendAuth.Resp auth = new SendAuth.Resp();
        // A failure code other than denial, where only finishing is checked.
        auth.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;

        entry.onResp(auth);

        assertTrue(entry.isFinishing());
    }

    @Test
    public void aMessageFromWeChatStartsTheAppOnItsRoute() {
        WXEntryActivity entry = screen();
        WXMediaMessage message = new WXMediaMessage(new WXAppExtendObject());
        // messageExt is JSON with a routeUrl, and only that route is expected on the intent that
        // gets started.
        message.messageExt = "{\"routeUrl\":\"lantedor://platform/main?tab_index=2\",\"originalId\":\"gh_1\"}";
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = message;

        entry.onReq(req);

        // The app is not running (no MainActivity): the launcher opens with the route.
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The route arrives as the intent's data string, not as an extra.
        assertEquals("lantedor://platform/main?tab_index=2", next.getDataString());
        assertTrue(entry.isFinishing());
    }
}
