/*
 * Checks that tracking reaches three channels through one local Backend shared by the class:
 * Sensors Data super properties, LeoLog business records, and Datamation events posted to
 * ClassRoomSopApi/trackEvent. The backend starts once in @BeforeClass on a temporary directory and
 * stops in @AfterClass. Each test passes its url to BusinessTestSetup.start. Results arrive
 * asynchronously, so each wait loop idles the main looper, sleeps 50 ms and retries until the
 * condition holds or a deadline passes; the assertion that follows then reports any failure.
 */
package com.lantedor.sensordata;

import android.app.Application;
import android.os.Looper;

import com.common.business.BusinessTestSetup;
import com.lantedor.datamation.ActionType;
import com.lantedor.datamation.DatamationManager;
import com.lantedor.datamation.storage.DatamationStorage;
import com.renmera.log.LeoLogSdk;
import com.renmera.log.Record;
import com.renmera.log.storage.LogStorage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTest {

    /**
     * Static, so both tests post to the same server and read one shared request list.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BusinessTestSetup.backend(Files.createTempDirectory("analytics").toFile());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static Backend.Request awaitRequest(String pathEnd) throws InterruptedException {
        // 15 s deadline. Each pass runs the main looper, then returns the first recorded request
        // whose path ends with pathEnd. On timeout the error lists every request seen.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Backend.Request r : backend.requests()) {
                if (r.path.endsWith(pathEnd)) {
                    return r;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no request to " + pathEnd + ": " + backend.requests());
    }

    @Test
    public void trackingReachesSensorsLeoLogAndTheDatamationBackend() throws Exception {
        Application app = BusinessTestSetup.start(backend.url());

        // Sensors Data: the SDK keeps the super properties the app registers.
        LantedorSensorsDataApi.getInstance().initSensorsDataSDK(app, true);
        // The property shows up only after queued work runs, so the loop waits up to 5 s for
        // is_login before asserting its value.
        LantedorSensorsDataApi.getInstance().registerIsLogin(true);
        long until = System.currentTimeMillis() + 5000;
        while (!SensorsDataAPI.sharedInstance().getSuperProperties().has("is_login") && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(SensorsDataAPI.sharedInstance().getSuperProperties().getBoolean("is_login"));

        // Business logs go to LeoLog's store as "Business" records.
        if (!LeoLogSdk.available()) {
            LeoLogSdk.LeoLogOption option = new LeoLogSdk.LeoLogOption();
            option.setProjectName("coach-app");
            option.setStorageName("coach_log");
            option.setUploadIntervalSeconds(3600);
            LeoLogSdk.init(app, option);
            LeoLogSdk.start();
        }
        BusinessLogger.logBusiness("live_analytics_test", "i", "", "进入课堂");
        Record logged = null;
        // Scans every stored record and keeps the last one tagged with this test's element.
        for (Record r : LogStorage.pullLog().values()) {
            if ("live_analytics_test".equals(r.getElement())) {
                logged = r;
            }
        }
        // A business log carries event id 10000 and keeps the message text in its args.
        assertEquals("10000", logged.getEvent_id());
        assertTrue(logged.getArgs().contains("进入课堂"));

        // Datamation: the event is queued in MMKV and sent on the upload schedule, then removed.
        DatamationStorage.init(app);
        // The room, number and coach given here are attached to later events; coach-9 is sent as
        // coachId.
        DatamationManager.INSTANCE.enterRoom("room-1", "no-1", "coach-9");
        Map<String, Object> args = new LinkedHashMap<>();
        args.put("result", 120L);
        // The args map is built as a LinkedHashMap with result set to 120L.
        DatamationManager.INSTANCE.sendMessageAsync(ActionType.RTC_ENTER_ROOM, args);
        Backend.Request sent = awaitRequest("ClassRoomSopApi/trackEvent");
        assertTrue(sent.body, sent.body.contains("\"coachId\":\"coach-9\""));
        assertTrue(sent.body, sent.body.contains("rtc_enter_room"));
        assertTrue(sent.body, sent.body.contains("room-1"));
        // After the send, the queued event is removed from storage, so this waits up to 5 s for
        // the queue to drain.
        long end = System.currentTimeMillis() + 5000;
        while (!DatamationStorage.pullLog().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(DatamationStorage.pullLog().isEmpty());
    }

    @Test
    public void anErrorEventIsSentWithItsErrorTag() throws Exception {
        Application app = BusinessTestSetup.start(backend.url());
        DatamationStorage.init(app);
        DatamationManager.INSTANCE.enterRoom("room-2", "no-2", "coach-9");
        // Null args are accepted for an error event.
        DatamationManager.INSTANCE.sendMessageAsync(ActionType.RTC_ERROR, null);
        Backend.Request sent = null;
        // The sleep sits in the loop's update part, so each pass idles, searches, then pauses 50
        // ms. Matching rtc_error in the body keeps a trackEvent request from the other test from
        // ending the wait.
        for (long end = System.currentTimeMillis() + 15000; sent == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            sent = backend.requests().stream().filter(r -> r.path.endsWith("ClassRoomSopApi/trackEvent")
                    && r.body.contains("rtc_error")).findFirst().orElse(null);
        }
        assertTrue(String.valueOf(sent), sent != null && sent.body.contains("\"tag\":\"e\""));
    }
}
