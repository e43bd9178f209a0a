/*
 * Drives SpecialPlanListActivity under Robolectric against the LoginBackend rule, which serves set
 * JSON replies for the plan-list and delete endpoints and keeps each request body for later
 * checks. Each test first saves a coach id in SpUtils, because the list request is asserted to
 * carry it. Each test then waits for the RecyclerView to fill before touching rows. The first test
 * follows the open and create paths through the intents they start. The second deletes the first
 * of two plans through the confirm dialog, then checks both the request and the row that remains.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;

/** /promotion/specialPlan: the coach's plans are listed; a cover opens the plan, "create" opens an empty editor, delete asks first. */
@RunWith(RobolectricTestRunner.class)
public class SpecialPlanListActivityTest {
    private static final String LIST = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.SpecialPlanApi/getSpecialPlanList";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void listsPlansAndOpensThem() throws Exception {
        // The list request takes the coach id from these preferences, and the check on the list
        // body expects it back as coachId.
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, "C9");
        // One plan with courseCount 5, which is what the row's tv_plan_desc text is checked
        // against.
        server.answer(LIST, "{\"code\":0,\"data\":[{\"id\":\"7\",\"planName\":\"减脂计划\",\"courseCount\":5}]}");
        // The promotion user id goes on the starting intent so that the create path can pass it on
        // to ModifyPlanActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialPlanListActivity.class)
                .putExtra("bundle_promotion_user_id", "U1");
        SpecialPlanListActivity activity = Robolectric.buildActivity(SpecialPlanListActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_plan_list);
        // The reply arrives asynchronously, so rows are read only after the adapter holds exactly
        // the one plan.
        LoginBackend.await("plans not listed", () -> list.getAdapter().getItemCount() == 1);
        // The request body nests its parameters under requestData.
        assertEquals("C9", new JSONObject(server.body(LIST)).getJSONObject("requestData").getString("coachId"));
        View row = LoginBackend.onScreen(list, 0);
        assertEquals("5 节课程", ((TextView) row.findViewById(R.id.tv_plan_desc)).getText().toString());
        // Only the cover is clicked, and it must start PlanDetailActivity with the plan's id 7 as
        // planId.
        row.findViewById(R.id.iv_plan_cover).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("planId"));

        // getNextStartedActivity removes the detail intent from the queue above, so the next one
        // read is the create screen's.
        activity.findViewById(R.id.btn_create_plan).performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyPlanActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("", create.getStringExtra("bundle_special_plan_id"));
        assertEquals("U1", create.getStringExtra("bundle_promotion_user_id"));
    }

    @Test
    public void deleteAsksThenDropsThePlan() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, "C9");
        // With two plans, deleting the first leaves exactly one, and plan 8's name must then sit
        // at position 0.
        server.answer(LIST, "{\"code\":0,\"data\":[{\"id\":\"7\",\"planName\":\"减脂计划\"},{\"id\":\"8\",\"planName\":\"增肌计划\"}]}");
        server.answer(LoginBackend.RPC + "com.lantedor.ptrainer.api.front.SpecialPlanApi/delSpecialPlan", "{\"code\":0}");
        // Started without extras, since this test needs no promotion user id.
        SpecialPlanListActivity activity = Robolectric.buildActivity(SpecialPlanListActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_plan_list);
        LoginBackend.await("plans not listed", () -> list.getAdapter().getItemCount() == 2);
        // Delete on row 0 only opens a dialog, and nothing is sent until its confirm button is
        // clicked.
        LoginBackend.onScreen(list, 0).findViewById(R.id.tv_delete_plan).performClick();
        // assertTrue fails the test here if the confirm label cannot be clicked in the newest
        // dialog, rather than at the later wait.
        assertTrue(LoginBackend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认删除"));
        // The count dropping to one shows the list was updated after the delete reply.
        LoginBackend.await("plan not dropped", () -> list.getAdapter().getItemCount() == 1);
        // The delete request must name plan 7, the row that was tapped.
        assertEquals("7", new JSONObject(server.body(LoginBackend.RPC + "com.lantedor.ptrainer.api.front.SpecialPlanApi/delSpecialPlan"))
                .getJSONObject("requestData").getString("planId"));
        assertEquals("增肌计划", ((TextView) LoginBackend.onScreen(list, 0).findViewById(R.id.tv_plan_name)).getText().toString());
    }
}
