/*
 * Starts TrainPlanListActivity for appointment a5 with coach id 7 in preferences and checks that
 * the plan-list request carries both. It then waits for the adapter to hold the two plans in the
 * reply. Next it runs the main looper in 50 ms steps until the ListView has laid out the second
 * plan's row, and clicks that row. The click must start TrainPlanDetailActivity with that row's
 * courseId and the same appointmentId.
 */
package com.lantedor.littacoach.ui.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TrainPlanListActivityTest {
    private static final String API = LoginBackend.RPC + "com.lefit.lantedor.ptrainer.api.front.PtrainerFrontApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void listsThePlansOfTheAppointmentAndOpensOneForRanking() throws Exception {
        // The coach id is saved as an int, yet checked against the string 7, which getString
        // allows because it coerces numbers.
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 7);
        server.answer(API + "getCoursePlanList", "{\"code\":0,\"data\":{\"coursePlanList\":[{\"courseId\":11,\"courseName\":\"胸背\"},{\"courseId\":12,\"courseName\":\"腿\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainPlanListActivity.class)
                .putExtra("appointmentId", "a5").putExtra("rankType", "1");
        TrainPlanListActivity activity = Robolectric.buildActivity(TrainPlanListActivity.class, intent).setup().get();

        // The body is parsed only once the request has been recorded.
        LoginBackend.await("plans not requested", () -> server.body(API + "getCoursePlanList") != null);
        JSONObject data = new JSONObject(server.body(API + "getCoursePlanList")).getJSONObject("requestData");
        assertEquals("a5", data.getString("appointmentId"));
        assertEquals("7", data.getString("coachId"));
        // Rows reach the adapter after the reply, apart from the request being sent, so this is a
        // second wait.
        LoginBackend.await("rows not shown", () -> activity.adapter.getCount() == 2);

        // Tapping a row opens the plan's detail for this appointment.
        ListView list = activity.lv_content.getListView();
        // Header views come before the data rows, so the second plan is laid out only when there
        // are more than headers plus one children.
        LoginBackend.await("plan rows not laid out", () -> {
            // Each poll moves the main looper on by 50 ms, so queued layout and posted work can
            // run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.getChildCount() > list.getHeaderViewsCount() + 1;
        });
        // The child at index 1 after the headers is the second plan, courseId 12.
        View row = list.getChildAt(1 + list.getHeaderViewsCount());
        // The row must be shown with a real height, so the click reaches a row that has been laid
        // out.
        assertTrue(row.isShown() && row.getHeight() > 0);
        assertEquals("腿", ((TextView) row.findViewById(R.id.tv_train_plan_nanme)).getText().toString());
        // getPositionForView gives the list position counting headers, which performItemClick
        // hands to the item listener.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainPlanDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("courseId"));
        assertEquals("a5", next.getStringExtra("appointmentId"));
    }
}
