/*
 * Checks how ResponseUIManager turns events that the network layer posts on the shared EventBus
 * into UI. A re-login event becomes a UserEvents.ReLoginRequest, and a risk-control tip shows the
 * account dialog. An update event first asks the local Backend for version info and then shows the
 * forced-update dialog. setUp starts the Backend on a fresh data folder, points the API hosts at
 * it and puts a plain activity on AppManager's stack before ResponseUIManager's init is called.
 */
package com.common.business;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.common.business.model.UserEvents;
import com.common.business.update.dialog.CustomeBaseDialogUpdateAll;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.api.ErrorActionEnum;
import com.renmera.net.exception.ApiEvents;
import com.renmera.sdk.common.eventbus.EventBusHolder;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResponseUIManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;
    private File data;
    private Activity activity;
    /**
     * Holds the ReLoginRequest events that arrive while this test object is registered.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(UserEvents.ReLoginRequest event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        backend = BusinessTestSetup.backend(data);
        BusinessTestSetup.start(backend.url());
        activity = BusinessTestSetup.top(Robolectric.buildActivity(Activity.class).setup().get());
        ResponseUIManager.getInstance(activity.getApplication()).init();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void reloginEventAsksForANewLogin() {
        EventBusHolder.getInstance().register(this);
        try {
            // The size is checked right after this post with no waiting, so the re-login request
            // is expected to be delivered within the post call, before unregister.
            EventBusHolder.getInstance().post(new ApiEvents.ReLoginEvent(new ApiResponse()));
        } finally {
            EventBusHolder.getInstance().unregister(this);
        }
        assertEquals(1, events.size());
    }

    @Test
    public void riskControlTipShowsTheAccountDialog() {
        ApiResponse response = new ApiResponse();
        response.setAct(ErrorActionEnum.ACTION_RISK_CONTROL.getCode());
        EventBusHolder.getInstance().post(new ApiEvents.ShowDialogTipsEvent(response));
        // There is no await here: the account dialog is expected to be showing by the time post
        // returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("账号异常", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
    }

    @Test
    public void updateEventAsksTheVersionAndShowsTheForcedUpdateDialog() throws Exception {
        // The answer file is written before the event is posted, so the version request that the
        // manager sends can read it.
        BusinessTestSetup.answer(data, "lens/conduct/app/api/dubbo/v1/version/getVersionInfo",
                "{\"code\":0,\"data\":{\"title\":\"新版本\",\"url\":\"" + backend.url() + "/pkg/app.apk\",\"active\":false}}");
        ApiResponse response = new ApiResponse();
        response.setResultmessage("请升级到新版本");
        response.setForceUpdate(true);
        EventBusHolder.getInstance().post(new ApiEvents.UpdateAppEvent(response));

        // The dialog comes only after the version call is answered, so the main looper is run
        // until the latest dialog is the update dialog.
        BusinessTestSetup.await("update dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomeBaseDialogUpdateAll);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The detail text is expected to come from the event's result message, not from the title
        // in the version answer.
        assertEquals("请升级到新版本", ((TextView) dialog.findViewById(R.id.tv_update_detail)).getText().toString());
        // The recorded path starts with a slash, while the answer file was stored under the same
        // path without one.
        assertEquals("/lens/conduct/app/api/dubbo/v1/version/getVersionInfo", backend.lastRequest().path);
    }
}
