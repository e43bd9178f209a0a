/*
 * Runs UpdateManager's check from a bare Activity with the tapped-check flag set to true. Its
 * listener only records that the request finished. The reply for the version-check endpoint is the
 * no-newer-version case, so neither update callback is expected. The test checks that the request
 * was made and that the up-to-date toast was shown.
 */
package com.lantedor.littacoach.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.common.business.update.bean.UpgradeInfo;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The update check that Main, Mine and About run: a tap on "check" when the app is up to date says so. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    /**
     * A relative path, unlike the RPC endpoints in the other tests, so it takes no
     * LoginBackend.RPC prefix.
     */
    private static final String CHECK = "lens/fit/app/api/v1/version/check";

    @Rule
    public LoginBackend server = new LoginBackend();

    /**
     * Set by the listener and polled by the test, so the wait ends once doneRequest has run.
     */
    private boolean done;

    @Test
    public void aTappedCheckWithNoNewerVersionSaysTheAppIsNewest() throws Exception {
        server.answer(CHECK, "{\"code\":0,\"data\":{\"title\":\"\",\"content\":\"\",\"url\":\"\"}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // true marks the check as tapped by the user, the case that shows a toast when the app is
        // current.
        UpdateManager.getInstance().checkUpdateInfo(activity, true, new UpdateManager.UpdateListener() {
            @Override
            public void doneRequest() {
                done = true;
            }

            @Override
            public void softUpdate(UpgradeInfo upgradeInfo) {
            }

            @Override
            public void forceUpdate(UpgradeInfo upgradeInfo) {
            }
        });

        LoginBackend.await("the check did not answer", () -> done);
        assertNotNull(server.body(CHECK));
        // The toast must carry the up-to-date message.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
