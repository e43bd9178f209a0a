/*
 * Drives the version check end to end against a local backend. The check endpoint answers with a
 * forced upgrade and the upgrade dialog opens. Tapping confirm downloads the package, and tapping
 * the progress view hands it to the package installer. setUp serves canned answers from a
 * temporary data folder and starts the business setup against that backend's URL. It also
 * registers a fresh activity as the top one, empties the suspend queue and installs a file
 * provider; tearDown stops the backend.
 */
package com.common.business.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.common.business.BusinessTestSetup;
import com.common.business.R;
import com.common.business.dialog2.SuspendQueue;
import com.common.business.update.bean.UpgradeInfo;
import com.common.business.update.dialog.CustomeBaseDialogUpdateAll;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;
    private File data;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // BusinessTestSetup.answer writes the reply for a given path under this folder, and the
        // backend is built on the same folder.
        data = folder.newFolder("data");
        backend = BusinessTestSetup.backend(data);
        BusinessTestSetup.start(backend.url());
        activity = BusinessTestSetup.top(Robolectric.buildActivity(Activity.class).setup().get());
        SuspendQueue.getInstance().clear();
        BusinessTestSetup.fileProvider(activity.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void forcedUpgradeIsShownDownloadedAndHandedToTheInstaller() throws Exception {
        // The callback reports this answer through forceUpdate, which showForcedUpgrade waits for.
        // The package URL points back at the same backend, so the download is served from the
        // pkg/app.apk answer.
        BusinessTestSetup.answer(data, "lens/fit/app/api/v1/version/check", "{\"code\":0,\"data\":{\"upgradeType\":\"1\","
                + "\"title\":\"2.0\",\"content\":\"修复问题\",\"url\":\"" + backend.url() + "/pkg/app.apk\"}}");
        BusinessTestSetup.answer(data, "pkg/app.apk", "APK-BYTES");
        Dialog dialog = showForcedUpgrade();
        // The check is the first request the backend records, so its path is read at index 0. That
        // path carries a leading slash, unlike the answer key.
        assertEquals("/lens/fit/app/api/v1/version/check", backend.requests().get(0).path);
        assertTrue(dialog instanceof CustomeBaseDialogUpdateAll && dialog.isShowing());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.tv_update_detail)).getText().toString());

        dialog.findViewById(R.id.tv_update_confirm).performClick();
        TextView progress = dialog.findViewById(R.id.tv_update_progress);
        // The progress view keeps the release notes and its button says what it is doing.
        assertTrue(dialog.findViewById(R.id.tv_update_detail).isShown() && progress.isShown() && progress.length() > 0);
        // await polls until the progress text changes to the install caption; only after that is
        // the file on disk checked.
        BusinessTestSetup.await("download", () -> "安装".contentEquals(progress.getText()));
        // The package is saved in the app's files directory, named after the package name with
        // ".apk" appended.
        File apk = new File(activity.getFilesDir(), activity.getPackageName() + ".apk");
        assertEquals("APK-BYTES", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));

        progress.performClick();
        // Robolectric records the started activity instead of launching it, so the install intent
        // can be inspected: a VIEW action with the Android package-archive MIME type.
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** A forced upgrade whose package cannot be fetched says so and lets the user try again. */
    @Test
    public void aFailedDownloadOffersARetry() throws Exception {
        // The package URL names port 1 on the loopback address, where no server from this test
        // listens, so the download is expected to fail.
        BusinessTestSetup.answer(data, "lens/fit/app/api/v1/version/check", "{\"code\":0,\"data\":{\"upgradeType\":\"1\","
                + "\"title\":\"2.0\",\"content\":\"修复问题\",\"url\":\"http://127.0.0.1:1/app.apk\"}}");
        Dialog dialog = showForcedUpgrade();
        dialog.findViewById(R.id.tv_update_confirm).performClick();
        TextView progress = dialog.findViewById(R.id.tv_update_progress);
        BusinessTestSetup.await("failure shown", () -> "下载失败，点击重试".contentEquals(progress.getText()));
        // The progress view stays enabled after the failure, which is what lets the user tap it to
        // retry.
        assertTrue(progress.isEnabled());
    }

    /** Asks for the version as the app does and waits for the forced upgrade's dialog. */
    private Dialog showForcedUpgrade() throws InterruptedException {
        // Filled by forceUpdate. The other two callbacks do nothing, so only a forced upgrade ends
        // the wait below.
        List<UpgradeInfo> forced = new ArrayList<>();
        UpdateManager.getInstance().checkUpdateInfo(activity, true, new UpdateManager.UpdateCallback() {
            @Override
            public void doneRequest() {
            }

            @Override
            public void softUpdate(UpgradeInfo data) {
            }

            @Override
            public void forceUpdate(UpgradeInfo data) {
                forced.add(data);
            }
        });
        BusinessTestSetup.await("force update", () -> !forced.isEmpty());
        // Takes the most recent dialog Robolectric has seen, so any other dialog shown after the
        // upgrade one would be returned instead.
        return ShadowDialog.getLatestDialog();
    }
}
