/*
 * Checks the sdk's stores under a plain Robolectric Application: the shared-preferences manager,
 * the MMKV-backed manager and the activity stack manager. setUp hands the app context to
 * SdkInitializer and MmkvManager before any manager's getInstance is used. Each test asserts
 * against what lies under the manager: the app's preferences file, a fresh MMKV handle, or each
 * activity's finishing state. It does not check only the manager's own getters.
 */
package com.renmera.sdk.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.renmera.sdk.common.SdkInitializer;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkStoresTest {

    /**
     * Two empty activity types let the stack be filtered by class.
     */
    public static class HomeActivity extends Activity {
    }

    public static class DetailActivity extends Activity {
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkInitializer.init(new SdkInitializer.InitConfig().setAppContext(app));
        MmkvManager.appContext(app);
    }

    @Test
    public void sharedPreferencesManagerStoresInTheAppsPreferences() {
        SharedPreferencesManager sp = SharedPreferencesManager.getInstance();
        sp.setString("token", "abc");
        sp.setInteger("count", 3);

        // The preferences file is named after the package name and opened with mode 0, which is
        // MODE_PRIVATE.
        assertEquals("abc", app.getSharedPreferences(app.getPackageName(), 0).getString("token", null));
        assertEquals(3, sp.getInteger("count"));
        assertEquals(-1, sp.getInteger("missing"));
        // A key holding another type reads as -1 and is reset to -1.
        assertEquals(-1, sp.getInteger("token"));
        // The getInteger call above has already reset token to the int -1, so the default 7 is not
        // used.
        assertEquals(-1, sp.getIntegerDefault("token", 7));
    }

    @Test
    public void mmkvManagerWritesThroughToTheStore() {
        MmkvManager mmkv = MmkvManager.getInstance();
        mmkv.setString("city", "上海");
        mmkv.setBoolean("guide_shown", true);
        mmkv.setLong("last", 42L);
        // Removed at once, so the reads below show a missing long as 0.
        mmkv.remove("last");

        // A fresh handle on the same id sees what was written.
        MMKV store = MMKV.mmkvWithID("com.renmera.fitness");
        assertEquals("上海", store.getString("city", null));
        assertTrue(store.getBoolean("guide_shown", false));
        assertFalse(mmkv.contains("last"));
        assertEquals(0L, mmkv.getLong("last"));
        // A missing string reads as empty, not null.
        assertEquals("", mmkv.getString("nothing"));
    }

    @Test
    public void appManagerKeepsTheActivityStack() {
        AppManager manager = AppManager.getAppManager();
        // Clears activities left by earlier tests, so the stack holds exactly the three added
        // below.
        manager.finishAllActivity();
        // The activities are only created. The stack is filled by the addActivity calls below, not
        // by lifecycle callbacks.
        Activity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        Activity d1 = Robolectric.buildActivity(DetailActivity.class).create().get();
        Activity d2 = Robolectric.buildActivity(DetailActivity.class).create().get();
        manager.addActivity(home);
        manager.addActivity(d1);
        manager.addActivity(d2);

        // The last activity added counts as the top one.
        assertSame(d2, manager.getTopActiveActivity());
        assertTrue(manager.isCurrentActivity(DetailActivity.class));

        // Two neighbours to remove: the loop must not skip the second after the first goes.
        manager.finishOtherActivity(HomeActivity.class);
        assertEquals(1, manager.getActivityStack().size());
        assertSame(home, manager.bottomActivity());
        assertTrue(d1.isFinishing() && d2.isFinishing());
        assertFalse(home.isFinishing());
    }
}
