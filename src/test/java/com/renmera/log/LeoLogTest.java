/*
 * Robolectric tests for the logging SDK, from a logging call to the upload the log client sends.
 * One backend for the whole class serves an STS token file. initOnce wires the SDK, the API and
 * platform hosts and LeoLogSdk once for the process, so the tests can run in any order and share
 * that setup. Each test logs events, then awaitUploaded polls the requests the log client has
 * sent, keyed by event id and page, and triggers uploads until every expected key appears.
 */
package com.renmera.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.aliyun.sls.android.sdk.LogClient;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.common.business.config.AppConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.log.annotation.Logable;
import com.renmera.log.storage.LogStorage;
import com.renmera.log.utils.AutoLogActivityLifecycleCallbacks;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.net.sign.RequestSigner;
import com.renmera.sdk.common.SdkInitializer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeoLogTest {

    /**
     * Static because it is started once in BeforeClass and shared by every test, just as LeoLogSdk
     * is.
     */
    private static Backend backend;

    /**
     * The page is logged under the id MemberDetail, with arg read from the field named memberId;
     * the test expects m-7.
     */
    @Logable(id = "MemberDetail", arg = "memberId")
    public static class MemberActivity extends Activity {
        String memberId = "m-7";
    }

    public static class PlainActivity extends Activity {
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        File data = Files.createTempDirectory("leolog").toFile();
        // The token answer is placed at the STS token path under the data folder before the
        // backend starts.
        File token = new File(data, "lens/fit/app/api/v1/sts/token.json");
        token.getParentFile().mkdirs();
        // Epoch seconds one hour ahead, so the credentials are still valid for the whole run.
        long expires = System.currentTimeMillis() / 1000 + 3600;
        Files.write(token.toPath(), ("{\"code\":0,\"msg\":\"ok\",\"data\":{\"AccessKeyId\":\"STS.id\","
                + "\"AccessKeySecret\":\"secret\",\"SecurityToken\":\"tok\",\"Expiration\":" + expires + "}}")
                .getBytes(StandardCharsets.UTF_8));
        backend = new Backend(data).start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The start-up the app does: sdk, the log host, then LeoLogSdk once for the process. */
    private static void initOnce() {
        // Once an earlier test has set up the SDK it stays available, and the later steps are
        // skipped.
        if (LeoLogSdk.available()) {
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.init(new SdkInitializer.InitConfig().setAppContext(app).setDebug(true));
        // The hosts and app key are set before syncInit and LeoLogSdk.init, so token and log
        // requests go to the local backend.
        ApiConstant.PUBLIC_HOST = backend.url();
        ApiSDK.setAppKey(RequestSigner.APP_KEY_COACH);
        ApiSDK.syncInit(app);
        UserInfoManager.appContext(app);
        AppConfig.HOST_PLATFORM_API = backend.url();
        LeoLogSdk.LeoLogOption option = new LeoLogSdk.LeoLogOption();
        option.setProjectName("coach-app");
        option.setStorageName("coach_log");
        // Three seconds between scheduled uploads; awaitUploaded also forces uploads, so tests do
        // not depend on this timer.
        option.setUploadIntervalSeconds(3);
        LeoLogSdk.init(app, option);
        LeoLogSdk.start();
    }

    /** Waits (driving the main looper) until the SLS stand-in holds a log with each event id. */
    private static Map<String, Map<String, String>> awaitUploaded(String... eventIds) throws InterruptedException {
        Map<String, Map<String, String>> byEvent = new HashMap<>();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The map is rebuilt from every sent request on each pass; a later log with the same
            // key replaces an earlier one.
            byEvent.clear();
            for (PostLogRequest request : LogClient.sentRequests()) {
                for (Log log : request.mLogGroup.getLogs()) {
                    // A log without a page gives the key suffix null through string concatenation,
                    // as in 10000/null.
                    byEvent.put(log.GetContent().get("event_id") + "/" + log.GetContent().get("page"), log.GetContent());
                }
            }
            boolean all = true;
            for (String id : eventIds) {
                // With &= the result stays true only if every requested key is present.
                all &= byEvent.containsKey(id);
            }
            if (all) {
                return byEvent;
            }
            // Forces an upload between polls, then waits 50 ms; after 20 seconds the
            // AssertionError lists the keys that were seen.
            LeoLogSdk.triggerOneUpload();
            Thread.sleep(50);
        }
        throw new AssertionError("not uploaded: " + byEvent.keySet());
    }

    @Test
    public void loggedEventsAreStoredThenUploadedWithTheStsToken() throws Exception {
        initOnce();
        LeoLog.logPageEnter("Schedule");
        LeoLog.logElementClick("btn_book", "Schedule", new JSONObject().put("course", 12));
        LeoLog.logBusiness("book", "submit", new JSONObject().put("ok", true));
        LeoLog.logPageExit("Schedule");

        // The four expected keys match the four calls in order; the business event carries no
        // page.
        Map<String, Map<String, String>> sent = awaitUploaded("2001/Schedule", "3001/Schedule", "10000/null", "2002/Schedule");

        Map<String, String> click = sent.get("3001/Schedule");
        assertEquals("ElementClick", click.get("event_name"));
        assertEquals("btn_book", click.get("element"));
        // element_args holds the JSON object written out as text.
        assertEquals("{\"course\":12}", click.get("element_args"));
        // For a business event, element holds the first argument and arg the second.
        assertEquals("book", sent.get("10000/null").get("element"));
        assertEquals("submit", sent.get("10000/null").get("arg"));
        assertEquals("Schedule", sent.get("2002/Schedule").get("refer"));
        // Every upload request carries the project and store names set in initOnce.
        for (PostLogRequest request : LogClient.sentRequests()) {
            assertEquals("coach-app", request.mProject);
            assertEquals("coach_log", request.mLogStoreName);
        }
        // The STS credentials were fetched from the backend before the upload.
        boolean asked = false;
        for (Backend.Request r : backend.requests()) {
            asked |= r.path.equals("/lens/fit/app/api/v1/sts/token");
        }
        assertTrue(asked);
        // Uploaded records leave the local store.
        long end = System.currentTimeMillis() + 5000;
        // Deletion may come after the upload, so the store is polled for up to 5 seconds until it
        // is empty.
        while (!LogStorage.pullLog().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(LogStorage.pullLog().isEmpty());
    }

    @Test
    public void appBackgroundIsUploadedAtOnceNotStored() throws Exception {
        initOnce();
        LeoLog.logAppBackground();

        // Checked right after the call: no stored record may carry 1004, yet it must still show up
        // among the uploads.
        for (Record stored : LogStorage.pullLog().values()) {
            assertFalse("1004".equals(stored.getEvent_id()));
        }
        awaitUploaded("1004/null");
    }

    @Test
    public void activityLifecycleLogsPagesByItself() throws Exception {
        initOnce();
        Application app = RuntimeEnvironment.getApplication();
        if (LeoLogSdk.getAppContext() != app) {
            // LeoLogSdk was set up once per process, on an earlier test's Application: this test's
            // Application gets the same callbacks init installs.
            app.registerActivityLifecycleCallbacks(new AutoLogActivityLifecycleCallbacks());
        }
        // MemberActivity is set up and then paused, which logs both entry and exit; PlainActivity
        // is only set up, which logs entry.
        Robolectric.buildActivity(MemberActivity.class).setup().pause();
        Robolectric.buildActivity(PlainActivity.class).setup();

        Map<String, Map<String, String>> sent = awaitUploaded("2001/MemberDetail", "2002/MemberDetail",
                "2001/" + PlainActivity.class.getCanonicalName());

        assertEquals("m-7", sent.get("2001/MemberDetail").get("arg"));
        // A page without @Logable is logged under its class name as a codeless record.
        assertEquals("2", sent.get("2001/" + PlainActivity.class.getCanonicalName()).get("buried_type"));
    }
}
