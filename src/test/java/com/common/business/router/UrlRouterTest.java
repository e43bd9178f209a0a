package com.common.business.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.BusinessTestSetup;
import com.common.business.map.MapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    private Activity activity;

    @Before
    public void setUp() {
        BusinessTestSetup.start(null);
        activity = BusinessTestSetup.top(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private Intent next() {
        return BusinessTestSetup.nextStarted(activity);
    }

    @Test
    public void appSchemeWithWhitelistedHostOpensTheNativePageWithItsQueryAsExtras() {
        assertTrue(new UrlRouter(activity).router("lekecoach://app.fitapp.example/map/map?title=Store&lat=30.5&open=true"));
        Intent intent = next();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        assertEquals("Store", extras.getString("title"));
        assertEquals(30.5, extras.getDouble("lat"), 0);
        assertTrue(extras.getBoolean("open"));
    }

    @Test
    public void hostOrSchemeOutsideTheWhitelistsIsRefused() {
        assertFalse(new UrlRouter(activity).router("lekecoach://evil.example/map/map?title=x"));
        assertFalse(new UrlRouter(activity).router("unknownscheme://app.fitapp.example/map/map"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nestedLkrouterUrlIsUnwrappedAndItsParametersKept() {
        String inner = "lekecoach://app.fitapp.example/map/map?title=Inner";
        String outer = "https://h5.fitapp.example/page?from=share&lkrouter=" + Uri.encode(inner);
        assertTrue(new UrlRouter(activity).router(outer));
        Intent intent = next();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Inner", intent.getStringExtra("title"));
        assertEquals("share", intent.getStringExtra("from"));
    }

    @Test
    public void webLinkGoesToTheH5RouteAndMiniProgramLinkToWechat() {
        ARouter.openLog();
        ShadowLog.clear();
        assertTrue(new UrlRouter(activity).router("https://h5.fitapp.example/a?b=1"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains("/web/h5")));

        assertTrue(new UrlRouter(activity).router("lekecoach://app.fitapp.example/platform/wxMiniprogram?userName=gh_1&path=/pages/a"));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void routerHelperOpensARoutePathWithItsBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Helper");
        RouterHelper.goRouter(activity, "/map/map", bundle);
        Intent intent = next();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Helper", intent.getStringExtra("title"));
    }
}
