/*
 * Drives PayTransitionAct the way the sign flow's return does. Each test launches it with a VIEW
 * intent whose data is the return link, then checks the latest toast, the ClearEvents the app
 * posted and that the activity is finishing. Sink collects ClearEvents into events; setUp
 * registers it on the app's event bus and tearDown takes it off again.
 */
package com.renmera.webview.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.common.business.model.EmptyEvents;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.webview.H5TestSetup;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The page Alipay's sign flow returns to: it tells how the signing ended, then closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayTransitionActTest {

    /**
     * Filled only by Sink; each test reads it to count the ClearEvents posted during the launch.
     */
    private final List<Object> events = new ArrayList<>();

    public class Sink {
        @Subscribe
        public void on(EmptyEvents.ClearEvent e) {
            events.add(e);
        }
    }

    private final Sink sink = new Sink();

    @Before
    public void setUp() {
        H5TestSetup.start(null);
        EventBusHolder.getInstance().register(sink);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the shared bus from holding this test's sink and counting events for
        // later tests.
        EventBusHolder.getInstance().unregister(sink);
    }

    /**
     * setClass pins the VIEW intent to PayTransitionAct, and setup() runs it through create, start
     * and resume. The result is read from what happened during launch.
     */
    private PayTransitionAct returnWith(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(RuntimeEnvironment.getApplication(), PayTransitionAct.class);
        return Robolectric.buildActivity(PayTransitionAct.class, intent).setup().get();
    }

    @Test
    public void signedAndPaidReturnTellsTheUserAndClearsThePage() {
        // The static URL is set first so the test can see a successful return clear it to null.
        PayTransitionAct.sPayOkToH5url = "https://fitapp.example/sign/ok";
        // is_success=T together with trade_status=TRADE_SUCCESS is the signed-and-paid case: one
        // ClearEvent, the success toast, and the activity finishes.
        PayTransitionAct act = returnWith("littacoach://paytransition?is_success=T&trade_status=TRADE_SUCCESS");

        assertEquals("已完成签约并代扣", ShadowToast.getTextOfLatestToast());
        assertEquals(1, events.size());
        assertNull(PayTransitionAct.sPayOkToH5url);
        assertTrue(act.isFinishing());
    }

    @Test
    public void returnWithoutParametersIsACancel() {
        // With no query parameters the cancel toast is shown, no ClearEvent is posted, and the
        // activity still finishes.
        PayTransitionAct act = returnWith("littacoach://paytransition");

        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
        assertTrue(act.isFinishing());
    }
}
