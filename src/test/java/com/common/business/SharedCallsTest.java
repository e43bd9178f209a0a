/*
 * Exercises several business-layer calls against the local Backend. These cover the open-city list
 * fetched and looked up by name, captcha and banner requests with their posted parameters, a UTM
 * value kept as a cookie and appended to later URLs, and the map, camera and customer-service
 * entry pages. setUp starts the Backend on a fresh data folder, and answer files are written into
 * that folder before the call that reads them. Requests are asynchronous, so the tests wait with
 * BusinessTestSetup.await. The onEvent subscriber gathers location events only while the test is
 * registered.
 */
package com.common.business;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.common.business.api.CommonApi;
import com.common.business.api.RiskControlApi;
import com.common.business.bean.common.BannerResult;
import com.common.business.customreceive.CustomReceiveActivity;
import com.common.business.manager.OpenCityManager;
import com.common.business.map.MapActivity;
import com.common.business.map.MapNavigation;
import com.common.business.media.MediaHelper;
import com.common.business.permission.PermissionConstants;
import com.common.business.model.LocationEvent;
import com.common.business.ui.CityLocation;
import com.common.business.ui.HttpCookieStore;
import com.common.business.utm.UtmManager;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonResponse;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharedCallsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;
    private File data;
    /**
     * Filled by onEvent during the map part of the last test.
     */
    private final List<LocationEvent> locations = new ArrayList<>();

    @Subscribe
    public void onEvent(LocationEvent event) {
        locations.add(event);
    }

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        backend = BusinessTestSetup.backend(data);
        BusinessTestSetup.start(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds a callback that drops the result, for tests that check only the request the Backend
     * received. Being generic, it serves each call's result type through the explicit type witness
     * at the call site.
     */
    private static <T> ApiCallback<T> ignore() {
        return new ApiCallback<T>() {
            @Override
            public void onSuccess(T result) {
            }
        };
    }

    @Test
    public void openCitiesAreFetchedThroughLapisAndLookedUp() throws Exception {
        // The stored answer holds one city with id 21, which the lookup below is expected to
        // return.
        BusinessTestSetup.answer(data, "lens/conduct/app/api/v1/lapis",
                "{\"code\":0,\"data\":{\"list\":[{\"city_id\":21,\"city_name\":\"上海市\"}]}}");
        OpenCityManager.getInstance().init();
        // getCityByName gives null until the lapis answer is loaded, so the looper runs until the
        // city is found.
        BusinessTestSetup.await("open cities", () -> OpenCityManager.getInstance().getCityByName("上海市") != null);
        assertEquals(21, OpenCityManager.getInstance().getCityByName("上海市").getCity_id());
        assertEquals("/lens/conduct/app/api/v1/lapis", backend.lastRequest().path);
    }

    @Test
    public void riskControlAndBannerCallsPostTheirParameters() throws Exception {
        // The city is set first because the banner body below is checked for cityId 21.
        CityLocation.setLocation(21, "上海市", 1002);
        assertEquals(21, CityLocation.getCityId());
        RiskControlApi.getCaptcha("13800000000", "", "device-1", SharedCallsTest.<CommonResponse>ignore());
        // The Backend is new in each test, so a count of 1 means the captcha request; the count of
        // 2 below means the banner request. Each lastRequest read therefore refers to the call
        // just made.
        BusinessTestSetup.await("captcha", () -> backend.requests().size() == 1);
        Backend.Request captcha = backend.lastRequest();
        assertEquals("/lens/conduct/app/rpc/v2/com.lefit.risk.control.api.front.RiskControlFrontApi/getCaptcha", captcha.path);
        assertTrue(captcha.body.contains("13800000000"));

        CommonApi.getBanner("home", SharedCallsTest.<BannerResult>ignore());
        BusinessTestSetup.await("banner", () -> backend.requests().size() == 2);
        assertTrue(backend.lastRequest().path.endsWith("AppBannerFrontService/getAppBannerNew"));
        // The city id is posted as the string "21", not as a number.
        assertTrue(backend.lastRequest().body.contains("\"cityId\":\"21\""));
    }

    @Test
    public void utmFromALinkIsKeptInTheCookieAndAppendedToLaterPages() {
        // start runs a second time only to get the Application for UtmManager, with the same
        // Backend url as setUp.
        UtmManager.getInstance().init(BusinessTestSetup.start(backend.url()));
        // The value is cleared before saving, so the cookie checked below can only come from this
        // link.
        UtmManager.getInstance().clear();
        UtmManager.getInstance().saveOrUpdateUtm("https://h5.fitapp.example/p?UTM=1-2.3-4&x=1");
        // The cookie is looked up under a domain other than the link's host, and only the UTM
        // parameter's value is stored; x=1 is not.
        assertEquals("1-2.3-4", HttpCookieStore.getCookie(".business.example", "UTM"));
        assertTrue(UtmManager.getInstance().appendUtmForUrl("https://h5.fitapp.example/q").contains("UTM=1-2.3-4"));
    }

    @Test
    public void mapCameraAndCustomerServiceEntries() throws Exception {
        // The subscriber is registered before MapActivity is built, so a location event posted
        // during setup is not lost.
        EventBusHolder.getInstance().register(this);
        try {
            Intent intent = new Intent().putExtra(MapActivity.EXTRA_TITLE, "门店")
                    .putExtra(MapActivity.EXTRA_LAT, 31.2).putExtra(MapActivity.EXTRA_LNG, 121.4);
            MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
            // The looper runs until the first location event arrives. That event is expected to
            // report failure, and no map app is expected to be installed.
            BusinessTestSetup.await("location answer", () -> !locations.isEmpty());
            assertFalse(locations.get(0).isLocationSuccess());
            assertNotNull(map.findViewById(com.common.business.R.id.goto_navigation));
            assertTrue(MapNavigation.isInstallMap(map).isEmpty());
        } finally {
            EventBusHolder.getInstance().unregister(this);
        }

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The FileProvider is registered, and its path cache cleared, before goToCamera, because
        // the output file is expected to be handed over as a content uri.
        BusinessTestSetup.fileProvider(page.getApplication());
        // Both permissions are granted first, and the capture intent is then expected to be
        // started at once.
        shadowOf(page.getApplication()).grantPermissions(PermissionConstants.CAREMA);
        shadowOf(page.getApplication()).grantPermissions(PermissionConstants.STORAGE);
        // Request code 7 is expected back unchanged in the recorded IntentForResult.
        MediaHelper.goToCamera(page, new File(page.getCacheDir(), "photo.jpg"), 7);
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(7, camera.requestCode);
        assertTrue(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().startsWith("content://"));

        Intent notify = new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", "x");
        Activity receive = Robolectric.buildActivity(CustomReceiveActivity.class, notify).setup().get();
        // With this notify extra, the receive activity is expected to finish during setup and show
        // the toast checked next.
        assertTrue(receive.isFinishing());
        assertEquals("在线客服暂不可用", ShadowToast.getTextOfLatestToast());
    }
}
