/*
 * Drives the coach live class screen against a local HTTP backend that serves answers written into
 * a data folder. One test enters the room through the route and leaves by holding the end button,
 * one walks a canned class of four actions from countdown and score to the end tips, and one
 * checks that a frame from a member who joined can be saved as a photo. The backend starts once
 * for the class and is shared; each test writes its answers first, then points the app at the
 * backend before building the activity.
 */
package com.lantedor.live2;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.common.business.BusinessTestSetup;
import com.common.business.image.util.BitmapSaver;
import com.lantedor.core.config.RtcConfigManager;
import com.lantedor.datamation.DatamationManager;
import com.lantedor.littacoach.model.response.ClassScheduleResponse;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.live.R;
import com.lantedor.live.widget.CountDownView;
import com.tencent.trtc.TRTCCloudDef;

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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoachLiveActivityTest {

    /**
     * Shared by every test in the class; answers written to data stay there for later tests too.
     */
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
        // The RTC settings come back as strings; the test later expects mainVideoFps "20" to read
        // as the int 20.
        BusinessTestSetup.answer(data, "lens/conduct/app/rpc/v2/com.lantedor.ptrainer.api.front.LiveClassRoomApi/getRtcConf",
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"trtcBeautyLevel\":\"5\",\"mainVideoFps\":\"20\"}}");
        BusinessTestSetup.start(backend.url());
        // "Go to class" on the course page navigates by the route.
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        // The route builds its intent from this item, so the room id "7" set here is the one later
        // seen in DatamationManager.
        ClassScheduleResponse.DaySchedule.ClassRoomItem item = new ClassScheduleResponse.DaySchedule.ClassRoomItem();
        item.setRoomId("7");
        item.setRoomNo("1001");
        item.setCoachId("coach-1");
        item.setUserInfoModel(new ClassScheduleResponse.DaySchedule.ClassRoomItem.StudentInfo());
        AppNavigator.toCoachLiveActivity(item);
        // Picks up the intent that the navigation started from the blank course activity, so the
        // screen is built from the route's real extras.
        Intent intent = BusinessTestSetup.nextStarted(course);
        assertEquals(CoachLiveActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CoachLiveActivity> controller = Robolectric.buildActivity(CoachLiveActivity.class, intent).setup();
        CoachLiveActivity activity = controller.get();

        // Entering the room is asynchronous, so the test runs the looper until isInRoom holds.
        BusinessTestSetup.await("in the room", activity::isInRoom);
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("LiveClassRoomApi/getRtcConf")));
        assertEquals(20, RtcConfigManager.INSTANCE.getMainVideoFps());
        assertEquals("7", DatamationManager.INSTANCE.getRoomId());

        View endClass = activity.findViewById(R.id.endClassTouchCircleView);
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no ACTION_UP, which the end button treats as a press
        // being held.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0);
        endClass.dispatchTouchEvent(down);
        // Moves the clock 3.2 s forward so the held press runs long enough to end the class.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(activity.isInRoom());
    }

    /**
     * Two phases with four actions: 101 has recordType 2 and a 30 s duration, 102 and 103 have
     * recordType 1, and 13 is last with no recordType; the titles shown are each action's
     * shortName.
     */
    private static final String CLASS = "{\"code\":0,\"data\":{\"phaseModelList\":["
            + "{\"phaseId\":\"p1\",\"phaseName\":\"热身\",\"phaseType\":\"2\",\"phaseActionInfoModelList\":["
            + "{\"actionId\":101,\"shortName\":\"深蹲\",\"recordType\":2,\"duration\":\"30\",\"point\":\"1-1\"},"
            + "{\"actionId\":102,\"shortName\":\"弓步\",\"actionNameDetail\":\"弓步蹲\",\"recordType\":1,\"point\":\"1-2\"}]},"
            + "{\"phaseId\":\"p2\",\"phaseName\":\"收尾\",\"phaseType\":\"2\",\"phaseActionInfoModelList\":["
            + "{\"actionId\":103,\"shortName\":\"拉伸\",\"recordType\":1,\"point\":\"2-1\"},"
            + "{\"actionId\":13,\"shortName\":\"完课\",\"point\":\"2-2\"}]}]}}";

    @Test
    public void theClassWalksItsActionsFromStartCountdownAndMarkToTheEndTips() throws Exception {
        BusinessTestSetup.answer(data, "lens/conduct/app/rpc/v2/com.lantedor.ptrainer.api.front.LiveClassRoomApi/getCoachLiveInfo", CLASS);
        BusinessTestSetup.start(backend.url());
        // roomId is put as an int here, and the request body is expected to carry it as the number
        // 8.
        Intent intent = new Intent().putExtra("roomId", 8).putExtra("roomNo", "1002").putExtra("coachId", "coach-2").putExtra("userId", "user-2");
        CoachLiveActivity activity = Robolectric.buildActivity(CoachLiveActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tvTitle);
        TextView start = activity.findViewById(R.id.btnClickStart);
        TextView next = activity.findViewById(R.id.btnClickNext);
        // The first action's shortName on the title shows the class info has loaded and been
        // applied.
        BusinessTestSetup.await("the first action shows", () -> "深蹲".equals(title.getText().toString()));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("LiveClassRoomApi/getCoachLiveInfo") && r.body.contains("\"roomId\":8")));
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, next.getVisibility());

        // Start runs the action's 30 s countdown; skipping it opens the mark, and a mark offers the next action.
        start.performClick();
        CountDownView countDown = activity.findViewById(R.id.countDownView1);
        // Two seconds into a 30 s countdown leave 30000 − 2000 = 28000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(28000, countDown.getTime());
        // tv_next skips the rest of the countdown and opens the mark choices for action 101.
        activity.findViewById(R.id.tv_next).performClick();
        activity.findViewById(R.id.rbMarkGood).performClick();
        // The score goes out as a trackEvent whose body names class_action_score and the action id
        // 101.
        BusinessTestSetup.await("the score is sent", () -> backend.requests().stream().anyMatch(r ->
                r.path.endsWith("ClassRoomSopApi/trackEvent") && r.body.contains("class_action_score") && r.body.contains("101")));
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals("下一个\n动作", next.getText().toString());

        next.performClick();
        // The title uses shortName, not actionNameDetail, even when both are given.
        assertEquals("弓步", title.getText().toString());
        // Each remaining action is started, marked middle and moved past; after the loop the title
        // shows the last action, id 13.
        for (String action : new String[]{"拉伸", "完课"}) {
            start.performClick();
            activity.findViewById(R.id.rbMarkMid).performClick();
            next.performClick();
            assertEquals(action, title.getText().toString());
        }
        // The last action ends the class: holding the end button shows the end tips, then leaves.
        View endClass = activity.findViewById(R.id.endClassTouchCircleView);
        assertEquals(View.VISIBLE, endClass.getVisibility());
        // On the last action, start is no longer shown and the end button takes its place.
        assertNotEquals(View.VISIBLE, start.getVisibility());
        long t = SystemClock.uptimeMillis();
        endClass.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // One idle after the press is enough for the end tips to be laid out and shown, before the
        // 3.2 s hold ends the class.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEndTipsContent).getVisibility());
        assertTrue(activity.findViewById(R.id.tvEndTipsContent).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void captureOpenedWithoutAUserIdSnapshotsTheMemberWhoJoined() throws Exception {
        BusinessTestSetup.start(backend.url());
        // The route's documented extras (RtcRouterHelper) carry no user id.
        Intent intent = new Intent().putExtra("roomId", "9").putExtra("roomNo", "1003").putExtra("build_type", "release");
        CoachLiveActivity activity = Robolectric.buildActivity(CoachLiveActivity.class, intent).setup().get();
        BusinessTestSetup.await("in the room", activity::isInRoom);
        // The member enters and publishes video: the class takes them as its member, and a frame
        // of theirs arrives.
        activity.playerView.onRemoteUserEnterRoom("member-9");
        activity.playerView.onUserVideoAvailable("member-9", true);
        assertEquals("在线", ((TextView) activity.findViewById(R.id.tvUserStatus)).getText().toString());
        // A 2×2 frame at 4 bytes per pixel needs 2 × 2 × 4 = 16 bytes of data.
        TRTCCloudDef.TRTCVideoFrame frame = new TRTCCloudDef.TRTCVideoFrame();
        frame.width = 2;
        frame.height = 2;
        frame.data = new byte[16];
        activity.playerView.getListener().onRenderVideoFrame("member-9", 0, frame);
        // The photo folder is the parent of a save path for any name; its file count before the
        // capture is the baseline, and 0 if the folder does not exist yet.
        File photos = BitmapSaver.getSavePath("x").getParentFile();
        int before = photos.exists() ? photos.list().length : 0;

        activity.doCapture();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one new file means the capture used the frame of the member who joined.
        assertEquals(before + 1, photos.list().length);
    }
}
