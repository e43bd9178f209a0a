/*
 * Covers the course detail screen for room r-1 with three shapes of room answer. A waiting offline
 * class offers a check-in that opens the store guide with the student and start time, and its more
 * menu leads to the cancel warning request. A store class with an empty courseIdent opens the
 * course choice with type 2 and course id 0. A teaching-plan class shows the student and an
 * action, and offers no change when the action has no problem point. Sibling endpoints are reached
 * by swapping the method name in ROOM.
 */
package com.lantedor.littacoach.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.course.SelectSpecialClassActivity;
import com.lantedor.littacoach.ui.home.guide.StoreGuideActivity;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {
    private static final String ROOM = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.ClassRoomCoachApi/getRoomInfoById";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void aWaitingOfflineClassOffersTheCheckInThatOpensTheStoreGuide() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 42);
        // With this category, manner and coach status, the confirm button is expected to read
        // 上课签到.
        server.answer(ROOM, "{\"code\":0,\"data\":{\"category\":\"1\",\"trainingManner\":\"2\",\"coachStatus\":\"1\","
                + "\"coachStatusName\":\"待上课\",\"userId\":\"u-9\",\"startTime\":\"1700000000000\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("roomId", "r-1");
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();

        TextView confirm = activity.findViewById(R.id.tv_confirm);
        LoginBackend.await("class not shown", () -> "上课签到".contentEquals(confirm.getText()));
        assertEquals("r-1", new JSONObject(server.body(ROOM)).getJSONObject("requestData").getString("roomId"));

        confirm.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u-9", next.getStringExtra("userId"));
        // The start time is passed on unchanged as the string 1700000000000 under mStartTime.
        assertEquals("1700000000000", next.getStringExtra("mStartTime"));

        // The more menu offers the cancel in words; choosing it asks for the cancel warning of this class.
        activity.findViewById(R.id.rl_course_more).performClick();
        // The more menu is a dialog, so its texts and views are searched in that dialog window's
        // decor view.
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(LoginBackend.shows(menu, "修改上课时间"));
        assertTrue(LoginBackend.shows(menu, "取消预约"));
        menu.findViewById(R.id.tv_cancel_reservation).performClick();
        // cancelWarn lives on the same service as getRoomInfoById, so its path is ROOM with the
        // method name replaced.
        LoginBackend.await("cancel warning not asked", () -> server.body(ROOM.replace("getRoomInfoById", "cancelWarn")) != null);
        assertEquals("r-1", new JSONObject(server.body(ROOM.replace("getRoomInfoById", "cancelWarn"))).getJSONObject("requestData").getString("roomId"));
    }

    @Test
    public void changingTheCourseOfAStoreClassWithNoCourseIdentOpensTheChoiceWithNoCourse() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 42);
        // courseIdent is an empty string while courseId is c-5. The test still expects the choice
        // to open with course id 0.
        server.answer(ROOM, "{\"code\":0,\"data\":{\"category\":\"1\",\"trainingManner\":\"2\",\"coachStatus\":\"1\",\"userId\":\"u-9\","
                + "\"classCourseType\":2,\"courseId\":\"c-5\",\"courseIdent\":\"\",\"classPhaseModelList\":[{\"phaseName\":\"热身\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("roomId", "r-1");
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();

        View change = LoginBackend.onScreen(activity.findViewById(R.id.rv_course_detail), 0).findViewById(R.id.iv_change_class);
        LoginBackend.await("change button not shown", change::isShown);
        change.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectSpecialClassActivity.class.getName(), next.getComponent().getClassName());
        // 2 is the room's classCourseType, passed on as the special class type.
        assertEquals(2, next.getIntExtra("bundle_special_class_type", -1));
        // With -1 as the default, a result of 0 shows the extra is present and holds 0, not that
        // it is missing.
        assertEquals(0, next.getIntExtra("bundle_special_class_id", -1));
    }

    @Test
    public void aTeachingPlanClassShowsAStudentWithNoGenderAndAnActionWithNoProblemPoint() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 42);
        server.answer(ROOM, "{\"code\":0,\"data\":{\"category\":\"3\",\"trainingManner\":\"1\",\"coachStatus\":\"1\",\"userId\":\"u-9\"}}");
        // userArchiveBase carries a nickname but no gender, which is the genderless student the
        // test name refers to.
        server.answer(ROOM.replace("getRoomInfoById", "getUserArchive"), "{\"code\":0,\"data\":{\"userArchiveBase\":{\"nickName\":\"小林\"},\"userArchiveTrainModel\":{}}}");
        // The room answer has no actions; the action row comes from this plan answer, whose
        // problemPoints list is empty.
        server.answer(ROOM.replace("getRoomInfoById", "getCoursePlan"), "{\"code\":0,\"data\":[{\"actionName\":\"深蹲\",\"problemPoints\":[]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("roomId", "r-1");
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_course_detail);
        View header = LoginBackend.onScreen(list, 0);
        LoginBackend.await("student not shown", () -> LoginBackend.shows(header, "小林"));
        View action = LoginBackend.onScreen(list, 1);
        assertTrue(LoginBackend.shows(action, "深蹲"));
        // With no problem point to start from, the change is not offered.
        action.findViewById(R.id.tv_action_change).performClick();
        // getLatestDialog is null because no dialog was shown at any point in this test, including
        // on the change tap.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
