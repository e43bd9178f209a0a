/*
 * Checks how WebViewSwitchManager turns a config answer into its two offline switches. The config
 * helper wraps a per-version map under the optimize key. The test feeds that to
 * handleSwitchResponse and reads the switches back through WebViewServiceImpl and the manager's
 * getter. INSTANCE is one object shared by every test in the run, so restoreDefaults sets both
 * switches back to true after each test.
 */
package com.renmera.webview.offline;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renmera.sdk.common.utils.PackageUtils;
import com.renmera.webview.H5TestSetup;
import com.renmera.webview.service.WebViewServiceImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The offline switches come from the config answer; /web/service hands them to the update side. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewSwitchManagerTest {

    @After
    public void restoreDefaults() {
        // Without this reset, a test that turns a switch off would leave it off for later tests
        // that use the same INSTANCE.
        WebViewSwitchManager.INSTANCE.setWebviewResIntercept(true);
        WebViewSwitchManager.INSTANCE.setOfflinePackage7zFormat(true);
    }

    /**
     * The map goes in as a string, so the optimize value is JSON text inside the "data" object
     * rather than a nested object.
     */
    private static String config(String optimize) throws Exception {
        return new JSONObject().put("data", new JSONObject()
                .put(WebViewSwitchManager.INSTANCE.getFITNESS_APP_ANDROID_WEBVIEW_OPTIMIZE(), optimize)).toString();
    }

    @Test
    public void currentVersionOverridesDefaultAndAnEmptyOneFallsBack() throws Exception {
        H5TestSetup.start(null);
        // The per-version key must equal the version name the app reports, or only "default" would
        // ever match.
        String version = PackageUtils.getVersionName(RuntimeEnvironment.getApplication());
        WebViewServiceImpl service = new WebViewServiceImpl();

        // The current version maps to an empty array, and the asserts expect both switches false.
        // So an empty list counts as no entry, and the "default" list is used.
        WebViewSwitchManager.INSTANCE.handleSwitchResponse(config(new JSONObject()
                .put(String.valueOf(version), new org.json.JSONArray())
                .put("default", new org.json.JSONArray("[{\"functionName\":\"offlinePackage7zFormat\",\"enable\":false},"
                        + "{\"functionName\":\"webviewResIntercept\",\"enable\":false}]")).toString()));
        assertFalse(service.getOffline7zFormatConfig());
        assertFalse(WebViewSwitchManager.INSTANCE.getWebviewResIntercept());

        // Here the version list says true and "default" says false; the assert expects true, so a
        // non-empty version list wins.
        WebViewSwitchManager.INSTANCE.handleSwitchResponse(config(new JSONObject()
                .put(String.valueOf(version), new org.json.JSONArray("[{\"functionName\":\"offlinePackage7zFormat\",\"enable\":true}]"))
                .put("default", new org.json.JSONArray("[{\"functionName\":\"offlinePackage7zFormat\",\"enable\":false}]")).toString()));
        assertTrue(service.getOffline7zFormatConfig());
    }
}
