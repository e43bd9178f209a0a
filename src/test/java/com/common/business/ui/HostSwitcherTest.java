/*
 * Checks that the changehost deep link and the direct host setters rewrite the process-wide hosts
 * kept in AppConfig. The test subscribes itself to the event bus only around parseIntent, so it
 * can count the ReLoginRequest events that the switch posts. setUp snapshots five host strings and
 * the two debug flags so that tearDown can write them back afterwards.
 */
package com.common.business.ui;

import android.content.Intent;
import android.net.Uri;

import com.common.business.BusinessTestSetup;
import com.common.business.bizenum.AppEnvEnum;
import com.common.business.config.AppConfig;
import com.common.business.model.UserEvents;
import com.renmera.sdk.common.eventbus.EventBusHolder;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HostSwitcherTest {

    /**
     * Collects each ReLoginRequest the bus delivers while this instance is registered; one switch
     * through the deep link is expected to post exactly one.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(UserEvents.ReLoginRequest event) {
        events.add(event);
    }

    /**
     * Host values from before the test, in the order tearDown writes them back: private coach,
     * user, platform API, H5, training camp coach.
     */
    private String[] saved;
    private boolean savedOnline, savedHttps;

    @Before
    public void setUp() {
        // Starts the shared test setup before the hosts are read, so the snapshot holds the values
        // the setup leaves in AppConfig.
        BusinessTestSetup.start(null);
        saved = new String[]{AppConfig.HOST_PRIVATE_COACH, AppConfig.HOST_USER, AppConfig.HOST_PLATFORM_API,
                AppConfig.HOST_H5, AppConfig.HOST_TRAINING_CAMP_COACH};
        savedOnline = AppConfig.debugOnline;
        savedHttps = AppConfig.debugNeedHttps;
    }

    /** The hosts are process-wide: later tests get them back as they were. */
    @After
    public void tearDown() {
        AppConfig.HOST_PRIVATE_COACH = saved[0];
        AppConfig.HOST_USER = saved[1];
        AppConfig.HOST_PLATFORM_API = saved[2];
        AppConfig.HOST_H5 = saved[3];
        AppConfig.HOST_TRAINING_CAMP_COACH = saved[4];
        AppConfig.debugOnline = savedOnline;
        AppConfig.debugNeedHttps = savedHttps;
    }

    @Test
    public void changehostDeepLinkPicksTheEnvironmentsHostsOverPlainHttp() {
        // Registration happens inside try and unregistration in finally, so this instance leaves
        // the shared bus even if parseIntent throws.
        EventBusHolder.getInstance().register(this);
        try {
            // The query asks for the uat environment with isHttps=false. The asserts below expect
            // the API and user hosts over http, the H5 host still on https, and debugOnline false.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("lekecoach://app.fitapp.example/changehost?packEnv=uat&isHttps=false"));
            HostSwitcher.parseIntent(RuntimeEnvironment.getApplication(), intent);
        } finally {
            EventBusHolder.getInstance().unregister(this);
        }
        assertFalse(AppConfig.debugOnline);
        assertEquals("http://uat-api.platform.example", AppConfig.HOST_PLATFORM_API);
        assertEquals("http://uat-auth.fitness.example", AppConfig.HOST_USER);
        assertEquals("https://uat-h5.fitness.example", AppConfig.HOST_H5);
        assertEquals(1, events.size());

        // checkHost followed by checkHttps(true) moves to release over https. An unknown code
        // leaves the current hosts as they are, and the enum maps that code to ENV_UNKNOWN.
        HostSwitcher.checkHost("release");
        HostSwitcher.checkHttps(true);
        assertEquals("https://api.platform.example", AppConfig.HOST_PLATFORM_API);
        HostSwitcher.checkHost("no-such-env");
        assertEquals("https://api.platform.example", AppConfig.HOST_PLATFORM_API);
        assertEquals(AppEnvEnum.ENV_UNKNOWN, AppEnvEnum.createWithCode("no-such-env"));
        assertFalse(AppEnvEnum.createWithCode("release").isDebug());
    }
}
