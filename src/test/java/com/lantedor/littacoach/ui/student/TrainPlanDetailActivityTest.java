/*
 * Opens TrainPlanDetailActivity for an appointment, course and rankType, lets it load the
 * course-plan detail, then taps commit to rank the course. The test reads the activity's fields
 * tv_class_count, tv_train_plan_nanme and tv_commit directly. The detail reply fills the text
 * views. Commit sends the course and appointment to the rank endpoint, after which the screen
 * closes with RESULT_OK.
 */
package com.lantedor.littacoach.ui.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TrainPlanDetailActivityTest {
    private static final String DETAIL = LoginBackend.RPC + "com.lefit.lantedor.ptrainer.api.front.PtrainerFrontApi/getCoursePlanDetail";
    private static final String RANK = LoginBackend.RPC + "com.lefit.lantedor.ptrainer.api.front.CoachApi/doRankCourse";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void showsThePlanAndRanksItForTheAppointment() throws Exception {
        // lessonCnt 8 is the source of the class-count text that the wait below looks for.
        server.answer(DETAIL, "{\"code\":0,\"data\":{\"coursePlanInfo\":{\"courseName\":\"增肌计划\",\"lessonCnt\":8,\"content\":\"每周三练\"}}}");
        server.answer(RANK, "{\"code\":0,\"msg\":\"排课成功\"}");
        // All three extras are strings. courseId 12 and appointmentId a5 are what the rank request
        // must echo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainPlanDetailActivity.class)
                .putExtra("appointmentId", "a5").putExtra("courseId", "12").putExtra("rankType", "2");
        TrainPlanDetailActivity activity = Robolectric.buildActivity(TrainPlanDetailActivity.class, intent).setup().get();

        // The class count is written from the detail reply, so its text marks when the detail has
        // been shown.
        LoginBackend.await("detail not shown", () -> "课时8节".contentEquals(activity.tv_class_count.getText()));
        assertEquals("增肌计划", activity.tv_train_plan_nanme.getText().toString());
        TextView commit = activity.tv_commit;
        // For this intent the commit button must be visible before it is clicked.
        assertEquals(View.VISIBLE, commit.getVisibility());

        commit.performClick();
        // The activity finishing shows that the rank reply was handled, so the request body can be
        // read.
        LoginBackend.await("not ranked", activity::isFinishing);
        JSONObject data = new JSONObject(server.body(RANK)).getJSONObject("requestData");
        assertEquals("12", data.getString("courseId"));
        assertEquals("a5", data.getString("appointmentId"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }
}
