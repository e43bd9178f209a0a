package com.lantedor.live2;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.common.business.BusinessTestSetup;
import com.lantedor.core.config.RtcConfigManager;
import com.lantedor.datamation.DatamationManager;
import com.lantedor.littacoach.model.response.ClassScheduleResponse;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.live.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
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

    @Test
    public void classEntersTheRoomWithTheRtcSettingsAndHoldingEndClassLeavesIt() throws Exception {
        BusinessTestSetup.answer(data, "lens/conduct/app/rpc/v2/com.lantedor.ptrainer.api.front.LiveClassRoomApi/getRtcConf",
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"trtcBeautyLevel\":\"5\",\"mainVideoFps\":\"20\"}}");
        BusinessTestSetup.start(backend.url());
        // "Go to class" on the course page navigates by the route.
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        ClassScheduleResponse.DaySchedule.ClassRoomItem item = new ClassScheduleResponse.DaySchedule.ClassRoomItem();
        item.setRoomId("7");
        item.setRoomNo("1001");
        item.setCoachId("coach-1");
        item.setUserInfoModel(new ClassScheduleResponse.DaySchedule.ClassRoomItem.StudentInfo());
        AppNavigator.toCoachLiveActivity(item);
        Intent intent = BusinessTestSetup.nextStarted(course);
        assertEquals(CoachLiveActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CoachLiveActivity> controller = Robolectric.buildActivity(CoachLiveActivity.class, intent).setup();
        CoachLiveActivity activity = controller.get();

        BusinessTestSetup.await("in the room", activity::isInRoom);
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("LiveClassRoomApi/getRtcConf")));
        assertEquals(20, RtcConfigManager.INSTANCE.getMainVideoFps());
        assertEquals("7", DatamationManager.INSTANCE.getRoomId());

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
