/*
 * Exercises the UniAppPkgManager singleton against the package-version endpoint, with a package
 * recorded in SharedPreferencesManager as if from an earlier run. When the server names the same
 * package, version and build, the manager marks the kept package ready and released. goToUniPage
 * then opens pages through DCUniMPSDK, while a page asked for before that is not opened. When the
 * server names a newer build while the uni-app SDK is not started, nothing is fetched and the kept
 * build number stays as it was.
 */
package com.lantedor.littacoach.utils.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lantedor.login.LoginBackend;
import com.renmera.sdk.common.manager.SharedPreferencesManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.feature.sdk.DCUniMPSDK;

/** The uni-app package: checked against the server's version, released through the DCloud stand-in, then its pages open. */
@RunWith(RobolectricTestRunner.class)
public class UniAppPkgManagerTest {
    private static final String PKG = LoginBackend.RPC + "com.lantedor.workwx.api.front.PkgApi/getAppVersion";

    @Rule
    public LoginBackend server = new LoginBackend();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The package kept from an earlier run: version 1.0.1, build 7. */
    private void keptPackage() throws Exception {
        // These four keys describe the kept package, and the path points at an empty file in the
        // temporary folder so that a file exists there.
        SharedPreferencesManager sp = SharedPreferencesManager.getInstance();
        sp.setString("sp_key_uniapp_pkgname", "__UNI__A");
        sp.setString("sp_key_uniapp_version", "1.0.1");
        sp.setString("sp_key_uniapp_build_no", "7");
        sp.setString("sp_key_uniapp_pkgsdpath", tmp.newFile("__UNI__A.wgt").getPath());
    }

    @Test
    public void aKeptPackageOfTheServersBuildIsReleasedThenItsPagesOpen() throws Exception {
        // Same name, version 1.0.1 and build 7 as the kept package, so nothing needs downloading.
        server.answer(PKG, "{\"code\":0,\"data\":{\"pkgName\":\"__UNI__A\",\"version\":\"1.0.1\",\"buildNo\":\"7\",\"pkgUrl\":\"\"}}");
        keptPackage();
        // A shared singleton, and its mIsUniPkgReady flag is read directly as the readiness
        // signal.
        UniAppPkgManager uni = UniAppPkgManager.getInstance();

        // Not released yet: the page waits while the package is checked.
        uni.goToUniPage("pages/a/index");
        // Before readiness no page is opened.
        assertNull(DCUniMPSDK.getInstance().getLastOpenedPath());
        LoginBackend.await("package not released", () -> uni.mIsUniPkgReady);
        // appType 2 is the value the version request must carry.
        assertEquals(2, new JSONObject(server.body(PKG)).getJSONObject("requestData").getInt("appType"));
        // The release is also saved as a boolean in preferences.
        assertTrue(SharedPreferencesManager.getInstance().getBoolean("sp_key_uniapp_is_release", false));

        // Once the package is ready, a page path is opened exactly as given, query string
        // included.
        uni.goToUniPage("pages/a/index?x=1");
        assertEquals("pages/a/index?x=1", DCUniMPSDK.getInstance().getLastOpenedPath());
    }

    @Test
    public void aNewerBuildIsNotTakenWhileTheSdkIsNotStarted() throws Exception {
        // Build 8 is newer than the kept 7, and pkgUrl points at a.wgt on the test backend, whose
        // recorded requests are checked for it below.
        server.answer(PKG, "{\"code\":0,\"data\":{\"pkgName\":\"__UNI__A\",\"version\":\"1.0.1\",\"buildNo\":\"8\",\"pkgUrl\":\"" + server.backend.url() + "/a.wgt\"}}");
        keptPackage();
        UniAppPkgManager uni = UniAppPkgManager.getInstance();

        uni.initUniPkg();
        LoginBackend.await("package not asked for", () -> server.body(PKG) != null);
        // The negative case has no event to wait for, so a fixed 50 rounds of idling the main
        // looper with short sleeps gives any follow-up work time to run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // The kept package is not released, and no download starts without the uni-app SDK.
        assertFalse(uni.mIsUniPkgReady);
        assertNull(server.body("a.wgt"));
        // The build number is still 7, so the newer build was not recorded.
        assertEquals("7", SharedPreferencesManager.getInstance().getString("sp_key_uniapp_build_no"));
    }
}
