/*
 * Checks how UrlRouter and RouterHelper turn urls and route paths into navigation. A scheme and
 * host that are both accepted open the native page with the query as extras, and other schemes or
 * hosts are refused. A nested lkrouter url is unwrapped, and web links open WebviewActivity. Shop
 * links are posted as a UrlEvent, and other apps' schemes go to the app that declares them. Routes
 * start through ARouter, whose interceptors pass navigation on from a worker thread, so next()
 * waits for the started activity.
 */
package com.common.business.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import com.common.business.BusinessTestSetup;
import com.common.business.map.MapActivity;
import com.common.business.model.UrlEvent;
import com.lantedor.login.activity.LoginRegisterActivity;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.webview.page.WebviewActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    private Activity activity;
    /**
     * Set by onShopUrl while the test is registered.
     */
    private String shopUrl;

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
        // The query values arrive as typed extras: title as the string Store, lat as the double
        // 30.5 and open as the boolean true.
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
        // An unknown host under the app scheme, and an unknown scheme with a known host, both
        // return false. Nothing is expected to start, which is checked at once without waiting.
        assertFalse(new UrlRouter(activity).router("lekecoach://evil.example/map/map?title=x"));
        assertFalse(new UrlRouter(activity).router("unknownscheme://app.fitapp.example/map/map"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nestedLkrouterUrlIsUnwrappedAndItsParametersKept() {
        String inner = "lekecoach://app.fitapp.example/map/map?title=Inner";
        // The inner url is encoded into lkrouter, and the outer parameter from=share is expected
        // to be carried onto the inner page.
        String outer = "https://h5.fitapp.example/page?from=share&lkrouter=" + Uri.encode(inner);
        assertTrue(new UrlRouter(activity).router(outer));
        Intent intent = next();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Inner", intent.getStringExtra("title"));
        assertEquals("share", intent.getStringExtra("from"));
    }

    @Test
    public void webLinkGoesToTheH5RouteAndMiniProgramLinkToWechat() {
        assertTrue(new UrlRouter(activity).router("https://h5.fitapp.example/a?b=1"));
        Intent h5 = next();
        assertEquals(WebviewActivity.class.getName(), h5.getComponent().getClassName());
        assertEquals("https://h5.fitapp.example/a?b=1", h5.getStringExtra("url"));
        // No flags (none clears the task): back from the web page returns to the page that opened it.
        assertEquals(0, h5.getFlags());

        // The router still returns true here, but it shows a toast and starts no activity.
        assertTrue(new UrlRouter(activity).router("lekecoach://app.fitapp.example/platform/wxMiniprogram?userName=gh_1&path=/pages/a"));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void routerHelperOpensARoutePathWithItsBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Helper");
        RouterHelper.goRouter(activity, "/map/map", bundle);
        Intent intent = next();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Helper", intent.getStringExtra("title"));

        // goToLogin is expected to pass its two strings as the from and router_url extras of the
        // login page.
        RouterHelper.goToLogin(activity, "home", "lekecoach://app.fitapp.example/map/map");
        Intent login = next();
        assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("home", login.getStringExtra("from"));
        assertEquals("lekecoach://app.fitapp.example/map/map", login.getStringExtra("router_url"));
    }

    @Test
    public void routeOpensWhenNoActivityIsOnTheStack() {
        // With AppManager's stack emptied, the route is still expected to start from the activity
        // passed in.
        AppManager.activityStack.clear();
        RouterHelper.goRouter(activity, "/map/map", null);
        assertEquals(MapActivity.class.getName(), next().getComponent().getClassName());
    }

    @Subscribe
    public void onShopUrl(UrlEvent event) {
        shopUrl = event.url;
    }

    @Test
    public void shopLinksGoOutAsAnEventAndOtherAppsSchemesToTheAppThatOpensThem() {
        EventBusHolder.getInstance().register(this);
        // The shop link is expected to return true and to deliver its UrlEvent before unregister.
        assertTrue(new UrlRouter(activity).router("https://shop.youzan.com/v2/goods/1"));
        EventBusHolder.getInstance().unregister(this);
        assertEquals("https://shop.youzan.com/v2/goods/1", shopUrl);

        // An external activity with a VIEW filter for the othermap scheme is registered, so the
        // router can find an app that handles that scheme.
        ComponentName maps = new ComponentName("com.other.maps", "com.other.maps.RouteActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("othermap");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(maps, filter);
        assertTrue(new UrlRouter(activity).router("othermap://route?to=1"));
        // This start is read directly rather than through next(), so it is expected to happen
        // within the router call.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("othermap://route?to=1", started.getDataString());
    }
}
