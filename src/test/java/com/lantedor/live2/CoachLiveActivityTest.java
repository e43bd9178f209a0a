package com.lantedor.live2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.common.business.BusinessTestSetup;
import com.lantedor.core.config.RtcConfigManager;
import com.lantedor.datamation.storage.DatamationStorage;
import com.lantedor.live.R;
import com.lantedor.live.route.RtcRouterHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoachLiveActivityTest {

    private static Backend backend;
    private static File data;

    @BeforeClass
    public static void startBackend() throws Exception {
        data = Files.createTempDirectory("live").toFile();
        backend = BusinessTestSetup.backend(data);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    @Test
    public void classEntersTheRoomWithTheRtcSettingsAndHoldingEndClassLeavesIt() throws Exception {
        BusinessTestSetup.answer(data, "lens/conduct/app/rpc/v2/com.lantedor.ptrainer.api.front.LiveClassRoomApi/getRtcConf",
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"trtcBeautyLevel\":\"5\",\"mainVideoFps\":\"20\"}}");
        Application app = BusinessTestSetup.start(backend.url());
        // As the app start does: the datamation queue the live class writes to.
        DatamationStorage.init(app);
        // "Go to class" navigates by the route.
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        RtcRouterHelper.gotoCoachLiveActivity(course, "r-1", "1001", "release");
        Intent intent = shadowOf(course).getNextStartedActivity();
        assertEquals(CoachLiveActivity.class.getName(), intent.getComponent().getClassName());
        intent.putExtra("coachId", "coach-1");
        ActivityController<CoachLiveActivity> controller = Robolectric.buildActivity(CoachLiveActivity.class, intent).setup();
        CoachLiveActivity activity = controller.get();

        assertTrue(await(() -> activity.isInRoom()));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("LiveClassRoomApi/getRtcConf")));
        assertEquals(20, RtcConfigManager.INSTANCE.getMainVideoFps());

        View endClass = activity.findViewById(R.id.endClassTouchCircleView);
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0);
        endClass.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(activity.isInRoom());
    }
}
